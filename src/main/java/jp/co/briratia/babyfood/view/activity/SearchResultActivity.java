/*
 * Shows recipe search results for a SearchQuery carried in the launching Intent. createIntent
 * stores the query as a Serializable extra, and onCreate reads it back before anything else.
 * onCreate then sets up the shared drawer, toolbar and bottom navigation, derives a title and an
 * optional description from the query, and passes the same query to a RecipeFragment that shows
 * the list. Period and allergy labels are string resources looked up by names taken from the enum
 * values.
 */
package jp.co.briratia.babyfood.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.Allergy;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.models.SearchQuery;
import jp.co.briratia.babyfood.view.fragment.RecipeFragment;

public class SearchResultActivity extends ApplicationAbstractActivity {


    /**
     * Callers should launch this screen through this method so the query is stored under the key
     * that onCreate reads.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull SearchQuery query) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(ARG_SEARCH_QUERY, query);
        return intent;
    }

    private static final String ARG_SEARCH_QUERY = "search-query";

    private SearchQuery mSearchQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before any view setup because the title, the description and the fragment all
        // depend on it; the cast fails if the extra holds anything other than a SearchQuery.
        mSearchQuery = (SearchQuery) getIntent().getSerializableExtra(ARG_SEARCH_QUERY);

        setContentView(R.layout.activity_search_result);

        setDrawerLayout(R.id.drawer_layout);
        setNavigationView(R.id.nav_view);

        setDefaultToolbar(R.id.toolbar);

        setBottomNavigation(R.id.bottom_navigation);

        setTitle(buildTitle(mSearchQuery));

        TextView descriptionText = findViewById(R.id.description);
        String descriptionString = buildDescription(mSearchQuery);
        // An empty description means there is no exclusion keyword, the isHandy flag is off and
        // there are no allergies, so the text view is removed from the layout rather than left
        // blank.
        if (descriptionString.isEmpty()) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setText(descriptionString);
            descriptionText.setVisibility(View.VISIBLE);
        }

        RecipeFragment recipeFragment = RecipeFragment.newInstance(mSearchQuery);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // The tag lets the fragment be looked up later through the fragment manager.
        t.add(R.id.container, recipeFragment, "recipeFragment");
        t.commit();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Puts the keyword (only when non-empty) and then the period label into the result-title
     * template, joined by the Japanese comma. For example, keyword "carrot" and period label "P"
     * give 「carrot、P」の検索結果, and an empty keyword gives 「P」の検索結果.
     */
    private String buildTitle(@NonNull SearchQuery query) {

        List<String> components = new ArrayList<>();

        String keyword = query.getKeyword();
        Period period = query.getPeriod();

        if (!keyword.isEmpty()) {
            components.add(keyword);
        }

        Resources resources = getResources();
        // The period value is used as a string resource name; getIdentifier returns 0 when no such
        // resource exists, and getString then throws Resources.NotFoundException.
        components.add(resources.getString(
                resources.getIdentifier(period.getValue(), "string", getPackageName())));

        return String.format("「%s」の検索結果", TextUtils.join("、", components));
    }

    /**
     * Each active filter becomes one line, and the lines are joined by newlines in a fixed order:
     * excluded keyword, then the isHandy flag, then excluded allergies.
     */
    private String buildDescription(@NonNull SearchQuery query) {

        List<String> components = new ArrayList<String>();

        String exclusionKeyword = query.getExclusionKeyword();
        if (!exclusionKeyword.isEmpty()) {
            components.add(String.format("「%s」を含まない", exclusionKeyword));
        }

        if (query.isHandy()) {
            components.add("「手づかみ」できる");
        }

        String allergiesString = buildAllergiesString(query.getAllergies());
        if (!allergiesString.isEmpty()) {
            components.add(allergiesString);
        }

        return TextUtils.join("\n", components);
    }

    /**
     * Maps each allergy to the string resource named by its value and joins the names into one
     * "does not contain" phrase; an empty array yields "", which buildDescription then drops.
     */
    private String buildAllergiesString(Allergy[] allergies) {
        Resources resources = getResources();

        List<String> names = new ArrayList<>();
        for (Allergy allergy : allergies) {
            names.add(resources.getString(
                    resources.getIdentifier(allergy.getValue(), "string", getPackageName()))
            );
        }

        if (names.isEmpty()) {
            return "";

        } else {
            return String.format("「%s」を含まない", TextUtils.join("、", names));
        }
    }
}
