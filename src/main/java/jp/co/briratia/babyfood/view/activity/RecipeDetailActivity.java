/*
 * Shows one recipe, looked up by the id in the launching intent: its image, title, portion, period
 * badge, remarks, an ad, and child fragments for ingredients, steps, recommended recipes and
 * articles. The recipe's favorite state is shown both on a button and in an options-menu item, and
 * doFavorite re-renders both after each toggle. Sharing goes through the action-bar share provider
 * or the LINE, Facebook and Twitter buttons, all built from getShareTitle or getShareUri. onCreate
 * must run setupView before renderView, because setupView loads mRecipe and finds the views that
 * renderView fills. A review prompt may appear when the user scrolls to the bottom.
 */
package jp.co.briratia.babyfood.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.app.ShareCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.Map;

import jp.co.briratia.babyfood.BabyFoodApplication;
import jp.co.briratia.babyfood.Launcher;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.common.DFPManager;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.models.RecipeFavoriteModel;
import jp.co.briratia.babyfood.models.RecipeModel;
import jp.co.briratia.babyfood.models.ReviewModel;
import jp.co.briratia.babyfood.models.api.DataTransferAPI;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.models.entities.RecipeRemarkEntity;
import jp.co.briratia.babyfood.view.ObservableScrollView;
import jp.co.briratia.babyfood.view.fragment.PickupArticleFragment;
import jp.co.briratia.babyfood.view.fragment.RecipeProcessFragment;
import jp.co.briratia.babyfood.view.fragment.RecipeStuffFragment;
import jp.co.briratia.babyfood.view.fragment.RecommendRecipeFragment;
import jp.co.briratia.es.authentication.ESFirebaseAuth;

public class RecipeDetailActivity extends ApplicationAbstractActivity {

    /**
     * The extra holds the recipe's integer id, not the entity.
     */
    static final String INTENT_RECIPE_ID = "INTENT_RECIPE_ID";

    /**
     * Assigned only in onCreateOptionsMenu; renderFavoriteMenuItem dereferences it.
     */
    private MenuItem mFavoriteMenuItem;
    private ShareActionProvider mShareActionProvider;

    /**
     * Loaded once in setupView and read by every render, share and favorite method.
     */
    private RecipeEntity mRecipe;
    private ImageView mRecipeImageView;
    private TextView mRemarkTextView;
    private TextView mPortionTextView;
    private Button mFavoriteButton;

    private ObservableScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_detail);
        setDrawerLayout(R.id.drawer_layout);
        setNavigationView(R.id.nav_view);
        setDefaultToolbar(R.id.toolbar);
        setBottomNavigation(R.id.bottom_navigation);
        setupView();
        // Runs second because it reads mRecipe and the text views that setupView assigns.
        renderView();
        sendScreenViewLog();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Only the id travels; setupView re-reads the entity through RecipeModel.find.
     */
    public static Intent createIntent(Context context, RecipeEntity recipe) {
        Intent intent = new Intent(context, RecipeDetailActivity.class);
        intent.putExtra(INTENT_RECIPE_ID, recipe.getId());
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_recipe_detail, menu);

        mFavoriteMenuItem = menu.findItem(R.id.action_favorite);
        // Sets the star icon and checked state to match the current favorite state.
        setupFavoriteMenuItem();

        // Kept so doShare can hand the provider a fresh share intent. It gets one here too, since
        // a tap on the share item shown in the action bar never reaches onOptionsItemSelected.
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.action_share));
        doShare();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The favorite and share cases break out to super's result, home opens the drawer and
        // consumes the tap, and any other id returns false without reaching super.
        switch (id) {
            case R.id.action_favorite:
                doFavorite();
                break;
            case R.id.action_share:
                doShare();
                break;
            case android.R.id.home:
                openDrawer();
                return true;
            default:
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupView() {
        Intent intent = getIntent();
        // Falls back to id 0 when the extra is absent.
        int recipeId = intent.getIntExtra(INTENT_RECIPE_ID, 0);
        mRecipe = RecipeModel.find(recipeId);
        mScrollView = findViewById(R.id.content);
        // The bottom-of-scroll listener is installed only when the user has not reviewed yet and
        // the model allows asking.
        if(!ReviewModel.getInstance().setContext(this).isReviewed() && ReviewModel.getInstance().setContext(this).canAsk()) {
            mScrollView.setScrollToBottomListener(new ObservableScrollView.ScrollToBottomListener() {
                @Override
                public void onScrollToBottom(ObservableScrollView view) {
                    // Removing the listener first makes the prompt fire at most once per screen,
                    // even if the user reaches the bottom again.
                    view.setScrollToBottomListener(null);
                    showReviewDialog();
                }
            });
        }

        mRemarkTextView = findViewById(R.id.recipe_remark);
        mPortionTextView = findViewById(R.id.recipe_portion);

        setupRecipeImageView();
        setupFavoriteButton();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // All four fragments are added in one transaction under fixed tags; a recreated screen
        // has them back from its saved state.
        if (fm.findFragmentByTag("recipeStuffFragment") == null) {
            ft.add(R.id.recipe_stuff, RecipeStuffFragment.newInstance(mRecipe), "recipeStuffFragment");
            ft.add(R.id.recipe_process, RecipeProcessFragment.newInstance(mRecipe), "recipeProcessFragment");
            ft.add(R.id.recommend_recipes, RecommendRecipeFragment.newInstance(mRecipe), "recommendRecipeFragment");
            // The articles fragment gets the Period parsed from the recipe's period string rather
            // than the recipe itself.
            ft.add(R.id.pickup_articles, PickupArticleFragment.newInstance(Period.fromValue(mRecipe.getPeriod())), "pickupFragment");
            ft.commit();
        }

        // One map, holding the recipe id as text, is shared by the three share-button analytics
        // events below.
        Map<String, String> data = new HashMap<>();
        data.put("recipe", String.valueOf(mRecipe.getId()));

        final ImageButton lineButton = findViewById(R.id.share_button_line);
        lineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecipeFavoriteModel.buildShareUrlFromRecipe(mRecipe);
                // LINE receives the full share text: the app name, the recipe name and the share
                // URL on a second line.
                Launcher.launchLine(RecipeDetailActivity.this, getShareTitle());
                FAEventName.TAPLINESHARELINK_RECIPE_.sendEvent(RecipeDetailActivity.this, data);
            }
        });

        final ImageButton facebookButton = findViewById(R.id.share_button_facebook);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Facebook receives only the share URL.
                Launcher.launchFacebook(RecipeDetailActivity.this, getShareUri());
                FAEventName.TAPFACEBOOKSHARELINK_RECIPE_.sendEvent(RecipeDetailActivity.this, data);
            }
        });

        final ImageButton twitterButton = findViewById(R.id.share_button_twitter);
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "#" goes before the whole title, so it starts with the app name, as in
                // "#<app name> - <recipe name>", followed by the URL on the next line.
                Launcher.launchTwitter(RecipeDetailActivity.this, "#" + getShareTitle());
                FAEventName.TAPTWITTERSHARELINK_IN_RECIPE_.sendEvent(RecipeDetailActivity.this, data);
            }
        });
    }

    /**
     * Sends the recipe name and period, using empty strings when mRecipe is null.
     */
    private void sendScreenViewLog() {
        Map<String, String> data = new HashMap<>();

        data.put("name", mRecipe != null ? mRecipe.getName() : "");
        data.put("period", mRecipe != null ? mRecipe.getPeriod() : "");
        FAEventName.RECIPE_DETAIL_SCREEN_VIEW.sendEvent(this, data);
    }

    private void showReviewDialog() {
        // The Handler binds to the calling thread's looper, here the UI thread that delivers
        // scroll callbacks. ReviewRequestActivity starts 2000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(ReviewRequestActivity.createIntent(RecipeDetailActivity.this));
            }
        }, 2000);
    }

    private void setupRecipeImageView() {
        mRecipeImageView = findViewById(R.id.recipe_image);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // 横幅*2/3の高さにする。
        mRecipeImageView.getLayoutParams().height =
                (int) (metrics.widthPixels * 0.6666666666666666);

        Picasso.get()
                .load(mRecipe.getLargeImageUrl())
                .into(mRecipeImageView);
    }

    private void setupFavoriteButton() {
        mFavoriteButton = findViewById(R.id.button_favorite);
        mFavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFavorite();
            }
        });
        // Shows the initial favorite state before any tap.
        renderFavoriteButton();
    }

    private void setupFavoriteMenuItem() {
        renderFavoriteMenuItem();
    }

    private void renderView() {
        Picasso.get()
                .load(mRecipe.getLargeImageUrl())
                .into(mRecipeImageView);
        setTitle(mRecipe.getName());
        // Shows the portion inside the fixed label, for example "材料（2人分）" when getPortion returns
        // "2人分".
        mPortionTextView.setText(String.format("材料（%s）", mRecipe.getPortion()));
        renderPeriodView();
        renderRemarkView();
        renderDfp();
    }

    private void renderRemarkView() {
        RealmList<RecipeRemarkEntity> remarks = mRecipe.getRemarks();
        // Each remark becomes one line of "※", its number, a space and its content, so num 1 with
        // content "A" gives "※1 A\n". With no remarks the view is GONE and takes no space.
        if (remarks.size() > 0) {
            String remark = "";
            for (RecipeRemarkEntity remarkEntity : remarks) {
                remark += "※" + remarkEntity.getNum() + " " + remarkEntity.getContent() + "\n";
            }
            mRemarkTextView.setText(remark);
            mRemarkTextView.setVisibility(View.VISIBLE);
        } else {
            mRemarkTextView.setVisibility(View.GONE);
        }
    }

    private void renderPeriodView() {
        Period period = Period.fromValue(mRecipe.getPeriod());

        Integer[] periodViews = new Integer[]{
                R.id.recipe_first_period,
                R.id.recipe_medium_period,
                R.id.recipe_latter_period,
                R.id.recipe_all_period
        };
        // All four badges are first set INVISIBLE, which keeps their space in the layout. The
        // switch then shows only the one matching the recipe's period.
        for (int periodView : periodViews) {
            findViewById(periodView).setVisibility(View.INVISIBLE);
        }

        switch (period) {
            case FIRST:
                findViewById(R.id.recipe_first_period).setVisibility(View.VISIBLE);
                break;
            case MEDIUM:
                findViewById(R.id.recipe_medium_period).setVisibility(View.VISIBLE);
                break;
            case LATTER:
                findViewById(R.id.recipe_latter_period).setVisibility(View.VISIBLE);
                break;
            case ALL:
                findViewById(R.id.recipe_all_period).setVisibility(View.VISIBLE);
                break;
        }
    }

    private void renderDfp() {
        AdManagerAdView adView = findViewById(R.id.dfpRecipeDetailBannerAdView);
        // The ad request carries the class's simple name, the recipe's period and its id as
        // targeting values.
        adView.loadAd(DFPManager.getRequest(RecipeDetailActivity.this, getClass().getSimpleName(), mRecipe.getPeriod(), String.valueOf(mRecipe.getId())));
    }

    /**
     * The label and selected state follow mRecipe.isFavorite(): remove text while it is a
     * favorite, add text otherwise.
     */
    private void renderFavoriteButton() {
        if (mRecipe.isFavorite()) {
            mFavoriteButton.setText(R.string.favorite_remove);
            mFavoriteButton.setSelected(true);
        } else {
            mFavoriteButton.setText(R.string.favorite_add);
            mFavoriteButton.setSelected(false);
        }
    }

    private void renderFavoriteMenuItem() {
        if (mRecipe.isFavorite()) {
            mFavoriteMenuItem.setChecked(true);
            mFavoriteMenuItem.setIcon(R.mipmap.item_stared);
        } else {
            mFavoriteMenuItem.setChecked(false);
            mFavoriteMenuItem.setIcon(R.mipmap.item_star);
        }
    }

    /**
     * Toggles the favorite through RecipeFavoriteModel, then shows a toast and logs the matching
     * event. If a verified user is signed in, it posts that user's uid through DataTransferAPI.
     * Last, it re-renders the menu item and the button by reading isFavorite() again.
     */
    private void doFavorite() {
        if (mRecipe.isFavorite()) {
            RecipeFavoriteModel.removeFromRecipe(mRecipe);
            Toast.makeText(this, "お気に入りから解除しました。", Toast.LENGTH_SHORT).show();
            FAEventName.RECIPE_FAVORITE_REMOVE.sendEvent(this);
        } else {
            RecipeFavoriteModel.addFromRecipe(mRecipe);
            Toast.makeText(this, "お気に入りに保存しました。", Toast.LENGTH_SHORT).show();
            FAEventName.RECIPE_FAVORITE_ADD.sendEvent(this);
        }

        ESFirebaseAuth.Companion.getInstance(this).getUserIfVerified(user -> {
            if (user != null) {
                DataTransferAPI.getInstance(this).post(user.getUid());
            }
            // The callback's Java signature requires a return value, so the lambda returns null.
            return null;
        });

        renderFavoriteMenuItem();
        renderFavoriteButton();
    }

    /**
     * Builds a plain-text share intent from getShareTitle and gives it to the provider that
     * onCreateOptionsMenu found, so it needs the menu to exist.
     */
    private void doShare() {

        Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                .setText(getShareTitle())
                .setType("text/plain")
                .getIntent();
        mShareActionProvider.setShareIntent(shareIntent);
    }

    private String getShareTitle() {
        BabyFoodApplication application = (BabyFoodApplication) getApplication();
        String shareUriString = RecipeFavoriteModel.buildShareUrlFromRecipe(mRecipe);
        // Formats the text as "<app name> - <recipe name>", a platform line separator, and then
        // the share URL.
        return String.format("%s - %s%n%s", application.getName(), mRecipe.getName(), shareUriString);
    }

    private Uri getShareUri() {
        return Uri.parse(RecipeFavoriteModel.buildShareUrlFromRecipe(mRecipe));
    }
}
