/*
 * Checks the password validator's rules and its confirmation check, matching each error type and
 * message. Length is tested at its bounds, and the format rule is tested against several strings.
 */
package jp.co.briratia.babyfood.view.parts.form.validate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.briratia.babyfood.AppTestRunner;

/** Password rules (required, 6-255 characters, upper and lower case letters and digits only) and the confirmation. */
@RunWith(AppTestRunner.class)
public class PasswordValidatorTest {

    @Test
    public void reportsTheFirstRuleBrokenAndAMismatch() {
        assertBroken(ErrorMsg.Required, "パスワードは必須入力です", new PasswordValidator("").validate());
        // "Abc12" has 5 characters, one short of the minimum.
        assertBroken(ErrorMsg.Min, "パスワードは6文字以上で入力してください", new PasswordValidator("Abc12").validate());
        assertEquals(ErrorMsg.None, new PasswordValidator("Abc123").validate().errorType);
        // 1 plus 254 characters is 255 and passes; 1 plus 255 is 256 and fails with Max.
        assertEquals(ErrorMsg.None, new PasswordValidator("A" + "b".repeat(254)).validate().errorType);
        assertBroken(ErrorMsg.Max, "パスワードは255文字以下で入力してください", new PasswordValidator("A" + "b".repeat(255)).validate());
        // These fail the format rule: lower case only, upper case only, a hyphen, and a space.
        for (String wrong : new String[] {"abcdef", "ABCDEF", "Abc-def", "Abc def"}) {
            assertBroken(ErrorMsg.Format, "パスワードは形式が正しくありません", new PasswordValidator(wrong).validate());
        }

        // The no-argument validator is only used for correlation, which compares the password with
        // its confirmation.
        PasswordValidator validator = new PasswordValidator();
        assertEquals(ErrorMsg.None, validator.correlation("Abc123", "Abc123").errorType);
        assertBroken(ErrorMsg.Correlation, "パスワードと一致していません", validator.correlation("Abc123", "abc123"));
        // A null confirmation is reported as Required rather than as a mismatch.
        assertBroken(ErrorMsg.Required, "パスワードは必須入力です", validator.correlation("Abc123", null));
    }

    private static void assertBroken(ErrorMsg rule, String message, ValidateResult result) {
        assertEquals(rule, result.errorType);
        assertEquals(message, result.getMessage());
    }
}
