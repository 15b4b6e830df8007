/*
 * Shared base for the error-detail classes: a message string and a numeric bound, 0 unless set.
 */
package jp.co.briratia.babyfood.view.parts.form.validate;

abstract class Valid {
    String message = "";
    int size = 0;
}
