/*
 * Drives the in-app browser under Robolectric: each test ends the tutorial, launches Home, taps
 * the first pickup article and works with the BrowserActivity that tap starts. The pageLoads
 * helper replays a page load by hand through the WebView's client and chrome client and answers
 * the eyecatch JavaScript interface, so the title, read-mark and favourite checks only hold after
 * it has run. Menu items are reached through the toolbar's menu. Links, share and open-externally
 * are checked through the intents Robolectric records as started, read back in start order with
 * getNextStartedActivity.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.ArticleFavoriteModel;
import jp.co.briratia.babyfood.models.ArticleReadModel;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.models.entities.ArticleFavoriteEntity;

/** A2-A5: an article opened from Home's pickup in the in-app browser. */
@RunWith(AppTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void anArticleShowsItsTitleIsMarkedReadAndRoutesItsLinks() throws Exception {
        // The title captured here, before any page load, is compared after the load to show that
        // the page's own title does not replace it.
        BrowserActivity browser = openPickupArticle();
        WebView web = browser.findViewById(R.id.webView);
        String url = web.getUrl();
        String title = browser.getTitle().toString();
        assertTrue(url.startsWith("https://articles.example/sp/"));
        // The user agent must end with a space, the application id, a slash and the installed
        // versionName that versionName() reads from the package manager.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" jp.co.briratia.babyfood/" + versionName()));
        // Favouriting stays disabled until pageLoads has finished the page; the same item is
        // checked again afterwards.
        assertFalse(menuItem(browser, R.id.action_favorite).isEnabled());

        pageLoads(browser, "ページの題名");
        assertEquals(title, browser.getTitle().toString());
        assertTrue(menuItem(browser, R.id.action_favorite).isEnabled());
        // The finished load records this URL as read.
        assertTrue(ArticleReadModel.isRead(url));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Same-host links are taken over by the app (true return): a numbered article path starts
        // a BrowserActivity with showMenu true, while the tag path below gets showMenu false.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://articles.example/123?ref=top"));
        // getNextStartedActivity returns recorded intents in start order, so each link is checked
        // right after the call that started it.
        Intent article = shadowOf(browser).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getBooleanExtra("showMenu", false));
        client.shouldOverrideUrlLoading(web, "https://articles.example/tag/baby");
        Intent tag = shadowOf(browser).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), tag.getComponent().getClassName());
        assertFalse(tag.getBooleanExtra("showMenu", true));
        // A host that only begins with the article host counts as outside and is handed to another
        // app as ACTION_VIEW with the full URL.
        client.shouldOverrideUrlLoading(web, "https://articles.example.other/123");
        Intent outside = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://articles.example.other/123", outside.getDataString());
        // A link that no installed app opens leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an intent that nothing resolves throws
        // ActivityNotFoundException, so passing here means the client absorbs that failure and
        // still reports the URL as handled.
        assertTrue(client.shouldOverrideUrlLoading(web, "unknownscheme:page"));
        // Turned back off so later starts in this test are recorded without being resolved.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // A page opened from a link has no title of its own, so it shows the page's title.
        BrowserActivity linked = (BrowserActivity) Phone.start(tag);
        // The linked page gets its title only from onReceivedTitle, unlike the pickup article
        // checked above.
        pageLoads(linked, "タグの一覧");
        assertEquals("タグの一覧", linked.getTitle().toString());

        // Pull to refresh reloads the page.
        SwipeRefreshLayout refresh = browser.findViewById(R.id.refresh);
        // The listener field is private in SwipeRefreshLayout, so reflection reaches it to fire a
        // refresh without a swipe gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Exactly one reload on the original page's WebView.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void favouriteThenUnfavouriteTheArticle() {
        BrowserActivity browser = openPickupArticle();
        WebView web = browser.findViewById(R.id.webView);
        String url = web.getUrl();
        pageLoads(browser, "ページの題名");
        // The same MenuItem object is read after each tap, so its checked state and icon show what
        // the activity set on it.
        MenuItem favorite = menuItem(browser, R.id.action_favorite);

        // The first tap stores the favourite with the page title and the eyecatch URL that
        // pageLoads passed to fetchThumbnailUrl.
        tapMenu(browser, R.id.action_favorite);
        assertEquals("お気に入りに保存しました。", ShadowToast.getTextOfLatestToast());
        assertTrue(favorite.isChecked());
        assertEquals(R.mipmap.item_stared, shadowOf(favorite.getIcon()).getCreatedFromResId());
        ArticleFavoriteEntity stored = ArticleFavoriteModel.find(url);
        assertNotNull(stored);
        assertEquals(browser.getTitle().toString(), stored.getTitle());
        assertEquals("http://localhost/a/eyecatch.jpg", stored.getEyeCatchUrl());

        // A second tap toggles back: toast, checked state, icon and the stored row are all
        // reverted.
        tapMenu(browser, R.id.action_favorite);
        assertEquals("お気に入りを解除しました。", ShadowToast.getTextOfLatestToast());
        assertFalse(favorite.isChecked());
        assertEquals(R.mipmap.item_star, shadowOf(favorite.getIcon()).getCreatedFromResId());
        assertNull(ArticleFavoriteModel.find(url));
    }

    /** On a phone 411dp wide the share button sits in the toolbar and opens its own chooser. */
    @Test
    @Config(qualifiers = "w411dp-h820dp")
    public void shareThePageAndOpenItInAnExternalBrowser() throws Exception {
        // Registers two activities that accept plain-text ACTION_SEND, so the share chooser has
        // targets to list and row 0 exists.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String app : new String[]{"chat", "mail"}) {
            ComponentName target = new ComponentName("com.example." + app, "com.example." + app + ".Share");
            packages.addActivityIfNotPresent(target);
            packages.addIntentFilterForActivity(target, send);
        }
        BrowserActivity browser = openPickupArticle();
        String url = ((WebView) browser.findViewById(R.id.webView)).getUrl();

        // The share item's action view holds the activity chooser; its expand button opens the
        // popup list of share targets.
        View share = menuItem(browser, R.id.action_share).getActionView();
        Phone.tap(share.findViewById(androidx.appcompat.R.id.expand_activities_button));
        ListView targets = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clicking the first row starts ACTION_SEND aimed at one of the registered packages; which
        // one depends on the chooser's ordering, hence the prefix check.
        targets.performItemClick(null, 0, 0);
        Intent shared = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getComponent().getPackageName().startsWith("com.example."));
        assertEquals(url, shared.getStringExtra(Intent.EXTRA_TEXT));

        // Open in external browser hands the current URL to another app as ACTION_VIEW.
        tapMenu(browser, R.id.action_external);
        Intent external = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(url, external.getDataString());
    }

    /**
     * Ends the tutorial first so launch lands on Home, then taps the first pickup row and returns
     * the activity that tap started.
     */
    private static BrowserActivity openPickupArticle() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        RecyclerView list = home.findViewById(R.id.fragment_article).findViewById(R.id.pickup_article_recyclerview);
        Phone.tap(list.getChildAt(0));
        return (BrowserActivity) Phone.next(home);
    }

    /** The page loads: its title arrives, its eyecatch script answers, and it finishes. */
    private static void pageLoads(BrowserActivity browser, String pageTitle) {
        WebView web = browser.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        String url = web.getUrl();
        // Steps follow a real load: start, title, then the eyecatch script the activity injects in
        // response to them.
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebChromeClient().onReceivedTitle(web, pageTitle);
        // A "javascript:" URL runs in the page and does not navigate, but the shadow takes it as the URL.
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:BrowserActivity.fetchThumbnailUrl("));
        // Loading the page URL again makes getUrl, which reads the last loaded URL here, return
        // the page for onPageFinished and for later callers.
        web.loadUrl(url);
        ((BrowserActivity.JavaScriptInterface) shadow.getJavascriptInterface("BrowserActivity"))
                .fetchThumbnailUrl("http://localhost/a/eyecatch.jpg");
        // Finishing the page is what enables favouriting and marks the URL read.
        shadow.getWebViewClient().onPageFinished(web, url);
        Phone.idle();
    }

    private static MenuItem menuItem(Activity activity, int id) {
        // findItem returns null when the id is not in the toolbar's menu.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private static void tapMenu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        Phone.idle();
    }

    private static String versionName() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Same value the user agent is expected to end with.
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
    }
}
