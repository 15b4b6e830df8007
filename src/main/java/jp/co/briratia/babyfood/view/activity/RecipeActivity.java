/*
 * Shows recipe lists grouped by period as swipeable tabs, with one RecipeFragment page per Period
 * constant, each built from a SearchQuery that filters on that period. onCreate opens on the tab
 * of the period passed through createIntent and logs an analytics event whenever the user selects
 * another page. It also keeps the screen on and sets up a floating ad banner. setContentView must
 * run before any findViewById, and the adapter must be attached before setCurrentItem, since the
 * position only means something once the page count is known.
 */
package jp.co.briratia.babyfood.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.enumerate.SearchField;
import jp.co.briratia.babyfood.models.SearchQuery;
import jp.co.briratia.babyfood.view.fragment.RecipeFragment;
import jp.co.briratia.babyfood.view.parts.form.DfpFloatingBannerView;

public class RecipeActivity extends ApplicationAbstractActivity {

    /**
     * Key under which createIntent stores the Period and getPeriod reads it back.
     */
    private static final String EXTRA_PERIOD = "jp.co.briratia.babyfood.view.activity.RecipeActivity.EXTRA_PERIOD";

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private DfpFloatingBannerView dfpFloatingBannerView;

    /**
     * Returns null when the activity was started without the extra; onCreate then gets -1 from
     * indexOf.
     */
    private Period getPeriod() {
        return (Period) getIntent().getSerializableExtra(EXTRA_PERIOD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recipe);
        setDrawerLayout(R.id.drawer_layout);
        setNavigationView(R.id.nav_view);
        setDefaultToolbar(R.id.toolbar);
        setBottomNavigation(R.id.bottom_navigation);

        // Create the adapter that will return a fragment for each period.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        List<Period> periods = Arrays.asList(Period.values());
        // A tab's position is the Period's index in values(), because SectionsPagerAdapter builds
        // page i from Period.values()[i] in the same order.
        int position = periods.indexOf(getPeriod());

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // The listener is added after this call, so selecting the start tab sends no analytics
        // event; only later page changes do.
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Map<String, String> data = new HashMap<>();
                // Positions 0 to 3 map to FIRST, MEDIUM, LATTER and ALL by fixed number. Any other
                // position still sends the event, with an empty map.
                switch (position) {
                    case 0:
                        data.put("category", Period.FIRST.getValue());
                        break;
                    case 1:
                        data.put("category", Period.MEDIUM.getValue());
                        break;
                    case 2:
                        data.put("category", Period.LATTER.getValue());
                        break;
                    case 3:
                        data.put("category", Period.ALL.getValue());
                        break;
                    default:
                        break;
                }
                FAEventName.TAPPERIOD_PERIODRECIPELIST_.sendEvent(getApplicationContext(), data);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tab labels come from SectionsPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupFloatingBanner();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The only shown place that writes EXTRA_PERIOD; passing null leads to the -1 start position
     * described at getPeriod.
     */
    public static Intent createIntent(Context context, Period period) {
        Intent intent = new Intent(context, RecipeActivity.class);
        intent.putExtra(EXTRA_PERIOD, period);
        return intent;
    }

    /**
     * Inner, not static, so getPageTitle can use the activity's resources and package name. The
     * page count equals the number of Period constants.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
         * each period's query is built once per attached fragment.
         */
        @Override
        public Fragment getItem(int position) {
            Period period = Period.values()[position];
            SearchQuery searchQuery = new SearchQuery();
            searchQuery.setPeriod(period);
            searchQuery.setSearchField(SearchField.PERIOD);
            return RecipeFragment.newInstance(searchQuery);
        }

        @Override
        public int getCount() {
            return Period.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Period period = Period.values()[position];
            // Looks up a string resource whose name is exactly period.getValue(), so every Period
            // value must name an existing string resource, or getString fails on the zero id.
            int id = getResources().getIdentifier(period.getValue(), "string", getPackageName());
            return getResources().getString(id);
        }
    }

    /**
     * Reads the ad unit id and hands it to the banner view, which must already be inflated by
     * setContentView.
     */
    private void setupFloatingBanner() {
        String adUnitId = getString(R.string.dfp_period_recipe_list_floating_banner_ad_unit_id);
        dfpFloatingBannerView = findViewById(R.id.dfp_floating_banner_view);
        dfpFloatingBannerView.configure(this, adUnitId, this);
    }
}
