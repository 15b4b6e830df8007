/*
 * Message holder for a missing or empty input, built as label + は + default text when a label is
 * given.
 */
package jp.co.briratia.babyfood.view.parts.form.validate;

class Required extends Valid {

    static String DEFAULT_MESSAGE = "必須入力です";

    public Required() {
        this.message = DEFAULT_MESSAGE;
    }

    public Required(String _label) {
        this.message = _label + "は" + DEFAULT_MESSAGE;
    }
}
