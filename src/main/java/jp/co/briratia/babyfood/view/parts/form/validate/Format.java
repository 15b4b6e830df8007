/*
 * Message holder for a pattern mismatch; the label form joins label, は and the default text.
 */
package jp.co.briratia.babyfood.view.parts.form.validate;

class Format extends Valid {
    static String DEFAULT_MESSAGE = "形式が正しくありません";

    public Format() {
        this.message = DEFAULT_MESSAGE;
    }

    public Format(String _label) {
        this.message = _label + "は" + DEFAULT_MESSAGE;
    }
}
