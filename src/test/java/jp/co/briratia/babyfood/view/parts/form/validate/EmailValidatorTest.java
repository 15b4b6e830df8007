/*
 * Walks the email validator through each rule in turn, checking both the error type and the
 * message for the first rule broken.
 */
package jp.co.briratia.babyfood.view.parts.form.validate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.briratia.babyfood.AppTestRunner;

/** Email rules, checked in order: required, 6-254 characters, address pattern. */
@RunWith(AppTestRunner.class)
public class EmailValidatorTest {

    @Test
    public void reportsTheFirstRuleBroken() {
        assertBroken(ErrorMsg.Required, "メールアドレスは必須入力です", null);
        assertBroken(ErrorMsg.Required, "メールアドレスは必須入力です", "");
        assertBroken(ErrorMsg.Min, "メールアドレスは6文字以上で入力してください", "a@b.c");
        assertEquals(ErrorMsg.None, new EmailValidator("a@b.cd").validate().errorType);
        // 240 letters plus "@example.jp" is 251 characters. Adding "abc" gives the limit of 254,
        // which passes, and "abcd" gives 255, which fails with Max.
        String longest = "a".repeat(240) + "@example.jp";
        assertEquals(254, (longest + "abc").length());
        assertEquals(ErrorMsg.None, new EmailValidator(longest + "abc").validate().errorType);
        assertBroken(ErrorMsg.Max, "メールアドレスは254文字以下で入力してください", longest + "abcd");
        assertBroken(ErrorMsg.Format, "メールアドレスは形式が正しくありません", "mama.example.jp");
        assertBroken(ErrorMsg.Format, "メールアドレスは形式が正しくありません", "mama@example.j");
        assertBroken(ErrorMsg.Format, "メールアドレスは形式が正しくありません", "mama@example");
        assertBroken(ErrorMsg.Format, "メールアドレスは形式が正しくありません", "mama@example.jp x");
        // Surrounding angle brackets fail the pattern, as does the trailing " x" above.
        assertBroken(ErrorMsg.Format, "メールアドレスは形式が正しくありません", "<mama@example.jp>");
    }

    private static void assertBroken(ErrorMsg rule, String message, String email) {
        ValidateResult result = new EmailValidator(email).validate();
        assertEquals(rule, result.errorType);
        assertEquals(message, result.getMessage());
    }
}
