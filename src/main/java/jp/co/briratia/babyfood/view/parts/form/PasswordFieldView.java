/*
 * Password input that inflates form_password_field into itself, binds its label, input and alert
 * views, and checks the trimmed text with PasswordValidator whenever focus leaves the input.
 * init() or init(int) must be called after construction to install that listener. validate()
 * clears the previous error before showing the validator's message or a default one, and returns
 * whether the text passed.
 */
package jp.co.briratia.babyfood.view.parts.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.view.parts.form.validate.PasswordValidator;
import jp.co.briratia.babyfood.view.parts.form.validate.ValidateResult;

/**
 * パスワードの入力フォーム
 * 以下のxmlを追加することで、以下IDの要素と連携可能
 * <jp.co.briratia.babyfood.view.parts.form.PasswordFieldView
 * android:id="@+id/passwordView"
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content" />
 * - @id/passwordField
 * - @id/passwordAlertText
 * - @id/passwordText
 */
public class PasswordFieldView extends LinearLayout implements FieldView {

  @BindView(R.id.passwordField)
  public EditText passwordField;

  @BindView(R.id.passwordAlertText)
  public TextView passwordAlertText;

  @BindView(R.id.passwordText)
  public TextView passwordText;

  private static final String DEFAULT_VALID_MSG = "パスワードの形式が正しくありません";

  private Context mContext;
  private boolean isVisible = false;
  private InputMethodManager inputMethodMgr;

  public PasswordFieldView(Context context) {
    this(context, null);
  }

  public PasswordFieldView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PasswordFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    inputMethodMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    LayoutInflater.from(context).inflate(R.layout.form_password_field, this, true);
    // The annotated fields stay null until this bind runs on the freshly inflated children.
    ButterKnife.bind(this);
  }

  @Override
  public void init() {
    addFocusListener();
  }

  /**
   * Installs the focus listener, then replaces the label text with the given string resource.
   */
  public void init(int textId) {
    init();
    passwordText.setText(textId);
  }

  @Override
  public void addFocusListener() {
    passwordField.setOnFocusChangeListener((v, hasFocus) -> {
      // Validation and hiding the keyboard both happen only when focus leaves; HIDE_NOT_ALWAYS
      // keeps the keyboard open if it was shown forced.
      if (!hasFocus) {
        validate();
        // ソフトキーボードを非表示にする
        inputMethodMgr.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    });
  }

  @Override
  public String getFieldText() {
    return passwordField.getText().toString();
  }

  @Override
  public boolean validate() {
    resetValidField();
    String text = passwordField.getText().toString();
    // Only the trimmed text is validated, so surrounding spaces never cause a failure, while
    // getFieldText returns the text untrimmed.
    ValidateResult result = new PasswordValidator(text.trim()).validate();
    String errorMessage;
    switch (result.errorType) {
      case None:
        errorMessage = null;
        break;
      case Required:
      case Min:
      case Max:
      case Format:
        errorMessage = result.getMessage();
        break;
      default:
        // Any error type other than the listed ones falls back to the fixed message.
        errorMessage = DEFAULT_VALID_MSG;
        break;
    }

    if (errorMessage != null) {
      setValidField(errorMessage);
      return false;
    }
    return true;
  }

  @Override
  public void setValidField(String text) {
    passwordField.setBackgroundResource(R.drawable.form_validate_field);
    passwordAlertText.setText(text);
    passwordAlertText.setVisibility(VISIBLE);
  }

  public void resetValidField() {
    // INVISIBLE keeps the alert's space reserved, so the form does not shift when an error appears
    // or clears.
    passwordAlertText.setVisibility(INVISIBLE);
    passwordAlertText.setText("");
    passwordField.setBackgroundResource(R.drawable.form_field);
  }

}
