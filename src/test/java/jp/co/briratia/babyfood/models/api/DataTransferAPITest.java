/*
 * Checks the upload of user data to LocalServer, which keeps one record per uid, env and app that
 * the list helper reads back one section at a time. The first test goes through the UI: sign in,
 * favourite the recipe behind Home's cover, mark a food eaten and pause the food list, waiting
 * after each step for its section to arrive. The second seeds models and preferences directly and
 * compares the whole posted record. The third switches the base URL path to check that error
 * statuses reach the failure callbacks and the termination flag.
 */
package jp.co.briratia.babyfood.models.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.*;
import jp.co.briratia.babyfood.view.activity.IngredientListActivity;
import jp.co.briratia.babyfood.view.adapter.viewholder.IngredientListRowViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.HttpException;
import server.LocalServer;

/** U16 upload: what a verified user changes is posted to the server as a full snapshot. */
@RunWith(AppTestRunner.class)
public class DataTransferAPITest {

    /**
     * The Robolectric application context, passed to the models and APIs that need one.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void favouritingARecipeAndLeavingTheFoodListUploadTheData() throws Exception {
        LocalSettings.useLocalServer();
        UserModel.finishTutorial(app);
        // A Google sign-in result built from an intent carrying an email yields an id token, which
        // is exchanged for a Firebase user; that user's uid keys the server record.
        String token = GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra("email", "mama@example.com")).getResult().getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Activity home = Phone.launch();
        // list returns null until a record for the uid exists, so this waits for the first upload,
        // made after the launch and before any change.
        Phone.await(() -> list(uid, "recipe_favorite") != null);

        Phone.tap(home.findViewById(R.id.cover));
        Activity detail = Phone.next(home);
        Phone.tap(detail.findViewById(R.id.button_favorite));
        // The earlier wait only proved the record exists; this one waits for the favourite itself
        // to arrive.
        Phone.await(() -> !list(uid, "recipe_favorite").isEmpty());
        // Numbers come back from the server as Long, so the recipe id from the detail intent is
        // widened to long for equals to match.
        assertEquals((long) detail.getIntent().getIntExtra("INTENT_RECIPE_ID", -1), list(uid, "recipe_favorite").get(0).get("recipe_id"));

        // Tapping tab index 3 starts IngredientListActivity, which is then built from the started
        // intent so its lifecycle can be driven by hand.
        Phone.tap(((TabLayout) home.findViewById(R.id.bottom_nav_tabs)).getTabAt(3).view);
        ActivityController<IngredientListActivity> foodList =
                Robolectric.buildActivity(IngredientListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ListView rows = foodList.get().findViewById(R.id.ingredient_list_list);
        // Scans from the first row after the headers to the first row holding an ingredient,
        // skipping rows without one; the loop has no upper bound and relies on such a row
        // existing.
        for (int i = rows.getHeaderViewsCount(); ; i++) {
            if (((IngredientListRowViewHolder) rows.getItemAtPosition(i)).getIngredient() != null) {
                Phone.tap(rows.getAdapter().getView(i, null, rows).findViewById(R.id.eaten_check_row));
                break;
            }
        }
        // Pausing the food list is the step whose upload of the eaten change the following lines
        // wait for.
        foodList.pause();

        Phone.await(() -> !list(uid, "ingredient_eaten").isEmpty());
        // The eaten section holds as many entries as EatenModel.count() reports.
        assertEquals((int) EatenModel.count(), list(uid, "ingredient_eaten").size());
        assertEquals(true, list(uid, "ingredient_eaten").get(0).get("is_eaten"));
        // The later upload still holds exactly one favourite, so the favourite was not duplicated
        // by the second post.
        assertEquals(1, list(uid, "recipe_favorite").size());
    }

    @Test
    public void theSnapshotCarriesEatenMemosFavouritesOfKnownArticlesAndTheBirthday() throws Exception {
        LocalSettings.useLocalServer();
        UserModel.setEmail(app, "mama@example.com");
        Calendar birthday = Calendar.getInstance();
        // The time of 23:30 on March 5 must still go out as 2024/03/05, so only the date part is
        // sent.
        birthday.set(2024, Calendar.MARCH, 5, 23, 30);
        ChildModel.getInstance(app).setBirthday(birthday.getTime());
        EatenModel.toggle(IngredientModel.findBy(101));
        EatingMemoModel.saveByIngredient(IngredientModel.findBy(102), "少し食べた");
        RecipeFavoriteModel.addFromRecipe(RecipeModel.find(3));
        ArticleFavoriteModel.add("https://articles.example/sp/1001", "離乳食初期", "http://localhost/a/1001.jpg");
        ArticleFavoriteModel.add("https://articles.example/sp/9001", "手元にない記事", "");
        ArticleReadModel.add("https://articles.example/sp/1001");

        // post runs asynchronously; the wait below polls until the article_favorite section is
        // present.
        DataTransferAPI.getInstance(app).post("uid-1");
        Phone.await(() -> list("uid-1", "article_favorite") != null);

        Map<String, Object> record = LocalServer.record("uid-1", "prod", "babyfood");
        assertEquals("mama@example.com", record.get("email"));
        assertEquals("2024/03/05", record.get("birthday"));
        // last_login_time is sent as an empty string here rather than left out.
        assertEquals("", record.get("last_login_time"));
        // Compared as sets, so the order of eaten entries is not fixed. A food with only a memo
        // appears with is_eaten false, and one without a memo sends "".
        assertEquals(Set.of(Map.of("ingredient_id", 101L, "is_eaten", true, "memo", ""),
                Map.of("ingredient_id", 102L, "is_eaten", false, "memo", "少し食べた")), new HashSet<>(list("uid-1", "ingredient_eaten")));
        // created_at is the favourite's time in milliseconds written as a decimal string, not a
        // number.
        assertEquals(List.of(Map.of("recipe_id", 3L, "period", "first_period",
                "created_at", "" + RecipeFavoriteModel.findByRecipe(RecipeModel.find(3)).getCreatedAt().getTime())), list("uid-1", "recipe_favorite"));
        // Only favourites of articles the phone has are sent, with the article's periods and type.
        assertEquals(List.of(Map.of("path", "/sp/1001", "title", "離乳食初期", "eyecatch_url", "http://localhost/a/1001.jpg",
                "first_period", true, "medium_period", false, "latter_period", false, "all_period", false, "article_type", 1L,
                "is_read", true, "favorite_at", "" + ArticleFavoriteModel.find("https://articles.example/sp/1001").getCreatedAt().getTime())),
                list("uid-1", "article_favorite"));
    }

    /** An error status is a failure: the upload's, the deletion's and the existence check's. */
    @Test
    public void anErrorStatusFailsTheUploadTheDeletionAndTheCheck() throws Exception {
        LocalSettings.useLocalServer();
        // With the base path switched to /Stage/, each call below is expected to get a 404.
        System.setProperty("babyfood.api_base_url", "http://127.0.0.1:" + LocalServer.port() + "/Stage/");
        // A CopyOnWriteArrayList, because callbacks may add to it from another thread while the
        // test polls its size.
        List<Object> results = new CopyOnWriteArrayList<>();

        Function1<Object, Unit> add = result -> {
            // An HttpException is reduced to its status code so the list compares as plain values;
            // anything else, such as "saved", is kept as it is.
            results.add(result instanceof HttpException ? ((HttpException) result).code() : result);
            return Unit.INSTANCE;
        };

        DataTransferAPI.getInstance(app).post("uid-1", () -> add.invoke("saved"), add::invoke);
        // deleteAccountData reports through isSuccessTerminateTransferAccount rather than a
        // callback, so it adds nothing to results.
        DataTransferAPI.getInstance(app).deleteAccountData("uid-1", "mama@example.com");
        new CheckExistsAPI().get("uid-1", add::invoke, add::invoke);
        // Two results are expected, from the upload and the check, and the termination flag must
        // be set before it is read.
        Phone.await(() -> results.size() == 2 && DataTransferAPI.Companion.isSuccessTerminateTransferAccount().getValue() != null);
        // The base URL is switched back to /Prod/ before asserting, so a failing assertion does
        // not leave /Stage/ behind for later tests.
        System.setProperty("babyfood.api_base_url", "http://127.0.0.1:" + LocalServer.port() + "/Prod/");

        assertEquals(List.of(404, 404), results);
        assertEquals(false, DataTransferAPI.Companion.isSuccessTerminateTransferAccount().getValue());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<?, ?>> list(String uid, String key) {
        Map<String, Object> record = LocalServer.record(uid, "prod", "babyfood");
        // null while the server has no record for the uid; otherwise the named section, which
        // Map.get also returns as null if the record lacks it.
        return record == null ? null : (List<Map<?, ?>>) record.get(key);
    }

}
