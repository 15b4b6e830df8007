/*
 * Contract for a check over input held by the implementing object, returning a ValidateResult.
 */
package jp.co.briratia.babyfood.view.parts.form.validate;

public interface Validator {
    public ValidateResult validate();
}
