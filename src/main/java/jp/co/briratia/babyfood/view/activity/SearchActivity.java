/*
 * Hosts the search screen inside the shared drawer, toolbar and bottom-navigation frame. Callers
 * get a SearchQuery through getSearchQuery, which defaults to an empty query. The screen-view
 * analytics event is sent when an intent is first built, not when the activity is created, and a
 * static flag limits it to one event per process.
 */
package jp.co.briratia.babyfood.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.models.SearchQuery;

public class SearchActivity extends ApplicationAbstractActivity {

    private static final String EXTRA_SEARCH_QUERY = "jp.co.briratia.babyfood.view.activity.SearchActivity.EXTRA_SEARCH_QUERY";

    /**
     * Static, so it lasts for the whole process; once cleared, later intents send no screen-view
     * event until the process restarts.
     */
    private static boolean isFirstCreate = true;

    public SearchQuery getSearchQuery() {
        SearchQuery searchQuery = (SearchQuery) getIntent().getSerializableExtra(EXTRA_SEARCH_QUERY);
        // Never returns null: a missing extra yields a fresh, empty SearchQuery.
        return searchQuery == null ? new SearchQuery() : searchQuery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setDrawerLayout(R.id.drawer_layout);
        setNavigationView(R.id.nav_view);
        setDefaultToolbar(R.id.toolbar);
        setBottomNavigation(R.id.bottom_navigation);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, after any other screen in the stack has run.
        setOnBackPressedAction(this);
    }

    public static Intent createIntent(Context context) {
        // The log fires when the intent is built, even if the activity is never started.
        sendScreenViewLogIfNeeded(context);
        return new Intent(context, SearchActivity.class);
    }

    public static Intent createIntent(Context context, SearchQuery searchQuery) {
        // This call clears the flag, so the one inside createIntent(context) below finds it false
        // and sends nothing. The event is sent at most once.
        sendScreenViewLogIfNeeded(context);
        Intent intent = createIntent(context);
        intent.putExtra(EXTRA_SEARCH_QUERY, searchQuery);
        return intent;
    }

    private static void sendScreenViewLogIfNeeded(Context context) {
        if (isFirstCreate) {
            FAEventName.SEARCH_SCREENVIEW.sendEvent(context);
            isFirstCreate = false;
        }
    }
}
