package jp.co.briratia.babyfood.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.view.fragment.FavoriteArticleFragment;
import jp.co.briratia.babyfood.view.fragment.FavoriteRecipeFragment;

/**
 * お気に入り画面（下部タブ）
 * Shows one favorite-recipe tab per Period value, in declaration order, then one favorite-article
 * tab.
 */
public class FavoriteActivity extends ApplicationAbstractActivity {

    private static final String CATEGORY_ARTICLE = "article";

    /**
     * Static, so the flag lasts for the whole process. The favorite screen-view event is sent at
     * most once until the process restarts.
     */
    private static boolean isFirstCreate = true;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorite);
        setDrawerLayout(R.id.drawer_layout);
        setNavigationView(R.id.nav_view);
        setDefaultToolbar(R.id.toolbar);
        setBottomNavigation(R.id.bottom_navigation);

        // Create the adapter that will return a fragment for each period and the articles.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Only page changes after the first page is shown send the category-tap event.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Map<String, String> data = new HashMap<>();
                if (position < Period.values().length) {
                    data.put("category", Period.values()[position].getValue());
                } else {
                    data.put("category", CATEGORY_ARTICLE);
                }
                FAEventName.TAPCATEGORY_FAVOLIST_.sendEvent(getApplicationContext(), data);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab labels come from SectionsPagerAdapter.getPageTitle for each position.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setOnBackPressedAction(this);
    }

    public static Intent createIntent(Context context) {
        // Logs when the intent is built, not when the activity is shown.
        sendScreenViewLogIfNeeded(context);
        return new Intent(context, FavoriteActivity.class);
    }

    private static void sendScreenViewLogIfNeeded(Context context) {
        if (isFirstCreate) {
            FAEventName.FAVORITE_SCREENVIEW.sendEvent(context);
            isFirstCreate = false;
        }
    }

    /**
     * Position n below Period.values().length maps to Period.values()[n]; the last position is
     * the article page.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position < Period.values().length) {
                return FavoriteRecipeFragment.newInstance(Period.values()[position]);
            }
            return FavoriteArticleFragment.newInstance();
        }

        @Override
        public int getCount() {
            return Period.values().length + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position < Period.values().length) {
                Period period = Period.values()[position];
                // Each Period value must also name a string resource.
                int id = getResources().getIdentifier(period.getValue(), "string", getPackageName());
                return getResources().getString(id);
            }
            return getString(R.string.favorite_article);
        }
    }
}
