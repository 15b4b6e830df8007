/*
 * Checks the food list tab: the item count, the category images that narrow the list and swap
 * their pictures, each row's period marks, caution label and underline, the eaten mark and count
 * and whether they persist, which names open recipes, the foods-to-avoid link and the account
 * popup. Every test starts through openFoodList. It then finds rows by the label that nameAt
 * builds from the adapter item, a food name or a category name in brackets. row lays a row out
 * through Phone.row before its views are read, and image compares the resource id each ImageView's
 * drawable was created from.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.activity.auth.SignupProvidersActivity;
import jp.co.briratia.babyfood.view.adapter.viewholder.IngredientListRowViewHolder;

/** The food list: categories, edibility per period, eaten marks, recipes, the foods to avoid and the account popup. */
@RunWith(AppTestRunner.class)
public class IngredientListActivityTest {

    @Test
    public void listShowsCategoriesAndEdibilityPerPeriod() {
        IngredientListActivity list = openFoodList();
        assertEquals("0", text(list, R.id.numberOfEaten));
        // The expected count is written as 1 + 12 + 36, which is 49 items before any category is
        // chosen. Twelve of these are the category headers listed in the ordering test.
        assertEquals(1 + 12 + 36, ((ListView) list.findViewById(R.id.ingredient_list_list)).getCount());
        assertEquals(R.mipmap.vegetables_button, image(list, R.id.vegetablesImage));

        // Tapping a category image narrows the list to that category, turns its image on and turns
        // the others off.
        Phone.tap(list.findViewById(R.id.fruitImage));
        assertEquals(Arrays.asList("[果物]", "バナナ", "りんご", "キウイフルーツ"), names(list));
        assertEquals(R.mipmap.fruit_button_on, image(list, R.id.fruitImage));
        assertEquals(R.mipmap.vegetables_button_off, image(list, R.id.vegetablesImage));
        View header = row(list, "[果物]");
        assertEquals("果物", text(header, R.id.categoryTitle));
        assertEquals(R.mipmap.icon_fruit, image(header, R.id.headerTitleImage));
        View apple = row(list, "りんご");
        // underlined needs an UnderlineSpan covering at least one character. The apple's name is
        // underlined and its caution label hidden, and the kiwi has the reverse.
        assertTrue(underlined(apple.findViewById(R.id.ingredientTitle)));
        assertEquals(View.INVISIBLE, apple.findViewById(R.id.cautionLabelImage).getVisibility());
        View kiwi = row(list, "キウイフルーツ");
        assertFalse(underlined(kiwi.findViewById(R.id.ingredientTitle)));
        assertEquals(View.VISIBLE, kiwi.findViewById(R.id.cautionLabelImage).getVisibility());
        // Period marks are read in order first, middle, latter, so the kiwi is bad, then poor,
        // then good.
        assertEquals(Arrays.asList(R.mipmap.bad, R.mipmap.poor, R.mipmap.good), periods(kiwi));
        assertEquals(R.mipmap.check_off, image(kiwi, R.id.eaten_check_row));
        assertEquals(R.mipmap.memo_off, image(kiwi, R.id.memo_row));

        // Prohibited in every period: red name, and a bar instead of the eaten and memo marks.
        Phone.tap(list.findViewById(R.id.fishImage));
        View shrimp = row(list, "えび");
        assertEquals(list.getColor(R.color.prohibited_ingredient), ((TextView) shrimp.findViewById(R.id.ingredientTitle)).getCurrentTextColor());
        assertEquals(Arrays.asList(R.mipmap.bad, R.mipmap.bad, R.mipmap.bad), periods(shrimp));
        assertEquals(R.mipmap.bar, image(shrimp, R.id.eaten_check_row));
        // The bar marks are also disabled, so a tap cannot mark the shrimp eaten or open its memo.
        assertFalse(shrimp.findViewById(R.id.eaten_check_row).isEnabled());
        assertEquals(R.mipmap.bar, image(shrimp, R.id.memo_row));
        assertFalse(shrimp.findViewById(R.id.memo_row).isEnabled());
    }

    @Test
    public void rowsAreOrderedByEdibilityFromTheFirstPeriodOn() {
        IngredientListActivity list = openFoodList();
        List<String> headers = new ArrayList<>();
        // Category headers are the labels that nameAt wraps in brackets, so a leading bracket
        // picks them out.
        for (String name : names(list)) if (name.startsWith("[")) headers.add(name);
        assertEquals(Arrays.asList("[緑黄色野菜]", "[淡色野菜]", "[きのこ・海藻]", "[果物]", "[魚介類]", "[肉類]",
                "[炭水化物]", "[豆類]", "[乳製品・卵]", "[その他]", "[調味料]", "[飲み物]"), headers);

        // 豆腐 ○○○, きな粉 △○○ (no recipes), 納豆 ×○○: the first period weighs most.
        Phone.tap(list.findViewById(R.id.beansImage));
        assertEquals(Arrays.asList("[豆類]", "豆腐", "きな粉", "納豆"), names(list));
        // 鮭フレーク is hidden; えび ××× comes last; equals keep the descending ids of getIngredients.
        Phone.tap(list.findViewById(R.id.fishImage));
        assertEquals(Arrays.asList("[魚介類]", "たい", "しらす干し", "まぐろ", "えび"), names(list));
        // 調味料: しょうゆ ×△○ before バター ××△.
        Phone.tap(list.findViewById(R.id.otherImage));
        // One category image can bring several categories: その他, 調味料 and 飲み物 all appear after
        // tapping the other image.
        assertEquals(Arrays.asList("[その他]", "ごま", "はちみつ", "[調味料]", "しょうゆ", "バター", "[飲み物]", "麦茶", "果汁100%ジュース"), names(list));
    }

    @Test
    public void markingAFoodEatenChangesItsMarkAndTheCountAndPersists() {
        IngredientListActivity list = openFoodList();
        // Tapping the eaten mark raises the count from 0 to 1 and switches the row's image and
        // background colour.
        Phone.tap(row(list, "にんじん").findViewById(R.id.eaten_check_row));
        assertEquals("1", text(list, R.id.numberOfEaten));
        assertEaten(row(list, "にんじん"), true);

        // Reopening tab 3 gives a new list activity that still reads 1, so the mark outlives the
        // first activity.
        IngredientListActivity again = (IngredientListActivity) Phone.openTab(list, 3);
        assertEquals("1", text(again, R.id.numberOfEaten));
        assertEaten(row(again, "にんじん"), true);

        // A second tap clears the mark and brings the count back to 0.
        Phone.tap(row(again, "にんじん").findViewById(R.id.eaten_check_row));
        assertEquals("0", text(again, R.id.numberOfEaten));
        assertEaten(row(again, "にんじん"), false);
    }

    @Test
    public void aFoodWithRecipesOpensItsRecipes() {
        IngredientListActivity list = openFoodList();
        // A food without recipes gets no click listener on its name.
        assertFalse(row(list, "ピーマン").findViewById(R.id.ingredientTitle).hasOnClickListeners());

        Phone.tap(row(list, "にんじん").findViewById(R.id.ingredientTitle));
        Activity recipes = Phone.next(list);
        assertTrue(recipes instanceof IngredientActivity);
        assertEquals("「にんじん」を使ったレシピ", recipes.getTitle().toString());
        // Phone.text is expected to find each recipe title among the new screen's views.
        assertNotNull(Phone.text(recipes.getWindow().getDecorView(), "にんじんのおかゆ"));
        assertNotNull(Phone.text(recipes.getWindow().getDecorView(), "野菜スープ"));
    }

    @Test
    public void foodsToAvoidOpensInTheInAppBrowser() {
        IngredientListActivity list = openFoodList();
        Phone.tap(list.findViewById(R.id.warningButton));
        Activity browser = Phone.next(list);
        assertTrue(browser instanceof BrowserActivity);
        assertEquals("与えてはいけない食材", browser.getTitle().toString());
        assertEquals("https://app-vendor.example/product/babyfood/ng-ingredients",
                shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void createAccountPopupShowsOnceAfterTheFirstMarkForUsersWithoutAccount() {
        // With createAccount set true, the first eaten mark shows no popup.
        UserModel.setCreateAccount(RuntimeEnvironment.getApplication(), true);
        IngredientListActivity list = openFoodList();
        Phone.tap(row(list, "にんじん").findViewById(R.id.eaten_check_row));
        assertNull(popup(list));

        // After the flag is set false, the next mark, here a memo tap, shows the popup.
        UserModel.setCreateAccount(list, false);
        Phone.tap(row(list, "かぼちゃ").findViewById(R.id.memo_row));
        DialogFragment shown = popup(list);
        assertNotNull(shown);
        // The popup's button closes it and starts the signup providers screen, naming the list
        // popup as the source in an extra.
        Phone.tap(shown.getDialog().findViewById(R.id.ingredient_popup_button));
        assertNull(popup(list));
        Intent signup = shadowOf(list).getNextStartedActivity();
        assertEquals(SignupProvidersActivity.class.getName(), signup.getComponent().getClassName());
        assertEquals("RegFromIngreListPopup", signup.getStringExtra("transferSourceSignupActivityName"));

        // Once it has been shown, the popup does not return on a later mark or on a newly opened
        // list.
        Phone.tap(row(list, "かぼちゃ").findViewById(R.id.eaten_check_row));
        assertNull(popup(list));
        assertNull(popup((IngredientListActivity) Phone.openTab(list, 3)));
    }

    private static IngredientListActivity openFoodList() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        return (IngredientListActivity) Phone.openTab(Phone.launch(), 3);
    }

    private static DialogFragment popup(IngredientListActivity list) {
        // The popup is looked up by its fragment tag, and null means it is not showing.
        return (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("IngredientAccountCreatePopupFragment");
    }

    /** Food names, and category names in brackets, in list order. */
    private static List<String> names(Activity list) {
        ListView rows = list.findViewById(R.id.ingredient_list_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) if (nameAt(rows, i) != null) names.add(nameAt(rows, i));
        return names;
    }

    private static String nameAt(ListView rows, int position) {
        IngredientListRowViewHolder item = (IngredientListRowViewHolder) rows.getItemAtPosition(position);
        if (item == null) return null;
        // An item without an ingredient is a category header, named in brackets from its first
        // category.
        return item.getIngredient() != null ? item.getIngredient().getName() : "[" + item.getCategory1().getName() + "]";
    }

    /** Scrolls the list to the row and returns it as laid out. */
    private static View row(Activity list, String name) {
        ListView rows = list.findViewById(R.id.ingredient_list_list);
        for (int i = 0; i < rows.getCount(); i++) {
            if (!name.equals(nameAt(rows, i))) continue;
            return Phone.row(rows, i);
        }
        throw new AssertionError("no row " + name);
    }

    private static void assertEaten(View row, boolean eaten) {
        assertEquals(eaten ? R.mipmap.check_on : R.mipmap.check_off, image(row, R.id.eaten_check_row));
        int color = row.getContext().getColor(eaten ? R.color.ingredient_list_eaten_background_on : R.color.ingredient_list_eaten_background_off);
        // The row background must be a ColorDrawable, or the cast fails the test.
        assertEquals(color, ((ColorDrawable) row.getBackground()).getColor());
    }

    private static List<Integer> periods(View row) {
        return Arrays.asList(image(row, R.id.first_period_row), image(row, R.id.middle_period_row), image(row, R.id.latter_period_row));
    }

    private static boolean underlined(TextView title) {
        Spanned text = (Spanned) title.getText();
        for (UnderlineSpan span : text.getSpans(0, text.length(), UnderlineSpan.class)) {
            // An empty span does not count; only a span whose end lies past its start marks the
            // title as underlined.
            if (text.getSpanEnd(span) > text.getSpanStart(span)) return true;
        }
        return false;
    }

    private static int image(Activity activity, int id) {
        return image(activity.getWindow().getDecorView(), id);
    }

    private static int image(View root, int id) {
        // getCreatedFromResId is the Robolectric shadow's record of the resource the drawable was
        // loaded from, so images compare as resource ids.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
