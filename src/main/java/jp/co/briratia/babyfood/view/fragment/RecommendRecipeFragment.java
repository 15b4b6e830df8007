/*
 * Shows recommended recipes for one recipe in a list that does not scroll on its own, with native
 * ads added as they load. onCreate looks up the recipe by id, fills mRecipes from
 * RecipeModel.getRecommends, requests a DFP custom-format ad and builds the adapter over mRecipes.
 * Only if the DFP request fails does requestGMO run, and it appends at most one ad at the end.
 * Both ad paths edit mRecipes in place and then call notifyDataSetChanged.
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
import jp.co.briratia.babyfood.models.RecipeModel;
import jp.co.briratia.babyfood.models.SearchQuery;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.view.DividerItemDecoration;
import jp.co.briratia.babyfood.view.adapter.RecommendRecipeRecyclerViewAdapter;
import jp.prideto.GSAdManager;
import jp.prideto.GSNativeAdListener;
import jp.prideto.GSNativeAdRequest;
import jp.prideto.GSNativeAdResponse;

/**
 * おすすめレシピに表示されるレシピリスト.
 */
public class RecommendRecipeFragment extends Fragment {
    private static final String ARG_RECIPE_ID = "recipeId";
    private static final String TAG           = RecommendRecipeFragment.class.getName();

    private RecipeEntity mRecipe;

    private RecommendRecipeRecyclerViewAdapter adapter;

    /**
     * The adapter holds this same list, so ad insertions only show up after notifyDataSetChanged.
     */
    private List<Object> mRecipes = new ArrayList<>();

    public RecommendRecipeFragment() {
    }

    public static RecommendRecipeFragment newInstance(RecipeEntity recipe) {
        RecommendRecipeFragment fragment = new RecommendRecipeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RECIPE_ID, recipe.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, mRecipe stays null and is still passed to getRecommends and read in
        // requestDFP.
        if (getArguments() != null)
            mRecipe = RecipeModel.find(getArguments().getInt(ARG_RECIPE_ID));

        for (RecipeEntity e : RecipeModel.getRecommends(mRecipe)) mRecipes.add(e);


        // Only the DFP request starts here. The GMO request is reached only from the DFP failure
        // callback.
        requestDFP();

        // A default SearchQuery is passed because no search query exists on this screen.
        adapter = new RecommendRecipeRecyclerViewAdapter(
                getContext(),
                mRecipes,
                new SearchQuery());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_recipe, container, false);

        // Set the adapter
        Context context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.recommend_recipe_list);
        recyclerView.addItemDecoration(new DividerItemDecoration(context));

        // Returning false from canScrollVertically stops the RecyclerView from scrolling its rows
        // itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Drawable alpha ranges from 0 to 255, so 60 leaves the layout's background about 24%
        // opaque.
        view.getBackground().setAlpha(60);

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
     * DFPでの広告読込.
     */
    private void requestDFP() {
        AdLoader adLoader = new AdLoader.Builder(
                getActivity(),
                getString(R.string.dfp_recommend_recipes_infeed_ad_unit_id))
                .forCustomFormatAd(getString(R.string.dfp_recommend_recipes_infeed_template_id),
                        new NativeCustomFormatAd.OnCustomFormatAdLoadedListener() {
                            @Override
                            public void onCustomFormatAdLoaded(NativeCustomFormatAd ad) {
                                final CharSequence order = ad.getText("Order");
                                // Unlike RecipeFragment, there is no header row to offset. For
                                // example, an Order of "1" gives index 0, which makes the ad the
                                // first row.
                                int index = Integer.parseInt(order.toString()) - 1;

                                // An index equal to the size appends the ad at the end. A larger
                                // one inserts nothing, though the adapter is still notified and
                                // the impression recorded.
                                if (index <= mRecipes.size()) {
                                    mRecipes.add(index, ad);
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
                        // Failure is the only trigger for the GMO fallback, so at most one of the
                        // two ad sources fills this list.
                        requestGMO();
                    }
                })
                .withAdManagerAdViewOptions(new AdManagerAdViewOptions.Builder().build())
                .build();
        adLoader.loadAd(
                DFPManager.getRequest(
                        getContext(),
                        getActivity().getClass().getSimpleName(),
                        mRecipe.getPeriod(),
                        String.valueOf(mRecipe.getId())
                )
        );
    }

    /**
     * GMOでの広告読込.
     * DFPの広告読込に失敗したら呼ばれる.
     */
    private void requestGMO() {
        // The failure callback can arrive after the fragment has left its activity. getString
        // needs an attached context, so the request is dropped in that case.
        if (!isAdded()) return;

        GSNativeAdRequest request = new GSNativeAdRequest(getString(R.string.ad_gmo_id_recommend_recipe));
        request.setListener(new GSNativeAdListener() {
            @Override
            public void onLoadedAds(final List<GSNativeAdResponse> ads) {
                // A null or empty response changes nothing. Otherwise only the first ad is used,
                // and it is appended after every recipe.
                if (ads == null || ads.isEmpty()) return;
                mRecipes.add(ads.get(0));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailLoadedAds(final String errMsg) {
                Log.d(TAG, "requestGMO failed: " + errMsg);
            }
        });

        GSAdManager.requestAds(request);
    }
}
