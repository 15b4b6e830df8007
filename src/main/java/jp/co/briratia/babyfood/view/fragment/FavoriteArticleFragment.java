/*
 * Shows the stored favorite articles as a vertical list and opens a tapped article in the in-app
 * browser. onCreateView queries every favorite from Realm once and picks either a blank-state
 * layout or a list layout. Only when the inflated root is a RecyclerView does it attach the
 * divider, layout manager, adapter and a change listener. The Realm change listener redraws the
 * adapter whenever the live results change. The tap listener, built as a field, is handed to the
 * adapter to launch the browser.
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

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.ArticleFavoriteModel;
import jp.co.briratia.babyfood.models.entities.ArticleFavoriteEntity;
import jp.co.briratia.babyfood.view.DividerItemDecoration;
import jp.co.briratia.babyfood.view.activity.BrowserActivity;
import jp.co.briratia.babyfood.view.adapter.FavoriteArticleRecyclerViewAdapter;

/**
 * A fragment representing a list of favorite articles.
 */
public class FavoriteArticleFragment extends Fragment {
    /**
     * Created only when the list layout is inflated; the Realm change listener calls into it, so
     * it must exist before that listener is registered.
     */
    private FavoriteArticleRecyclerViewAdapter mFavoriteArticleRecyclerViewAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FavoriteArticleFragment() {
    }

    @SuppressWarnings("unused")
    public static FavoriteArticleFragment newInstance() {
        return new FavoriteArticleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // RealmResults are live, so later inserts and deletes show up in this same object and fire
        // the change listener registered below.
        RealmResults<ArticleFavoriteEntity> favorites = ArticleFavoriteModel.findAll();

        View view;

        // With no favorites the blank layout is used; when the inflated root is not a
        // RecyclerView, the whole setup block below is skipped, so no adapter or change listener
        // is attached to this view.
        if (favorites.isEmpty()) {
            view = inflater.inflate(R.layout.fragment_favorite_blank, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_article_list, container, false);
        }

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.addItemDecoration(new DividerItemDecoration(context));
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            mFavoriteArticleRecyclerViewAdapter = new FavoriteArticleRecyclerViewAdapter(getContext(), favorites,
                    mListener);

            // Registered only after the adapter field is assigned, because the listener calls
            // notifyDataSetChanged on that field.
            favorites.addChangeListener(mRealmChangeListener);

            recyclerView.setAdapter(mFavoriteArticleRecyclerViewAdapter);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Notified when an item in the list is tapped.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Implemented by the listener field below, which is passed to the list adapter together
         * with the results.
         */
        void onListFragmentInteraction(ArticleFavoriteEntity item);
    }

    // タップしたら、Browserにjumpさせたい
    private FavoriteArticleFragment.OnListFragmentInteractionListener mListener = new FavoriteArticleFragment.OnListFragmentInteractionListener() {
        @Override
        public void onListFragmentInteraction(ArticleFavoriteEntity item) {
            Log.d("list", item.toString());
            // Opens the favorite's URL and title in BrowserActivity; the trailing true is passed
            // to createIntent unchanged.
            startActivity(BrowserActivity.createIntent(getContext(), item.getUrl(), item.getTitle(), true));
        }
    };

    private RealmChangeListener mRealmChangeListener = new RealmChangeListener() {
        @Override
        public void onChange(Object o) {
            // The whole list is redrawn on any change, as this callback form delivers no per-row
            // change set.
            mFavoriteArticleRecyclerViewAdapter.notifyDataSetChanged();
        }
    };
}
