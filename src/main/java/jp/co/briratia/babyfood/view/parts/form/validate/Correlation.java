/*
 * Error details used when two inputs differ, such as a password and its confirmation in
 * PasswordValidator.correlation.
 */
package jp.co.briratia.babyfood.view.parts.form.validate;

class Correlation extends Valid {
    static String DEFAULT_MESSAGE = "一致していません";

    public Correlation() {
        this.message = DEFAULT_MESSAGE;
    }

    public Correlation(String _label) {
        // For example, label パスワード gives パスワードと followed by the default text.
        this.message = _label + "と" + DEFAULT_MESSAGE;
    }

    public Correlation(String _label1, String _label2) {
        this.message = _label1 + "と" + _label2 + "は" + DEFAULT_MESSAGE;
    }
}
