/*
 * Message and lower bound for a too-short input. The label constructor builds label + は + size +
 * default text, so Min(label, 6) stores 6 and embeds 6 in the message.
 */
package jp.co.briratia.babyfood.view.parts.form.validate;

class Min extends Valid {
    static String DEFAULT_MESSAGE = "文字以上で入力してください";

    public Min() {
        this.message = DEFAULT_MESSAGE;
        this.size = 0;
    }

    public Min(int _size) {
        this.size = _size;
        this.message = _size + DEFAULT_MESSAGE;
    }

    public Min(String _label, int _size) {
        this.size = _size;
        this.message = _label + "は" + _size + DEFAULT_MESSAGE;
    }
}
