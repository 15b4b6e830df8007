/*
 * Password input for a confirmation field, inflated from form_password_confirm_field, that checks
 * its own trimmed text with PasswordValidator when focus leaves it. correlation() checks
 * separately that two given passwords match. Both checks share one error display: an alert text
 * under the field and a warning background. init() must be called after construction; it hides the
 * alert and installs the focus listener.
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

public class PasswordConfirmFieldView extends LinearLayout implements FieldView {
  
  @BindView(R.id.passwordField)
  public EditText passwordField;
  
  @BindView(R.id.passwordAlertText)
  public TextView passwordAlertText;

  private static final String DEFAULT_VALID_MSG = "パスワードの形式が正しくありません";

  private Context mContext;
  private boolean isVisible = false;
  private InputMethodManager inputMethodMgr;
  
  public PasswordConfirmFieldView(Context context) {
    this(context, null);
  }
  
  public PasswordConfirmFieldView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public PasswordConfirmFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    inputMethodMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    LayoutInflater.from(context).inflate(R.layout.form_password_confirm_field, this, true);
    ButterKnife.bind(this);
  }
  
  @Override
  public void init() {
    // The alert starts as GONE, so it takes no space until an error is shown.
    passwordAlertText.setVisibility(GONE);
    addFocusListener();
  }

  @Override
  public String getFieldText() {
    return passwordField.getText().toString();
  }

  @Override
  public void addFocusListener() {
    // The keyboard is hidden only when focus leaves; HIDE_NOT_ALWAYS keeps it open if it was shown
    // forced.
    passwordField.setOnFocusChangeListener((v, hasFocus) -> {
      if (!hasFocus) {
        validate();

        // ソフトキーボードを非表示にする
        inputMethodMgr.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    });
  }
  
  @Override
  public boolean validate() {
    // Clearing first means a passing check removes an error shown by an earlier failed one.
    resetValidField();
    String text = passwordField.getText().toString();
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
        errorMessage = DEFAULT_VALID_MSG;
        break;
    }
    
    if (errorMessage != null) {
      setValidField(errorMessage);
      return false;
    }
    
    return true;
  }
  
  /**
   * Compares the two passwords through PasswordValidator.correlation; Required and Correlation
   * results show the validator's message, and any other failure shows the default one. This method
   * does not reset the field first, so on success an alert that is already shown stays in place.
   */
  public boolean correlation(String password, String passwordConf) {
    // Both values are trimmed, so "abc " and "abc" count as matching.
    ValidateResult result = new PasswordValidator().correlation(password.trim(), passwordConf.trim());
    String errorMessage;
    switch (result.errorType) {
      case None:
        errorMessage = null;
        break;
      case Required:
      case Correlation:
        errorMessage = result.getMessage();
        break;
      default:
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
  
  private void resetValidField() {
    // GONE here, unlike the INVISIBLE used by the other field views, so the layout collapses when
    // the error clears.
    passwordAlertText.setVisibility(GONE);
    passwordAlertText.setText("");
    passwordField.setBackgroundResource(R.drawable.form_field);
  }
  
}
