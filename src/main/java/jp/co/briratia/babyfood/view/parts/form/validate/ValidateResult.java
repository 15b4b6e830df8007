/*
 * Pairs an ErrorMsg with optional Valid details. getMessage and getSize read those details, so
 * they need a result built with the two-argument constructor, because the one-argument form leaves
 * valid null.
 */
package jp.co.briratia.babyfood.view.parts.form.validate;

public class ValidateResult {
    public ErrorMsg errorType;
    private Valid valid; // validate error information

    public ValidateResult(ErrorMsg type) {
        this.errorType = type;
    }

    public ValidateResult(ErrorMsg type, Valid valid) {
        this.errorType = type;
        this.valid = valid;
    }

    public String getMessage() {
        return this.valid.message;
    }

    public int getSize() {
        return this.valid.size;
    }
}
