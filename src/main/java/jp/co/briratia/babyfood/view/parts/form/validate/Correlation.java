package jp.co.briratia.babyfood.view.parts.form.validate;

/**
 * Mismatch message: with one label it is label + "と" + default; with two it is label1 + "と" +
 * label2 + "は" + default.
 */
class Correlation extends Valid {
    static String DEFAULT_MESSAGE = "一致していません";

    public Correlation() {
        this.message = DEFAULT_MESSAGE;
    }

    public Correlation(String _message) {
        this.message = _message + "と" + DEFAULT_MESSAGE;
    }

    public Correlation(String _message1, String _message2) {
        this.message = _message1 + "と" + _message2 + "は" + DEFAULT_MESSAGE;
    }
}
