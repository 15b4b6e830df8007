/*
 * Checks one email string in a fixed order: presence, then length 6 to 254, then pattern. It
 * returns the first failure as a ValidateResult with the matching ErrorMsg and message details, or
 * None when every check passes.
 */
package jp.co.briratia.babyfood.view.parts.form.validate;

import java.util.regex.Pattern;

public class EmailValidator implements Validator{

    static final String DEFAULT_LABEL = "メールアドレス";

    static final String EMAIL_FORMAT = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}";

    public String email;

    public EmailValidator(String _email) {
        this.email = _email;
    }

    @Override
    public ValidateResult validate() {
        if (email == null || email.isEmpty()) {
            return new ValidateResult(ErrorMsg.Required, new Required(DEFAULT_LABEL));
        }

        if (email.length() < 6) {
            return new ValidateResult(ErrorMsg.Min, new Min(DEFAULT_LABEL, 6));
        }

        if (email.length() > 254) {
            return new ValidateResult(ErrorMsg.Max, new Max(DEFAULT_LABEL, 254));
        }

        if (!Pattern.compile(EMAIL_FORMAT).matcher(email).matches()) {
            return new ValidateResult(ErrorMsg.Format, new Format(DEFAULT_LABEL));
        }

        return new ValidateResult(ErrorMsg.None);
    }
}
