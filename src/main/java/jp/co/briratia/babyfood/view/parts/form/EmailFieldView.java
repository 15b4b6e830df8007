/*
 * Compound email input that inflates form_email_field into itself, binds its label, input and
 * alert views, and checks the trimmed text with EmailValidator. init() or init(int) must be called
 * after construction to install the focus listener. From then on, each time focus leaves the
 * input, validate() clears any earlier error, shows the validator's message or a default one on
 * failure, and the soft keyboard is hidden.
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
import jp.co.briratia.babyfood.view.parts.form.validate.EmailValidator;
import jp.co.briratia.babyfood.view.parts.form.validate.ValidateResult;

public class EmailFieldView extends LinearLayout implements FieldView {
  
  @BindView(R.id.emailField)
  public EditText emailField;
  
  @BindView(R.id.emailAlertText)
  public TextView emailAlertText;
  
  @BindView(R.id.emailText)
  public TextView emailText;
  
  private static final String DEFAULT_VALID_MSG = "メールアドレスの形式が正しくありません";
  
  private Context mContext;
  private InputMethodManager inputMethodMgr;
  
  public EmailFieldView(Context context) {
    this(context, null);
  }
  
  public EmailFieldView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public EmailFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    inputMethodMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // The layout is inflated with this view as its root and attached, and only then bound; the
    // annotated fields stay null until ButterKnife.bind has run.
    LayoutInflater.from(context).inflate(R.layout.form_email_field, this, true);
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
    emailText.setText(textId);
  }
  
  @Override
  public void addFocusListener() {
    emailField.setOnFocusChangeListener((v, hasFocus) -> {
      // Validation runs only when focus leaves the field, not as the user types.
      if (!hasFocus) {
        validate();
      }
  
      // ソフトキーボードを非表示にする (only as focus leaves)
      if (v != null && !hasFocus) {
        inputMethodMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
      }
    });
  }
  
  @Override
  public String getFieldText() {
    return emailField.getText().toString();
  }
  
  @Override
  public boolean validate() {
    // Clearing first means a passing check removes an error shown by an earlier failed one.
    resetValidField();
    String text = emailField.getText().toString();
    // Only the trimmed text is validated, so surrounding spaces never cause a failure;
    // getFieldText still returns the untrimmed text.
    ValidateResult result = new EmailValidator(text.trim()).validate();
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
    emailField.setBackgroundResource(R.drawable.form_validate_field);
    emailAlertText.setText(text);
    emailAlertText.setVisibility(VISIBLE);
  }
  
  public void resetValidField() {
    // INVISIBLE rather than GONE keeps the alert's space in the layout, so the form does not shift
    // when an error appears or clears.
    emailAlertText.setVisibility(INVISIBLE);
    emailAlertText.setText("");
    emailField.setBackgroundResource(R.drawable.form_field);
  }
  
}
