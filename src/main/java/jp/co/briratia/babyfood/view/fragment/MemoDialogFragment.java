/*
 * Shows a borderless, title-less dialog for editing a short memo attached to one ingredient, whose
 * id arrives in the arguments under "IngredientId". The dialog preloads any stored memo and keeps
 * a live count of the characters left against MAX_MEMO_LENGTH. The save button is disabled once
 * the count drops below zero. The save button, and the Enter key while the text fits, both go
 * through saveMemo. saveMemo stores a non-empty memo or deletes it when the text is empty, tells
 * the hosting IngredientListActivity to refresh, and sends an analytics event with the ingredient,
 * memo text and current hour.
 */
package jp.co.briratia.babyfood.view.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.models.EatingMemoModel;
import jp.co.briratia.babyfood.models.IngredientModel;
import jp.co.briratia.babyfood.models.entities.EatingMemoEntity;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;
import jp.co.briratia.babyfood.view.activity.IngredientListActivity;

public class MemoDialogFragment extends DialogFragment {
    /**
     * Character limit for a memo; it drives the remaining-count text, the save button's enabled
     * state and the Enter-key check.
     */
    final Integer MAX_MEMO_LENGTH = 50;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        // Requires arguments holding an int under "IngredientId"; getArguments() must be non-null
        // here.
        final IngredientEntity ingredient = IngredientModel.find(getArguments().getInt("IngredientId"));

        // Window features must be requested before setContentView adds content, which is why this
        // call comes first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_memo);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView title = dialog.findViewById(R.id.memoTitle);
        title.setText(ingredient.getName());

        EatingMemoModel.isExists(ingredient);
        EatingMemoEntity memo = EatingMemoModel.findByIngredient(ingredient);
        // A missing memo becomes an empty string, so the remaining-count math below starts from 0.
        String text = (memo != null) ? memo.getText() : "";

        final EditText edit = dialog.findViewById(R.id.memoEditText);
        edit.setText(text);
        // Places the cursor after the preloaded text.
        edit.setSelection(text.length());

        final TextView remainingView = dialog.findViewById(R.id.remainingText);
        edit.requestFocus();
        // Asks for the soft keyboard to be shown with the dialog, together with the focus request
        // above.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Initial count from the preloaded memo: a stored memo of 12 characters shows 38
        // remaining.
        String remainingText = "残り" + String.valueOf(MAX_MEMO_LENGTH - text.length()) + "文字入力できます";

        final Button saveButton = dialog.findViewById(R.id.saveButton);
        remainingView.setText(remainingText);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the whole current text on every change, so pastes and deletions
                // are counted the same as typing.
                Integer remaining = MAX_MEMO_LENGTH - s.length();
                String text = "残り" + remaining.toString() + "文字入力できます";
                remainingView.setText(text);

                // Exactly 50 characters (remaining 0) still allows saving. At 51, remaining is -1
                // and the button is disabled; Enter then saves nothing either.
                if (remaining >= 0) {
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(getResources().getColor(R.color.divider));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so one Enter press saves once; the matching key-up
                // falls through.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            String memo = edit.getText().toString();
                            // Over the limit Enter saves nothing, as the save button is then disabled.
                            if (memo.length() > MAX_MEMO_LENGTH) return true;
                            saveMemo(memo, ingredient);
                            dismiss();

                            return true;
                        default:
                            break;
                    }
                }
                // Returning false leaves every other key to the EditText's normal handling.
                return false;
            }
        });

        dialog.findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = edit.getText().toString();
                // No length check here; the text watcher keeps this button disabled while the text
                // is over the limit.
                saveMemo(memo, ingredient);
                dismiss();
            }
        });

        return dialog;
    }

    private void saveMemo(String memo, IngredientEntity ingredient) {
        // Empty text removes the stored memo instead of saving an empty one; both branches cast
        // the host, so the dialog must be shown from an IngredientListActivity.
        if (memo != null && !memo.equals("")) {
            EatingMemoModel.saveByIngredient(ingredient, memo);
            ((IngredientListActivity) getActivity()).changeMemoState();
        } else {
            EatingMemoModel.removeByIngredient(ingredient);
            ((IngredientListActivity) getActivity()).changeMemoState();
        }

        // The event is sent for deletions too, with an empty memo value.
        Map<String, String> map = new HashMap<>();
        Calendar c = Calendar.getInstance();
        // 分は含めず時のみ含める
        int hour = c.get(Calendar.HOUR_OF_DAY);
        map.put("ingredient", ingredient.getName());
        map.put("memo", memo);
        map.put("hour", String.valueOf(hour));

        FAEventName.TAPSAVEMEMO_INGRELIST_.sendEvent(getContext(), map);
    }
}
