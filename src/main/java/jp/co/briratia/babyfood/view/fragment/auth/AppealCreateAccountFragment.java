/*
 * Shows a dialog with a transparent background that urges the user to create an account, and logs
 * analytics events. When the fragment attaches, it logs a screen view. onCreateDialog builds the
 * dialog, sets its layout, binds regButton from it and then wires the click handler. That handler
 * logs a tap, opens the sign-up screen tagged with where the user came from, and closes the
 * dialog.
 */
package jp.co.briratia.babyfood.view.fragment.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.models.event.AuthEventName;
import jp.co.briratia.babyfood.view.activity.auth.SignupActivity;

public class AppealCreateAccountFragment extends DialogFragment {
  @BindView(R.id.popupTransferRegistrationButton)
  public Button regButton;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    FAEventName.REGISTRATION_GUIDE_SCREENVIEW.sendEvent(getContext());
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setContentView(R.layout.fragment_appealcreate_account);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Binding must come after setContentView and before addListener, since regButton is null until
    // it is bound.
    ButterKnife.bind(this, dialog);
    addListener();
    return dialog;
  }

  private void addListener() {
    regButton.setOnClickListener(v -> {
      FAEventName.REGISTRATION_GUIDE_TAP.sendEvent(getContext());
      Intent intent = SignupActivity.createIntent(getContext());
      intent.putExtra("transferSourceSignupActivityName", AuthEventName.RegFromPopup.toString());
      startActivity(intent);
      dismiss();
    });
  }
}
