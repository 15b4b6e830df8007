/*
 * Exercises the eating memo dialog that opens from a row's memo icon on the food list, reached as
 * bottom tab 3 from Home. The first test writes, edits and empties a memo for one food. After each
 * save it checks that the fragment tagged memo is gone, what EatingMemoModel holds for ingredient
 * 101, and which icon the row shows. The second test checks the remaining-character counter and
 * the save button around the 50-character limit. Rows are found by scanning the ListView for the
 * food's name, and icons are compared by the resource id their drawable was created from.
 */
package jp.co.briratia.babyfood.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.EatingMemoModel;
import jp.co.briratia.babyfood.models.IngredientModel;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.activity.IngredientListActivity;
import jp.co.briratia.babyfood.view.adapter.viewholder.IngredientListRowViewHolder;

/** The eating memo of a food on the food list. */
@RunWith(AppTestRunner.class)
public class MemoDialogFragmentTest {

    @Test
    public void memoIsWrittenEditedAndDeletedWhenEmptied() {
        IngredientListActivity list = openFoodList();
        Dialog memo = openMemo(list, "にんじん");
        assertEquals("にんじん", ((TextView) memo.findViewById(R.id.memoTitle)).getText().toString());
        // The counter starts at the 50-character limit; the five characters written next leave 45.
        assertEquals("残り50文字入力できます", remaining(memo));
        write(memo, "よく食べた");
        assertEquals("残り45文字入力できます", remaining(memo));
        save(list, memo);
        assertEquals("よく食べた", EatingMemoModel.findByIngredient(IngredientModel.find(101)).getText());
        // After the save, the looked-up row shows memo_on.
        assertEquals(R.mipmap.memo_on, memoIcon(list, "にんじん"));

        memo = openMemo(list, "にんじん");
        assertEquals("よく食べた", ((EditText) memo.findViewById(R.id.memoEditText)).getText().toString());
        // The dialog reopens with the saved text, and saving new text replaces the memo's text.
        write(memo, "よく食べた。おかわり");
        save(list, memo);
        assertEquals("よく食べた。おかわり", EatingMemoModel.findByIngredient(IngredientModel.find(101)).getText());

        // Saving empty text deletes the memo, so findByIngredient returns null and the icon goes
        // back to memo_off.
        write(memo = openMemo(list, "にんじん"), "");
        save(list, memo);
        assertNull(EatingMemoModel.findByIngredient(IngredientModel.find(101)));
        assertEquals(R.mipmap.memo_off, memoIcon(list, "にんじん"));
    }

    @Test
    public void saveIsDisabledOverFiftyCharacters() {
        Dialog memo = openMemo(openFoodList(), "りんご");
        // Exactly 50 characters gives a counter of 0 with save still enabled, so the limit is
        // inclusive.
        String fifty = "12345678901234567890123456789012345678901234567890";
        write(memo, fifty);
        assertEquals("残り0文字入力できます", remaining(memo));
        assertTrue(memo.findViewById(R.id.saveButton).isEnabled());
        // One more character, even a Japanese one, counts as a single character: the counter shows
        // -1 and save is disabled. Trimming back to 50 enables save again.
        write(memo, fifty + "あ");
        assertEquals("残り-1文字入力できます", remaining(memo));
        assertFalse(memo.findViewById(R.id.saveButton).isEnabled());
        write(memo, fifty);
        assertTrue(memo.findViewById(R.id.saveButton).isEnabled());
    }

    private static String remaining(Dialog memo) {
        return ((TextView) memo.findViewById(R.id.remainingText)).getText().toString();
    }

    private static void write(Dialog memo, String text) {
        ((EditText) memo.findViewById(R.id.memoEditText)).setText(text);
    }

    private static void save(IngredientListActivity list, Dialog memo) {
        Phone.tap(memo.findViewById(R.id.saveButton));
        // Saving closes the dialog, so no fragment tagged memo may remain in the manager.
        assertNull(list.getSupportFragmentManager().findFragmentByTag("memo"));
    }

    private static Dialog openMemo(IngredientListActivity list, String name) {
        Phone.tap(row(list, name).findViewById(R.id.memo_row));
        // The dialog is reached through its fragment tag; if the fragment is missing, getDialog
        // throws here before any assert runs.
        Dialog memo = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("memo")).getDialog();
        assertTrue(memo.isShowing());
        return memo;
    }

    private static int memoIcon(IngredientListActivity list, String name) {
        return shadowOf(((ImageView) row(list, name).findViewById(R.id.memo_row)).getDrawable()).getCreatedFromResId();
    }

    private static IngredientListActivity openFoodList() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        // Tab 3 opens the food list; the cast fails if any other screen opens.
        return (IngredientListActivity) Phone.openTab(Phone.launch(), 3);
    }

    /** Scrolls the list to the food's row and returns it as laid out. */
    private static View row(IngredientListActivity list, String name) {
        ListView rows = list.findViewById(R.id.ingredient_list_list);
        for (int i = 0; i < rows.getCount(); i++) {
            IngredientListRowViewHolder item = (IngredientListRowViewHolder) rows.getItemAtPosition(i);
            // Skips positions that have no item or no ingredient, and rows for other foods.
            if (item == null || item.getIngredient() == null || !name.equals(item.getIngredient().getName())) continue;
            // Phone.row is given the position of the match and returns that row's view.
            return Phone.row(rows, i);
        }
        throw new AssertionError("no row " + name);
    }
}
