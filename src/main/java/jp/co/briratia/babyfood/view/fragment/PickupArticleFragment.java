/*
 * Shows a non-scrolling list of pickup articles for one Period, optionally followed by a single
 * native ad. onCreate reads the period from the arguments, defaulting to ALL, and copies the
 * articles from ArticleModel.pickup into a shared List<Object>. It then builds the adapter on that
 * list, and onCreateView only attaches that adapter to a RecyclerView. When the host is
 * RecipeDetailActivity, an ad request is also sent. Its callback appends the first returned ad to
 * the same list and redraws, so the list can mix ArticleEntity and ad response objects.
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

import java.util.ArrayList;
import java.util.List;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.models.ArticleModel;
import jp.co.briratia.babyfood.models.entities.ArticleEntity;
import jp.co.briratia.babyfood.view.DividerItemDecoration;
import jp.co.briratia.babyfood.view.adapter.ArticleRecyclerViewAdapter;
import jp.prideto.GSAdManager;
import jp.prideto.GSNativeAdListener;
import jp.prideto.GSNativeAdRequest;
import jp.prideto.GSNativeAdResponse;

public class PickupArticleFragment extends Fragment {
    /**
     * Key for the Period's string value in the arguments; newInstance writes it and onCreate turns
     * it back into a Period with fromValue.
     */
    private static final String ARG_PERIOD = "period";

    private Period mPeriod = Period.ALL;
    /**
     * Mixed list: article entities first, then at most one ad response appended later by the ad
     * callback.
     */
    private List<Object> articles = new ArrayList<>();
    private ArticleRecyclerViewAdapter adapter;

    private static final String TAG = PickupArticleFragment.class.getName();

    public PickupArticleFragment() {
    }

    @SuppressWarnings("unused")
    public static PickupArticleFragment newInstance(Period period) {
        PickupArticleFragment fragment = new PickupArticleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PERIOD, period.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPeriod = Period.fromValue(getArguments().getString(ARG_PERIOD));
        }

        // Articles are added before the ad request is sent, so an ad that loads later lands after
        // them.
        for (ArticleEntity entity : ArticleModel.pickup(mPeriod)) {
            articles.add(entity);
        }

        // The host is matched by its simple class name as a string, so the ad is requested only
        // for an activity with exactly that name.
        if (getActivity().getClass().getSimpleName().equals("RecipeDetailActivity")) {
            requestGMO();
        }

        // Built in onCreate rather than onCreateView, so the same adapter and list are reused if
        // the view is recreated, and the ad callback can notify it.
        adapter = new ArticleRecyclerViewAdapter(getContext(), articles);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pickup_article, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.pickup_article_recyclerview);
        Context context = view.getContext();
        recyclerView.addItemDecoration(new DividerItemDecoration(context));
        // Vertical scrolling is turned off, so this RecyclerView never scrolls by itself and shows
        // its rows at full height within its parent.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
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

    private void requestGMO() {
        // The ad unit id comes from a string resource.
        GSNativeAdRequest request = new GSNativeAdRequest(getString(R.string.ad_gmo_id_pickup_article));

        request.setListener(new GSNativeAdListener() {
            @Override
            public void onLoadedAds(List<GSNativeAdResponse> list) {
                // Null or empty results are ignored; from a larger batch only the first ad is
                // appended.
                if (list != null && !list.isEmpty()) {
                    articles.add(list.get(0));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailLoadedAds(String errMsg) {
                // A failed load leaves the article list unchanged and is only logged.
                Log.d(TAG, "requestGMO failed: " + errMsg);
            }
        });

        GSAdManager.requestAds(request);
    }
}
