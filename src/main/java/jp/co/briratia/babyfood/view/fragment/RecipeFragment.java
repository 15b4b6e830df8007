/*
 * Shows a recipe list for a search query, optionally headed by an ingredient, and mixes in native
 * ads as they arrive. onCreate fills the shared recipes list, starts two ad requests and builds
 * the adapter over that same list. onCreateView then attaches the adapter to a RecyclerView. Each
 * ad callback later inserts into recipes in place and calls notifyDataSetChanged, so the list and
 * the adapter must stay the same objects for the whole life of the fragment.
 */
package jp.co.briratia.babyfood.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.ArrayList;
import java.util.List;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.common.DFPManager;
import jp.co.briratia.babyfood.models.IngredientModel;
import jp.co.briratia.babyfood.models.RecipeModel;
import jp.co.briratia.babyfood.models.SearchQuery;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.view.DividerItemDecoration;
import jp.co.briratia.babyfood.view.adapter.RecipeRecyclerViewAdapter;
import jp.prideto.GSAdManager;
import jp.prideto.GSNativeAdListener;
import jp.prideto.GSNativeAdRequest;
import jp.prideto.GSNativeAdResponse;

public class RecipeFragment extends Fragment {
    /**
     * The search query is stored whole as a Serializable. The ingredient is stored only by its id
     * and is looked up again through IngredientModel.find in onCreate.
     */
    private static final String ARG_SEARCH_QUERY = "search-query";
    private static final String ARG_INGREDIENT_ID = "ingredient-id";
    private static final String TAG = RecipeFragment.class.getName();

    private SearchQuery mSearchQuery;
    private IngredientEntity mIngredientEntity;

    private RecipeRecyclerViewAdapter adapter;

    /**
     * Holds rows of mixed types: an optional IngredientEntity header at position 0, RecipeEntity
     * rows, and ad objects (NativeCustomFormatAd, GSNativeAdResponse). The adapter gets this same
     * list, so ads become visible only through in-place edits followed by notifyDataSetChanged.
     */
    private List<Object> recipes = new ArrayList<>();

    public RecipeFragment() {
    }

    public static RecipeFragment newInstance(SearchQuery searchQuery, IngredientEntity ingredientEntity) {
        RecipeFragment fragment = new RecipeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SEARCH_QUERY, searchQuery);
        fragment.setArguments(args);

        // The ingredient is kept in a field, and its id in the arguments, so a fragment
        // recreated from saved state finds it again.
        fragment.setIngredientEntity(ingredientEntity);
        if (ingredientEntity != null) args.putInt(ARG_INGREDIENT_ID, ingredientEntity.getId());

        return fragment;
    }

    public static RecipeFragment newInstance(SearchQuery searchQuery) {
        return newInstance(searchQuery, null);
    }

    public void setIngredientEntity(IngredientEntity ingredientEntity) {
        this.mIngredientEntity = ingredientEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mSearchQuery = (SearchQuery) getArguments().getSerializable(ARG_SEARCH_QUERY);
            // An ingredient set through newInstance takes precedence. The id lookup runs only when
            // the field is still null, as when the fragment is recreated without a call to
            // setIngredientEntity.
            if (mIngredientEntity == null && getArguments().containsKey(ARG_INGREDIENT_ID)) {
                mIngredientEntity = IngredientModel.find(getArguments().getInt(ARG_INGREDIENT_ID));
            }
        }

        // The header row is added only when an ingredient is present and its description text is
        // non-empty. Otherwise the ingredient is not shown, and the DFP callback applies no offset
        // for it.
        if (this.isFromIngredient()) {
            recipes.add(mIngredientEntity);
        }

        for(RecipeEntity re: RecipeModel.search(mSearchQuery)) {
            recipes.add(re);
        }

        // Both ad requests start before the adapter is assigned. Their callbacks insert into
        // recipes later and call adapter.notifyDataSetChanged.
        requestGMO();
        requestDFP();

        adapter = new RecipeRecyclerViewAdapter(getContext(), recipes, mSearchQuery);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipe_list, container, false);

        // Set the adapter
        RecyclerView recyclerView = view.findViewById(R.id.list);
        Context context = view.getContext();
        recyclerView.addItemDecoration(new DividerItemDecoration(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 食材レシピ由来かどうかを判定
     */
    private boolean isFromIngredient() {
        return ((mIngredientEntity != null) &&
                (!mIngredientEntity.getDescriptionText().isEmpty()));
    }

    private void requestDFP() {
        AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.dfp_recipe_list_infeed_ad_unit_id))
                .forCustomFormatAd(getString(R.string.dfp_recipe_list_infeed_template_id),
                        new NativeCustomFormatAd.OnCustomFormatAdLoadedListener() {
                            @Override
                            public void onCustomFormatAdLoaded(NativeCustomFormatAd ad) {
                                Log.d("DFPINFEED:", "onCustomTemplateAdLoaded");
                                final CharSequence order = ad.getText("Order");
                                // The "Order" text is a 1-based row position. For example, "3"
                                // gives index 2. With the ingredient header at position 0, that
                                // becomes 3, so the ad appears after the header and two recipes.
                                // The index counts whatever rows are in the list at that moment,
                                // including any ads that were already inserted.
                                int index = Integer.parseInt(order.toString()) - 1;
                                if (isFromIngredient()) index += 1;

                                // An index equal to size appends the ad at the end. A larger index
                                // inserts nothing, but the adapter is still notified and the
                                // impression is still recorded.
                                if (index <= recipes.size()) {
                                    recipes.add(index, ad);
                                }
                                adapter.notifyDataSetChanged();
                                ad.recordImpression();
                            }
                        },
                        new NativeCustomFormatAd.OnCustomClickListener() {
                            @Override
                            public void onCustomClick(NativeCustomFormatAd ad, final String assetName) {
                                Log.d("DFPINFEED:", "onCustomClick");
                            }
                        }
                )
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        Log.d("DFPINFEED:", "onAdFailedToLoad errorCode:" + Integer.toString(error.getCode()));
                        adapter.notifyDataSetChanged();
                    }
                })
                .withAdManagerAdViewOptions(new AdManagerAdViewOptions.Builder().build())
                .build();
        // Passes the search query's period value and null as the final argument. In
        // RecommendRecipeFragment, that argument is a recipe id instead.
        adLoader.loadAd(DFPManager.getRequest(getContext(), getActivity().getClass().getSimpleName(), mSearchQuery.getPeriod().getValue(), null));
    }

    private void requestGMO() {
        GSNativeAdRequest request = new GSNativeAdRequest(getString(R.string.ad_gmo_id_recipe));
        request.setListener(new GSNativeAdListener() {
            @Override
            public void onLoadedAds(final List<GSNativeAdResponse> ads) {
                // Ads go at positions 6, 13, 20 and so on. Each insert shifts later rows, so six
                // list rows sit between consecutive ads. For example, with 20 rows and 3 ads,
                // inserts happen at 6 (size 21), 13 (size 22) and 20 (size 23).
                int pos = 6;
                for (GSNativeAdResponse ad : ads) {
                    // Once pos reaches the list size, that ad is skipped and pos does not advance.
                    // Every remaining ad is then skipped as well.
                    if (pos < recipes.size()) {
                        recipes.add(pos, ad);
                        pos += 7;
                    }
                }
                RecipeFragment.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailLoadedAds(final String errMsg) {
                Log.d(TAG, "requestGMO failed: " + errMsg);
            }
        });

        GSAdManager.requestAds(request);
    }
}
