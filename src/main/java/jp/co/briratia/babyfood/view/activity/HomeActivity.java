/*
 * Runs the home screen: it inflates the layout, wires the drawer and bottom navigation, fills a
 * cover recipe and five pickup fragments, loads two ad networks and a floating banner, then
 * decides which popups or alerts to show. onCreate does its setup in a fixed order, and the popup
 * choices depend on the from field, which getExtraIntent reads from the launch intent before
 * showPopup and showAuthDialog run. Sign-in state comes from ESFirebaseAuth.getUserIfVerified
 * callbacks, and every one of them treats a null user as not signed in. onStart rechecks the
 * forced-update rule, and onResume handles a pending email-verification link and refreshes the
 * backup banner, so the screen reflects changes made on other screens.
 */
package jp.co.briratia.babyfood.view.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdListener;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.squareup.picasso.Picasso;

import java.util.EnumSet;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.common.DFPManager;
import jp.co.briratia.babyfood.common.RemoteConfigManager;
import jp.co.briratia.babyfood.databinding.ActivityHomeBinding;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.enumerate.RemoteConfigKey;
import jp.co.briratia.babyfood.models.PickupRecipeModel;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.models.api.DataTransferAPI;
import jp.co.briratia.babyfood.models.api.UserAPI;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.models.event.AuthEventName;
import jp.co.briratia.babyfood.models.popup.PopupModel;
import jp.co.briratia.babyfood.utils.VersionStringComparison;
import jp.co.briratia.babyfood.view.activity.auth.SignupProvidersActivity;
import jp.co.briratia.babyfood.view.fragment.BottomNavigationFragment;
import jp.co.briratia.babyfood.view.fragment.IngredientCategoryFragment;
import jp.co.briratia.babyfood.view.fragment.PickupArticleFragment;
import jp.co.briratia.babyfood.view.fragment.PickupRecipeFragment;
import jp.co.briratia.babyfood.view.fragment.auth.FirstCreateAccountPopupFragment;
import jp.co.briratia.babyfood.view.fragment.popup.BabyDownloadPopupFragment;
import jp.co.briratia.babyfood.view.fragment.popup.EmailConfirmPopupClickListener;
import jp.co.briratia.babyfood.view.fragment.popup.EmailConfirmPopupFragment;
import jp.co.briratia.babyfood.view.fragment.popup.PresentPopupFragment;
import jp.co.briratia.babyfood.view.parts.form.DfpFloatingBannerView;
import jp.co.briratia.es.authentication.ESFirebaseAuth;
import jp.co.briratia.es.latest_app_version_notification.ESLatestAppVersionNotification;

public class HomeActivity extends ApplicationAbstractActivity implements EmailConfirmPopupClickListener {

    /**
     * Log tag, used for dynamic-link failures.
     */
    private final static String TAG = HomeActivity.class.getCanonicalName();
    /**
     * Extra key that createIntent writes and onCreate reads; when the extra is absent, onCreate
     * reads false and the drawer stays closed.
     */
    static final String INTENT_IS_OPEN_DRAWER = "jp.co.briratia.babyfood.INTENT_IS_OPEN_DRAWER";
    private FirebaseCrashlytics crashlytics;
    /**
     * Set in onCreate before any setup step; both backup-banner methods reach the banner through
     * it, so they must run after inflation.
     */
    private ActivityHomeBinding binding;

    private DfpFloatingBannerView dfpFloatingBannerView;

    // From extraIntent
    private AuthEventName from =  null;
    /**
     * Static, so one flag is shared by every instance for the life of the process; it becomes
     * false after the first createIntent(Context) call.
     */
    private static boolean isFirstCreate = true;
    /**
     * Holds the rules that showPopup asks, in order, to pick at most one popup.
     */
    private final PopupModel popupModel = new PopupModel();

    public static Intent createIntent(Context context, boolean isOpenDrawer) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(INTENT_IS_OPEN_DRAWER, isOpenDrawer);
        return intent;
    }

    /**
     * Sends the HOME_SCREENVIEW event only on the first call in a process, then builds an intent
     * with the drawer closed.
     */
    public static Intent createIntent(Context context) {
        if (isFirstCreate) {
            FAEventName.HOME_SCREENVIEW.sendEvent(context);
            isFirstCreate = false;
        }
        return createIntent(context, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Obtained before super.onCreate; it is used only in onClickConfirmButton, to record a
        // missing mail app.
        crashlytics = FirebaseCrashlytics.getInstance();

        super.onCreate(savedInstanceState);

        // Inflate
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Get extraIntent
        getExtraIntent();

        // Config
        setDrawerLayout(R.id.drawer_layout);
        setNavigationView(R.id.nav_view);

        // AppBar
        setBottomNavigation(R.id.bottom_navigation);
        ImageButton buttonMenu = findViewById(R.id.button_menu);

        buttonMenu.setOnClickListener(v -> {
            openDrawer();
        });

        // Defaults to false when the extra is absent, so only intents from createIntent(context,
        // true) open the drawer at start.
        boolean isOpenDrawer = getIntent().getBooleanExtra(INTENT_IS_OPEN_DRAWER, false);
        if (isOpenDrawer) {
            openDrawer();
        }

        // Must follow setContentView, because the backup banner is reached through binding.
        setupBackupWarningBanner();
        setupView();
        renderDfp();
        setupShokuzaiListAttentionForV2Users();
        // Runs once the container is laid out, so its width is known.
        findViewById(R.id.fiveAdContainer).post(this::setupFiveAd);
        // showPopup and showAuthDialog both read from, so getExtraIntent has to run before them.
        showPopup();
        syncFireAuthUserInfo();

        showForceUpdatePopup();
        setupFloatingBanner();
        showAuthDialog();
        activateUserIfNeeded();
    }

    /**
     * A null extra leaves from unchanged; a non-null string that matches no AuthEventName constant
     * makes valueOf throw IllegalArgumentException.
     */
    private void getExtraIntent() {
        final String transferSourceActivityName = getIntent().getStringExtra("transferSourceActivityName");

        if (transferSourceActivityName != null) {
            this.from =  AuthEventName.valueOf(transferSourceActivityName);
        }
    }

    private void renderDfp() {
        // 広告の表示
        AdManagerAdView adViewTop = findViewById(R.id.adManagerAdView);
        // Builds the ad request with this class's simple name as the screen label and two null
        // arguments.
        adViewTop.loadAd(DFPManager.getRequest(this, getClass().getSimpleName(), null, null));
    }

    @Override
    protected void onStart() {
        super.onStart();

        setAuthMenu(R.id.nav_view);

        showForceUpdatePopup();
    }

    @Override
    protected void onResume() {
        super.onResume();

        setOnBackPressedAction(this);

        // DynamicLink からの認証完了処理
        handleDynamicLinks();

        // Runs on every resume, so the banner hides once the user verifies on another screen.
        updateBackupWarningBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ホーム画面の破棄時にプロセスを終了する
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume reads the dynamic link from getIntent().
        setIntent(intent);
        // Unlike getExtraIntent, a valid extra here also calls showAuthDialog at once; showPopup
        // is not run again.
        final String transferSourceActivityName = intent.getStringExtra("transferSourceActivityName");
        if (transferSourceActivityName != null) {
            this.from =  AuthEventName.valueOf(transferSourceActivityName);
            showAuthDialog();
        }
    }

    /**
     * The single OK button has no listener, so it only dismisses the dialog.
     */
    public void showAlert(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    private void setupView() {
        final ImageView coverImage = findViewById(R.id.cover_image);
        final TextView coverTitle = findViewById(R.id.cover_title);
        final ViewGroup cover = findViewById(R.id.cover);

        // Takes the first recipe of a one-item pickup; the click listener captures it to open its
        // detail screen.
        final RecipeEntity recipe = PickupRecipeModel.pickup(1).first();

        cover.setClickable(true);
        cover.setOnClickListener(v -> {
            startActivity(RecipeDetailActivity.createIntent(HomeActivity.this, recipe));
            FAEventName.TAPTODAYRECIPE_HOME.sendEvent(HomeActivity.this);
        });

        coverTitle.setText(recipe.getName());

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The value is used as the image height, two thirds of the screen width: on a 1080 px wide
        // screen it is 720, and the int cast drops any fraction.
        final int width = (int)(metrics.widthPixels * 0.6666666666666666);
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        layoutParams.height = width;

        Picasso.get().load(recipe.getLargeImageUrl()).into(coverImage);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // レシピリスト
        transaction.add(R.id.fragment_recipe_first, PickupRecipeFragment.newInstance(Period.FIRST), "fragment_recipe_first");
        transaction.add(R.id.fragment_recipe_medium, PickupRecipeFragment.newInstance(Period.MEDIUM), "fragment_recipe_medium");
        transaction.add(R.id.fragment_recipe_latter, PickupRecipeFragment.newInstance(Period.LATTER), "fragment_recipe_latter");
        // 記事
        transaction.add(R.id.fragment_article, PickupArticleFragment.newInstance(Period.ALL), "fragment_article");
        // 食材カテゴリ
        transaction.add(R.id.fragment_ingredient_category, IngredientCategoryFragment.newInstance(), "fragment_ingredient_category");
        transaction.commit();
    }

    /**
     * v2 ユーザー向けの食材リスト告知を、まだ確認していない場合に表示する
     */
    private void setupShokuzaiListAttentionForV2Users() {
        // The flag lives under key shownShokuzaiListAttention in private preferences; it defaults
        // to false, so the notice stays visible until the user taps its button.
        View attentionView = findViewById(R.id.shokuzai_list_attention_for_v2users);
        ImageButton imageButton = findViewById(R.id.shokuzai_list_attention_imageButton);
        imageButton.setOnClickListener(v -> {
            attentionView.setVisibility(View.GONE);
            // Tapping hides the notice, persists the flag asynchronously with apply, and then
            // opens the ingredient list.
            getSharedPreferences("jp.co.briratia.babyfood", MODE_PRIVATE).edit()
                    .putBoolean("shownShokuzaiListAttention", true).apply();
            startActivity(IngredientListActivity.createIntent(getApplicationContext()));
        });

        SharedPreferences sharedPreferences = getSharedPreferences("jp.co.briratia.babyfood", MODE_PRIVATE);
        final boolean shownAttention = sharedPreferences.getBoolean("shownShokuzaiListAttention", false);
        if (shownAttention) {
            attentionView.setVisibility(View.GONE);
        } else {
            attentionView.setVisibility(View.VISIBLE);
        }
    }

    private void setupFloatingBanner() {
        final String dfpFloatUnitId = getString(R.string.dfp_top_floating_banner_ad_unit_id);
        dfpFloatingBannerView = findViewById(R.id.dfp_floating_banner_view);
        dfpFloatingBannerView.configure(this, dfpFloatUnitId, this);
    }

    private LinearLayout fiveContainer;
    private int fiveContainerWidth;
    private static final String FIVE_APP_ID = "YOUR_FIVE_APP_ID";
    private static final String FIVE_SLOT_ID = "YOUR_FIVE_SLOT_ID";

    private void setupFiveAd() {
        fiveContainer = findViewById(R.id.fiveAdContainer);
        // The inner width is the laid-out width minus horizontal padding, for example 360 - 16 -
        // 16 = 328; it is only correct after layout, which is why onCreate posts this method.
        fiveContainerWidth = fiveContainer.getWidth() - fiveContainer.getPaddingLeft() - fiveContainer.getPaddingRight();
        FiveAdConfig fiveAdConfig = new FiveAdConfig(FIVE_APP_ID);
        fiveAdConfig.formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT);
        fiveAdConfig.isTest = false;

        // The SDK is initialized once per process; later calls reuse that setup and only create a
        // new layout.
        if (!FiveAd.isInitialized()) {
            FiveAd.initialize(this, fiveAdConfig);
        }
        // The ad is sized to the container's inner width, and it is attached only after it loads.
        adCustomLayout = new FiveAdCustomLayout(this, FIVE_SLOT_ID, fiveContainerWidth);
        adCustomLayout.setListener(new FiveAdListener() {
            @Override
            public void onFiveAdLoad(final FiveAdInterface fiveAd) {
                // Attached only on a successful load, so a failed load leaves the container empty.
                fiveContainer.addView(adCustomLayout);
            }

            @Override
            public void onFiveAdError(final FiveAdInterface fiveAd, FiveAdListener.ErrorCode errorCode) {
                //広告の読み込みに失敗した場合はエラーコードをログに出力します
                Log.w(this.getClass().getName(), "Five ad error: " + errorCode);
            }

            @Override
            public void onFiveAdStart(final FiveAdInterface fiveAd) {
            }

            @Override
            public void onFiveAdPause(final FiveAdInterface fiveAd) {
            }

            @Override
            public void onFiveAdResume(final FiveAdInterface fiveAd) {
            }

            @Override
            public void onFiveAdClick(final FiveAdInterface fiveAd) {
            }

            @Override
            public void onFiveAdClose(final FiveAdInterface fiveAd) {
            }

            @Override
            public void onFiveAdReplay(final FiveAdInterface fiveAd) {
            }

            @Override
            public void onFiveAdStall(final FiveAdInterface fiveAd) {
            }

            @Override
            public void onFiveAdRecover(final FiveAdInterface fiveAd) {
            }

            @Override
            public void onFiveAdViewThrough(final FiveAdInterface fiveAd) {
            }

            @Override
            public void onFiveAdImpressionImage(final FiveAdInterface fiveAd) {
            }

        });
        // Loads in the background; the listener above receives the result.
        adCustomLayout.loadAdAsync();
    }

    private FiveAdCustomLayout adCustomLayout;

    private void handleDynamicLinks() {
        // Reads the link from the current intent, which onNewIntent keeps up to date; only
        // email-verification links are acted on.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    if (pendingDynamicLinkData == null) return;

                    final Uri deepLink = pendingDynamicLinkData.getLink();
                    if (deepLink == null) return;

                    Context applicationContext = getApplicationContext();

                    final ESFirebaseAuth esFirebaseAuth = ESFirebaseAuth.Companion.getInstance(applicationContext);
                    if (esFirebaseAuth.isEmailVerificationLinkUrl(deepLink.toString())) {
                        // A verified user gets the last-login time recorded, a completion alert
                        // and an analytics event; otherwise an alert asks the user to sign in
                        // again from the menu.
                        esFirebaseAuth.getUserIfVerified((firebaseUser) -> {
                            if (firebaseUser != null) {
                                UserModel.setLastLoginTime(applicationContext);
                                showAlert(getString(R.string.signup_complete_title), getString(R.string.signin_result_message));
                                FAEventName.REGISTRATIONCOMPLETE_POPUP_SHOW.sendEvent(applicationContext);

                            } else {
                                showAlert("ログインしてください", "ログアウト状態です。メニュー画面から再度ログインをお願いします。");
                            }

                            // Each getUserIfVerified callback returns null because its callback
                            // type requires a return value.
                            return null;
                        });
                    }
                })
                .addOnFailureListener(this, e -> Log.w(TAG, "getDynamicLink:onFailure", e));
        // The link is read, so a later resume does not handle it again.
        getIntent().setData(null);
    }

    /**
     * For a verified user, copies the email into UserModel and asks UserAPI to fetch that uid's
     * stored registration data.
     */
    private void syncFireAuthUserInfo() {
        Context applicationContext = getApplicationContext();

        final ESFirebaseAuth esFirebaseAuth = ESFirebaseAuth.Companion.getInstance(applicationContext);
        esFirebaseAuth.getUserIfVerified((firebaseUser) -> {
            if (firebaseUser == null) {
                // ログイン前はユーザ情報同期の必要がないため同期処理を行わない。
                return null;
            }

            UserModel.setEmail(applicationContext, firebaseUser.getEmail());

            // 登録情報
            UserAPI api = UserAPI.getInstance(applicationContext);
            api.get(firebaseUser.getUid());

            return null;
        });
    }

    /**
     * Picks a reaction by how the user reached this screen and does nothing when from is null;
     * each call creates a new Timer for the delayed cases.
     */
    private void showAuthDialog() {
        if (from == null) return;
        Timer t = new Timer();

        switch (from) {
            case Signup:
                // 画面が再開されている状態でメール確認ポップアップを表示する
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's background thread, so the work hops to the
                        // UI thread and is further held by launchWhenResumed until the activity is
                        // resumed before the dialog fragment is shown.
                        runOnUiThread(() -> launchWhenResumed(() -> showEmailConfirmPopupIfNeeded()));
                    }
                }, 1000);
                break;
            case Signup3rdParty:
                FAEventName.REGISTRATIONCOMPLETE_POPUP_SHOW.sendEvent(this);
                // The Handler is created on the calling thread, the UI thread when called from
                // onCreate or onNewIntent, so the posted alert runs there after the one-second
                // delay.
                Handler handler = new Handler();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(() -> {
                            showAlert(getString(R.string.signup_3rdparty_complete_title), getString(R.string.signin_result_message));
                        });
                    }
                }, 1000);
                break;
            case ChangeEmail:
                // Shows its alert at once, with no delay.
                FAEventName.CONFORMATIONEMAIL_POPUP_NOTTAP.sendEvent(this);
                showAlert(getString(R.string.signup_result_title), getString(R.string.signup_result_message));
                break;
            case ChangePassword:
                showAlert(getString(R.string.change_password_result_title), getString(R.string.change_password_result_message));
                break;
            case Signin:
                // Firebase user が null ではないかチェック
                final ESFirebaseAuth esFirebaseAuth = ESFirebaseAuth.Companion.getInstance(getApplicationContext());
                // The sign-in alert appears only when a verified user exists.
                esFirebaseAuth.getUserIfVerified((firebaseUser) -> {
                    if (firebaseUser != null) {
                        showAlert(getString(R.string.signin_result_title), getString(R.string.signin_result_message));
                    }
                    return null;
                });
                break;
            default:
                System.out.println("none");
        }
    }

    /**
     * Runs its block at the next ON_RESUME and then removes itself, so later resumes do not repeat
     * the block.
     */
    private class LaunchWhenResumedObserver implements LifecycleObserver  {

        private final Runnable block;

        public LaunchWhenResumedObserver(Runnable block) {
            this.block = block;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            block.run();
            getLifecycle().removeObserver(this);
        }
    }

    /**
     * Runs the block now if the lifecycle is already RESUMED; otherwise it registers a one-shot
     * observer.
     */
    private void launchWhenResumed(final Runnable block) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            block.run();
        }
        else {
            getLifecycle().addObserver(new LaunchWhenResumedObserver(block));
        }
    }
    /**
     * 状況に応じてPopupを表示する
     */
    private void showPopup() {

        // 最初のアカウント登録画面
        if (popupModel.canShowFirstCreateAccountPopup(this, from)) {
            // The first popup whose rule passes is shown and the method returns, so at most one of
            // the three appears per call.
            showFirstCreateAccountPopup();
            return;
        }

        if (popupModel.canShowBabyDownloadPopup(this)) {
            showBabyDownloadPopup();
            return;
        }

        if (popupModel.canShowPresentPopup(this)) {
            showPresentPopup();
        }
    }

    private void showFirstCreateAccountPopup() {
        final DialogFragment f = new FirstCreateAccountPopupFragment();
        f.show(getSupportFragmentManager(),"FirstCreateAccountPopupFragment");

        FAEventName.REGISTRATION_GUIDE_ACTIVATE_SCREENVIEW.sendEvent(this);
    }

    private void showPresentPopup() {
        // Records the popup as displayed before showing it; tapping its action switches to the
        // PRESENT tab.
        UserModel.setPresentPopupDisplayed(this);

        final DialogFragment f = new PresentPopupFragment(()->
                moveTab(BottomNavigationFragment.TabPosition.PRESENT)
        );
        f.show(getSupportFragmentManager(),"PresentPopupFragment");

        FAEventName.PRESENT_POPUP_SCREENVIEW.sendEvent(this);
    }

    private void showBabyDownloadPopup() {
        // Records the popup as displayed before showing it.
        UserModel.setBabyDownloadPopupDisplayed(this);

        final DialogFragment f = new BabyDownloadPopupFragment();
        f.show(getSupportFragmentManager(),"BabyDownloadPopupFragment");

        FAEventName.NINARUBABY_DOWNLOAD_POPUP_SHOW.sendEvent(this);
    }

    /**
     * Shows the update notice only if the remote target version is not "0", both version strings
     * pass validation, and isLaterVersion(current, target) is false.
     */
    private void showForceUpdatePopup() {
        ESLatestAppVersionNotification esLatestAppVersionNotification = ESLatestAppVersionNotification.Companion.getInstance();
        VersionStringComparison versionStringComparison = new VersionStringComparison();

        // リモートコンフィグの値を取得
        String targetVersionString = RemoteConfigManager.getStringValue(RemoteConfigKey.FORCE_UPDATE_TARGET_VERSION);

        // 強制アップデートが不要な場合は表示しない
        if (targetVersionString.equals("0")) return;

        // 設定値がバージョンの書き方のルールに沿っているかチェック
        if (!versionStringComparison.validateVersionString(targetVersionString)) {
            return;
        }

        // 現在のアプリバージョンを取得
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);

            // 現在のアプリのバージョン文字列チェック
            String versionString = packageInfo.versionName;

            if (!versionStringComparison.validateVersionString(versionString)) {
                return;
            }

            // Remote configの値、アプリのバージョンが比較対象とのバージョンよりも前かどうかをチェック
            boolean compareValue = versionStringComparison.isLaterVersion(versionString, targetVersionString);

            if (compareValue) return;
            esLatestAppVersionNotification.showUpdateIfNeeded(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showEmailConfirmPopupIfNeeded() {
        final DialogFragment f = new EmailConfirmPopupFragment();
        f.show(getSupportFragmentManager(),"EmailConfirmPopupFragment");
    }

    /**
     * A stored last-login time means activation is done; otherwise the first verified user
     * triggers a single data-transfer post with the uid, and the time is recorded so later calls
     * return early.
     */
    private void activateUserIfNeeded() {
        // ユーザ有効化処理済みの場合は何もしない
        if (UserModel.getLastLoginTime(this) != null) return;

        final ESFirebaseAuth esFirebaseAuth = ESFirebaseAuth.Companion.getInstance(HomeActivity.this);
        esFirebaseAuth.getUserIfVerified((firebaseUser) -> {
            if (firebaseUser != null) {
                UserModel.setLastLoginTime(HomeActivity.this);
                // ユーザーのメール認証が完了したタイミングでデータ移行APIを発火
                DataTransferAPI dataTransferAPI = DataTransferAPI.getInstance(HomeActivity.this);
                dataTransferAPI.post(firebaseUser.getUid());
                FAEventName.REGISTRATIONCOMPLETE_POPUP_SHOW.sendEvent(HomeActivity.this);
            }
            return null;
        });
    }

    @Override
    public void onClickConfirmButton() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_EMAIL);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            crashlytics.recordException(new Exception("メールアプリが見つかりませんでした", e));
        }
    }

    private void setupBackupWarningBanner() {
        // A tap opens the signup provider list, tagged with HomeBackUpBanner as the source, and
        // logs the tap.
        binding.appBarHome.contentHome.backupWarningBannerView.configure(() -> {
            Intent intent = SignupProvidersActivity.createIntent(this);
            intent.putExtra("transferSourceSignupActivityName", AuthEventName.HomeBackUpBanner.toString());
            startActivity(intent);
            FAEventName.HOME_REGISTRATION_BACKUP_TAP.sendEvent(this);
        }, "home");

        updateBackupWarningBanner();
    }

    private void updateBackupWarningBanner() {
        final ESFirebaseAuth esFirebaseAuth = ESFirebaseAuth.Companion.getInstance(this);

        // The banner is hidden for a verified user and shown when the callback receives null.
        esFirebaseAuth.getUserIfVerified((firebaseUser) -> {

            final boolean isLoggedIn = firebaseUser != null;
            binding.appBarHome.contentHome.backupWarningBannerView.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);

            return null;
        });
    }
}
