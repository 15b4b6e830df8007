/*
 * Common contract for form field views: setup, focus handling, reading the text, validation and
 * error display.
 */
package jp.co.briratia.babyfood.view.parts.form;

public interface FieldView {
  void init();
  void addFocusListener();
  String getFieldText();
  boolean validate();
  void setValidField(String text);
}
