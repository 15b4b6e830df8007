/*
 * Checks a password in order: presence, then length 6 to 255, then pattern, returning the first
 * failure as a ValidateResult. Separately, correlation compares a password with its confirmation.
 * validate reads the password field, while correlation takes both strings as arguments and does
 * not use that field.
 */
package jp.co.briratia.babyfood.view.parts.form.validate;

import java.util.regex.Pattern;

public class PasswordValidator implements Validator{

    static final String DEFAULT_LABEL = "パスワード";
    /**
     * The lookaheads demand at least one uppercase and one lowercase letter, and the body allows
     * only ASCII letters and digits, 6 to 255 long. For example, Abc123 passes, abc123 fails the
     * uppercase lookahead, and Abc12! fails on the symbol.
     */
    static final String PASSWORD_FORMAT = "^(?=.*[A-Z])(?=.*[a-z])[a-zA-Z0-9]{6,255}$";

    public String password;

    public PasswordValidator() {
    }

    public PasswordValidator(String _password) {
        this.password = _password;
    }

    @Override
    public ValidateResult validate() {
        if ( password == null || password.isEmpty()) {
            return new ValidateResult(ErrorMsg.Required,new Required(DEFAULT_LABEL));
        }

        if ( password.length() < 6) {
            return new ValidateResult(ErrorMsg.Min,new Min(DEFAULT_LABEL, 6));
        }

        if ( password.length() > 255) {
            return new ValidateResult(ErrorMsg.Max,new Max(DEFAULT_LABEL, 255));
        }

        if ( !Pattern.compile(PASSWORD_FORMAT).matcher(password).find()) {
            return new ValidateResult(ErrorMsg.Format,new Format(DEFAULT_LABEL));
        }

        return new ValidateResult(ErrorMsg.None);
    }

    public ValidateResult correlation(String password, String passwordConfirm) {
        // A null on either side reports Required rather than a mismatch. Two empty strings are
        // equal, so they pass with None.
        if (password == null || passwordConfirm == null) {
            return new ValidateResult(ErrorMsg.Required,new Required(DEFAULT_LABEL));
        }

        if (!password.equals(passwordConfirm)) {
            return new ValidateResult(ErrorMsg.Correlation,new Correlation(DEFAULT_LABEL));
        }

        return new ValidateResult(ErrorMsg.None);
    }
}
