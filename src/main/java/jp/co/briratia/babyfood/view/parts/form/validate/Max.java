/*
 * Message and upper bound for an over-length input. size keeps the bound so callers can read it
 * through ValidateResult.getSize; for example, Max(label, 254) stores 254 and embeds it in the
 * message.
 */
package jp.co.briratia.babyfood.view.parts.form.validate;

class Max extends Valid {

    static String DEFAULT_MESSAGE = "文字以下で入力してください";

    public Max() {
        this.message = DEFAULT_MESSAGE;
        this.size = 255;
    }

    public Max(int _size) {
        this.size = _size;
        this.message = _size + DEFAULT_MESSAGE;
    }

    public Max(String _label, int _size) {
        this.size = _size;
        this.message = _label + "は" + _size + DEFAULT_MESSAGE;
    }
}
