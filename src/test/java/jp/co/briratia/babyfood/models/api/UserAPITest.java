/*
 * Checks restoring a server backup into the app. The backup helper posts a snapshot for a uid
 * straight through the API, and then either a full email sign-in from Home's drawer or a direct
 * UserAPI.get pulls it in. Each test waits until a recipe favourite from the backup is present,
 * then inspects the Realm models, the preferences and the food list's rows.
 */
package jp.co.briratia.babyfood.models.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.AuthMailOutbox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.*;
import jp.co.briratia.babyfood.models.api.entities.DataTransferModel;
import jp.co.briratia.babyfood.view.activity.IngredientListActivity;
import jp.co.briratia.babyfood.view.adapter.viewholder.IngredientListRowViewHolder;

/** U16 download: the server's backup is merged into Realm and the preferences. */
@RunWith(AppTestRunner.class)
public class UserAPITest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void signingInOnAFreshInstallRestoresTheBackup() throws Exception {
        LocalSettings.useLocalServer();
        UserModel.finishTutorial(app);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The account is created, a verification mail is sent, and the oobCode from its link is
        // applied, so the user is verified before the backup is restored.
        auth.createUserWithEmailAndPassword("mama@example.com", "Passw0rd");
        auth.getCurrentUser().sendEmailVerification();
        auth.applyActionCode(Uri.parse(AuthMailOutbox.getMails().get(0).link).getQueryParameter("oobCode"));
        // What the old phone uploaded: DataTransferAPI sends "" as the memo of a food without one.
        backup(auth.getCurrentUser().getUid(), "\"birthday\":\"2024/03/05\","
                + "\"ingredient_eaten\":[{\"ingredient_id\":101,\"is_eaten\":true,\"memo\":\"よく食べた\"},{\"ingredient_id\":102,\"is_eaten\":true,\"memo\":\"\"}],"
                + "\"recipe_favorite\":[{\"recipe_id\":3,\"period\":\"first_period\",\"created_at\":\"1700000000000\"}],"
                + "\"article_favorite\":[" + article("/sp/1001", true, "\"1700000001000\"") + "]");
        // Signing out leaves the device with no session, so the backup can only come in through
        // the sign-in below.
        auth.signOut();

        Activity home = Phone.launch();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_signup, 0);
        Activity providers = Phone.next(home);
        Phone.tap(providers.findViewById(R.id.signinButton));
        Activity signinProviders = Phone.next(providers);
        Phone.tap(signinProviders.findViewById(R.id.emailLoginButton));
        Activity signin = Phone.next(signinProviders);
        ((EditText) signin.findViewById(R.id.emailField)).setText("mama@example.com");
        ((EditText) signin.findViewById(R.id.passwordField)).setText("Passw0rd");
        Phone.tap(signin.findViewById(R.id.signinButton));
        // The favourite of recipe 3 from the backup is the signal that the merge has run; the
        // other sections are checked after it.
        Phone.await(() -> RecipeFavoriteModel.containsFromRecipe(RecipeModel.find(3)));

        // The birthday string from the backup is parsed into a Date that formats back to the same
        // day.
        assertEquals("2024/03/05", new SimpleDateFormat("yyyy/MM/dd").format(ChildModel.getInstance(app).getBirthday()));
        assertNotNull(ArticleFavoriteModel.find("https://articles.example/sp/1001"));
        assertTrue(ArticleReadModel.isRead("https://articles.example/sp/1001"));
        Activity foodList = Phone.start(IngredientListActivity.createIntent(app));
        // Both 101 and 102 count as eaten.
        assertEquals("2", ((TextView) foodList.findViewById(R.id.numberOfEaten)).getText().toString());
        assertEquals(R.mipmap.memo_on, memoIcon(foodList, 101));
        // The empty memo string sent for 102 leaves its memo icon off, so "" is treated as no
        // memo.
        assertEquals(R.mipmap.memo_off, memoIcon(foodList, 102));
    }

    @Test
    public void theMergeAddsNewEntriesKeepsExistingOnesAndSkipsUnknownIds() throws Exception {
        LocalSettings.useLocalServer();
        // Local state before the merge: 101 eaten and recipe 3 favourited.
        EatenModel.toggle(IngredientModel.findBy(101));
        RecipeFavoriteModel.addFromRecipe(RecipeModel.find(3));
        backup("uid-1", "\"birthday\":\"\",\"ingredient_eaten\":[{\"ingredient_id\":101,\"is_eaten\":true},"
                + "{\"ingredient_id\":102,\"is_eaten\":true,\"memo\":\"2回目\"},{\"ingredient_id\":9999,\"is_eaten\":true}],"
                + "\"recipe_favorite\":[{\"recipe_id\":3,\"period\":\"first_period\",\"created_at\":\"1000\"},"
                + "{\"recipe_id\":5,\"period\":\"first_period\",\"created_at\":\"2000\"},{\"recipe_id\":9999,\"period\":\"first_period\",\"created_at\":\"3000\"}],"
                + "\"article_favorite\":[" + article("/sp/9001", false, "\"4000\"") + "," + article("/sp/1002", true, "null") + "]");

        // get runs asynchronously; recipe 5 is new in the backup, so its favourite appearing
        // signals the merge.
        UserAPI.getInstance(app).get("uid-1");
        Phone.await(() -> RecipeFavoriteModel.containsFromRecipe(RecipeModel.find(5)));

        // 101 was already eaten and 102 is added, while 9999 matches no ingredient and is skipped,
        // which makes two.
        assertEquals(2, (int) EatenModel.count());
        // 101's backup entry carries no memo, so no memo record is made for it.
        assertNull(EatingMemoModel.findByIngredient(IngredientModel.findBy(101)));
        assertEquals("2回目", EatingMemoModel.findByIngredient(IngredientModel.findBy(102)).getText());
        // Recipe 3's favourite ends with the backup's created_at of 1000 ms.
        assertEquals(1000L, RecipeFavoriteModel.findByRecipe(RecipeModel.find(3)).getCreatedAt().getTime());
        // Two favourites remain, 3 and 5; 9999 matches no recipe and is skipped.
        assertEquals(2, RecipeFavoriteModel.findAllByPeriod(jp.co.briratia.babyfood.enumerate.Period.ALL).size());
        // An article the phone does not have is added; one without favorite_at is only marked read.
        assertNotNull(ArticleModel.find("/sp/9001"));
        assertEquals(4000L, ArticleFavoriteModel.find("https://articles.example/sp/9001").getCreatedAt().getTime());
        // 9001 arrives as a favourite with is_read false and stays unread.
        assertFalse(ArticleReadModel.isRead("https://articles.example/sp/9001"));
        assertNull(ArticleFavoriteModel.find("https://articles.example/sp/1002"));
        assertTrue(ArticleReadModel.isRead("https://articles.example/sp/1002"));
        // The backup's empty birthday string leaves the child's birthday null.
        assertNull(ChildModel.getInstance(app).getBirthday());
    }

    /** Posts the backup as another phone of the user would have. */
    private static void backup(String uid, String sections) throws Exception {
        // The sections are spliced into one JSON object after the uid, env, app and email keys,
        // then parsed into the model the API posts.
        DataTransferModel model = new Gson().fromJson("{\"firebase_uid\":\"" + uid + "\",\"env\":\"prod\",\"app\":\"babyfood\","
                + "\"email\":\"mama@example.com\"," + sections + "}", DataTransferModel.class);
        // execute() makes the call synchronously, so the backup is stored before the test goes on.
        assertTrue(new APIConnector().provideBriratiaApi().saveDataTransfer(model).execute().isSuccessful());
    }

    private static String article(String path, boolean isRead, String favoriteAt) {
        // favoriteAt is inserted as raw JSON, so callers pass either a quoted string or the
        // literal null.
        return "{\"path\":\"" + path + "\",\"title\":\"記事\",\"eyecatch_url\":\"\",\"first_period\":true,\"medium_period\":false,"
                + "\"latter_period\":false,\"all_period\":false,\"article_type\":1,\"is_read\":" + isRead + ",\"favorite_at\":" + favoriteAt + "}";
    }

    /** The memo icon of the food list's row for the ingredient, as the list's adapter makes the row. */
    private static int memoIcon(Activity foodList, int ingredientId) {
        ListView list = foodList.findViewById(R.id.ingredient_list_list);
        // Header rows are skipped, and rows without an ingredient are passed over by the check
        // below.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            IngredientListRowViewHolder item = (IngredientListRowViewHolder) list.getItemAtPosition(i);
            if (item.getIngredient() != null && item.getIngredient().getId() == ingredientId) {
                // getView builds a fresh row as the adapter would, and the drawable's shadow
                // reports which resource it was created from.
                ImageView memo = list.getAdapter().getView(i, null, list).findViewById(R.id.memo_row);
                return shadowOf(memo.getDrawable()).getCreatedFromResId();
            }
        }
        throw new AssertionError("no row for ingredient " + ingredientId);
    }

}
