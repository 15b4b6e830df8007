/*
 * Shows a web page given in the launching intent inside a WebView, within the app's drawer,
 * toolbar and bottom-navigation layout. Every link tap is intercepted. Links on the internal host
 * open a new instance of this activity, a custom-scheme link opens TaikaiEntryActivity, and all
 * other links go to an external app. When an internal page reports its title, an injected script
 * sends the page's eyecatch meta content to a bridge object and the favorite item is enabled.
 * Toggling favorite saves or removes the page with that thumbnail, logs an analytics event and,
 * for a verified user, posts data through the transfer API.
 */
package jp.co.briratia.babyfood.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.app.ShareCompat;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import jp.co.briratia.babyfood.BabyFoodApplication;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.models.ArticleFavoriteModel;
import jp.co.briratia.babyfood.models.ArticleReadModel;
import jp.co.briratia.babyfood.models.api.DataTransferAPI;
import jp.co.briratia.babyfood.models.entities.ArticleFavoriteEntity;
import jp.co.briratia.es.authentication.ESFirebaseAuth;

public class BrowserActivity extends ApplicationAbstractActivity {

    static final String INTENT_EXTRA_URL = "url";
    static final String INTENT_EXTRA_TITLE = "title";
    static final String INTENT_EXTRA_SHOW_MENU = "showMenu";
    static final String INTENT_EXTRA_DISABLE_BACK_PRESS = "disableBackPress";
    /**
     * This flag is static, so it lasts for the whole process. Only the first
     * createPresentTabIntent call after start-up sends the screen-view event.
     */
    private static boolean isFirstCreate = true;

    private WebView webView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MenuItem mFavoriteMenuItem;

    // JavaScriptからサムネイルのURLを受け取るインターフェース
    private JavaScriptInterface mJavaScriptInterface;
    private ShareActionProvider mShareActionProvider;

    private Pattern internalLinkPattern = Pattern.compile("^https?:\\/\\/articles\\.example($|\\/)", Pattern.CASE_INSENSITIVE);
    private Pattern articleLinkPattern = Pattern.compile("^https?:\\/\\/articles\\.example/(archives|\\d+)($|\\/|\\?)", Pattern.CASE_INSENSITIVE);

    public String getContentTitle() {
        return getIntent().getStringExtra(INTENT_EXTRA_TITLE);
    }

    public String getContentUrl() {
        return getIntent().getStringExtra(INTENT_EXTRA_URL);
    }

    /**
     * The default is false, and createPresentTabIntent never sets this extra, so pages opened that
     * way hide every menu item.
     */
    public Boolean isShowMenu() {
        return getIntent().getBooleanExtra(INTENT_EXTRA_SHOW_MENU, false);
    }

    private Boolean isDisabledBackPress() {
        return getIntent().getBooleanExtra(INTENT_EXTRA_DISABLE_BACK_PRESS, false);
    }

    public static Intent createIntent(Context context, String url, String title, Boolean showMenu) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_EXTRA_URL, url);
        intent.putExtra(INTENT_EXTRA_TITLE, title);
        intent.putExtra(INTENT_EXTRA_SHOW_MENU, showMenu);
        return intent;
    }

    /**
     * Unlike createIntent, this sets the disable-back-press extra and leaves showMenu unset, so
     * the menu stays hidden.
     */
    public static Intent createPresentTabIntent(Context context, String url, String title){
        if (isFirstCreate){
            FAEventName.PRESENT_SCREENVIEW.sendEvent(context);
            isFirstCreate = false;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_EXTRA_URL, url);
        intent.putExtra(INTENT_EXTRA_TITLE, title);
        intent.putExtra(INTENT_EXTRA_DISABLE_BACK_PRESS, true);
        return intent;
    }

    // リフレッシュ時の処理
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            webView.reload();
        }
    };

    // ページタイトル受信時の処理
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            String url = view.getUrl();
            String contentTitle = getContentTitle();
            // A non-empty title extra wins over the page's own title. launchBrowser passes an
            // empty title, so pages opened from links show the title the page reports.
            String pageTitle = (!contentTitle.isEmpty()) ? contentTitle : title;
            setTitle(pageTitle);
            // The favorite item starts disabled in onCreateOptionsMenu. It becomes usable only
            // here, on internal pages, right after the thumbnail script has been requested.
            if (isInternalLink(url)) {
                fetchThumbnailUrl();
                mFavoriteMenuItem.setEnabled(true);
            }
        }
    };

    // WebView 内の遷移に関するイベント処理
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mSwipeRefreshLayout.setRefreshing(false);
            // Only pages on the internal host are recorded as read; external pages never load here
            // because handleOverrideUrlLoading sends them elsewhere.
            if (isInternalLink(url)) {
                ArticleReadModel.add(url);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleOverrideUrlLoading(view, request.getUrl().toString());
        }

        // Each navigation is stopped and redirected, and the return value is always true, so this
        // WebView stays on its current page. An internal link opens a new BrowserActivity, a URL
        // containing the taikai transfer scheme opens TaikaiEntryActivity, and anything else is
        // sent to an external app.
        private boolean handleOverrideUrlLoading(WebView view, String url) {
            webView.stopLoading();
            if (isInternalLink(url)) {
                launchBrowser(url);
            } else if(url.contains("babyfood://transfer-taikai")) {
                Intent intent = new Intent(getApplicationContext(), TaikaiEntryActivity.class);
                startActivity(intent);
            } else {
                launchExternalBrowser(url);
            }
            return true;
        }

    };

    // WebView から Java 側を呼び出したときに利用するクラス
    class JavaScriptInterface {
        /**
         * This starts empty, so a favorite saved before the page has reported a thumbnail is
         * stored with an empty one. The injected script also sends an empty string when the meta
         * tag is missing.
         */
        private String thumbnailUrl = "";
        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        @JavascriptInterface
        public void fetchThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        Log.i("menu", item.toString());
        // Home opens the drawer and consumes the event. Favorite, share and external act first and
        // then defer to the superclass. Unknown items return false.
        switch (item.getItemId()) {
            case android.R.id.home:
                openDrawer();
                return true;
            case R.id.action_favorite:
                launchFavorite();
                break;
            case R.id.action_share:
                launchShare();
                break;
            case R.id.action_external:
                launchExternalBrowser(webView.getUrl());
                break;
            default:
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void initSwipeRefreshLayout() {
        mSwipeRefreshLayout = findViewById(R.id.refresh);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    protected void initWebView() {
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// JavaScriptを使えるようにする。
        // ページのメタ情報を受け取るためのインターフェースを登録する。
        mJavaScriptInterface = new JavaScriptInterface();
        // The bridge is registered under the simple class name, the same name the script in
        // fetchThumbnailUrl calls, so both change together if the class is renamed.
        webView.addJavascriptInterface(mJavaScriptInterface, getClass().getSimpleName());

        // アプリ独自のユーザーエージェントを追加する
        BabyFoodApplication application = (BabyFoodApplication)getApplication();
        // Appends the application's own token to the WebView's default user agent, separated by a
        // space.
        String userAgent = webSettings.getUserAgentString() + " " + application.getUserAgent();
        webSettings.setUserAgentString(userAgent);

        webSettings.setSupportMultipleWindows(false);// 新しいウィンドウで開くイベントを捨てる
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);
        // Loading starts only after both clients are attached, so the first page already triggers
        // onPageStarted, onPageFinished and onReceivedTitle.
        webView.loadUrl(getContentUrl());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_browser);
        this.setDrawerLayout(R.id.drawer_layout);
        this.setNavigationView(R.id.nav_view);
        this.setDefaultToolbar(R.id.toolbar);
        this.setBottomNavigation(R.id.bottom_navigation);

        initSwipeRefreshLayout();
        // initSwipeRefreshLayout must come first, because the page callbacks started by
        // initWebView's load use mSwipeRefreshLayout.
        initWebView();

        setTitle(getContentTitle());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the intent's disable-back-press flag on every resume; only createPresentTabIntent
        // sets that flag to true.
        setOnBackPressedAction(this, isDisabledBackPress());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Boolean visible = isShowMenu();
        // All inflated items, including share and external, are shown or hidden together according
        // to the showMenu extra.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(visible);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_browser, menu);

        MenuItem menuItem = menu.findItem(R.id.action_share);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItem);
        // The provider's own button opens its chooser without onOptionsItemSelected, so the page
        // URL is handed to it here as well.
        mShareActionProvider.setShareIntent(ShareCompat.IntentBuilder.from(this)
                .setText(webView.getUrl())
                .setType("text/plain")
                .getIntent());
        // The check state reflects whether the current URL is already a saved favorite. The item
        // stays disabled until onReceivedTitle sees an internal page, and updateFavoriteMenuItem
        // picks the matching icon.
        mFavoriteMenuItem = menu.findItem(R.id.action_favorite);
        mFavoriteMenuItem.setEnabled(false);
        ArticleFavoriteEntity favoriteEntity = ArticleFavoriteModel.find(webView.getUrl());
        mFavoriteMenuItem.setChecked((favoriteEntity != null));
        updateFavoriteMenuItem();

        return true;
    }

    private boolean isInternalLink(String url) {
        return internalLinkPattern.matcher(url).find();
    }

    private boolean isArticleLink(String url) {
        return articleLinkPattern.matcher(url).find();
    }

    private void updateFavoriteMenuItem() {
        if (mFavoriteMenuItem.isChecked()) {
            mFavoriteMenuItem.setIcon(R.mipmap.item_stared);
        } else {
            mFavoriteMenuItem.setIcon(R.mipmap.item_star);
        }
    }

    private void fetchThumbnailUrl() {
        // The script reads the content of the app:eyecatch meta tag and falls back to an empty
        // object and then an empty string, so a missing tag or content sends '' instead of
        // failing. It then calls the bridge method registered in initWebView.
        webView.loadUrl("javascript:" + getClass().getSimpleName() + ".fetchThumbnailUrl((document.querySelector('meta[name=\"app:eyecatch\"]') || {}).content || '')");
    }

    private void launchBrowser(String url) {
        // The new screen gets an empty title, so it shows the page's own title, and it shows its
        // menu only when the URL matches the article pattern.
        Intent intent = BrowserActivity.createIntent(this, url, "", isArticleLink(url));
        startActivity(intent);
    }

    private void launchExternalBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app opens the link, so the page stays as it is.
        }
    }

    /**
     * Refreshes the provider's share text with the current page URL, which may differ from the URL
     * set in onCreateOptionsMenu after reloads, and logs the share event.
     */
    private void launchShare() {
        Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                .setText(webView.getUrl())
                .setType("text/plain")
                .getIntent();

        mShareActionProvider.setShareIntent(shareIntent);
        FAEventName.TAPSHARENAVIBUTTON_ARTICLE_.sendEvent(this);
    }

    /**
     * The check state is flipped first, and the new state decides the action. For example, going
     * from unchecked to checked calls ArticleFavoriteModel.add with the current URL, the window
     * title and the bridged thumbnail. The action key is added to the analytics map only when the
     * model call returns true. The event is sent either way, and a verified user's data is posted
     * whatever the outcome.
     */
    private void launchFavorite() {
        mFavoriteMenuItem.setChecked(!mFavoriteMenuItem.isChecked());
        updateFavoriteMenuItem();

        String url = webView.getUrl();
        String thumbnailUrl = mJavaScriptInterface.getThumbnailUrl();
        String title = getTitle().toString();
        Map<String, String> map = new HashMap<>();
        map.put("path",url);


        if (mFavoriteMenuItem.isChecked()) {
            if (ArticleFavoriteModel.add(url, title, thumbnailUrl)){
                Toast.makeText(this, "お気に入りに保存しました。", Toast.LENGTH_SHORT).show();
                map.put("action","favorite");
            }
        } else {
            if (ArticleFavoriteModel.remove(url)){
                Toast.makeText(this, "お気に入りを解除しました。", Toast.LENGTH_SHORT).show();
                map.put("action","delete");
            }
        }
        FAEventName.TAPFAVONAVIBUTTON_ARTICLE_.sendEvent(this,map );

        ESFirebaseAuth.Companion.getInstance(this).getUserIfVerified(user -> {
            if (user != null){
                DataTransferAPI.getInstance(this).post(user.getUid());
            }
            return null;
        });
    }
}
