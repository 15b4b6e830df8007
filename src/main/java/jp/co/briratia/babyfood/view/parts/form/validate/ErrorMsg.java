/*
 * Names which validation check failed, with None meaning every check passed.
 */
package jp.co.briratia.babyfood.view.parts.form.validate;

public enum ErrorMsg {
    None,
    Required,
    Min,
    Max,
    Format,
    Correlation
}
