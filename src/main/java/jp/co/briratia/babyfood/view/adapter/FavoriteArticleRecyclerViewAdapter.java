/*
 * Shows the user's favorite articles as rows inflated from fragment_article, each with a title
 * and, when the entity has an eyecatch URL, a thumbnail loaded by Picasso. The adapter reads rows
 * straight from the caller's list. Each bind hands the entity to its ViewHolder, which keeps it in
 * mItem. A tap on the row passes that same entity to the fragment's listener and then sends an
 * analytics event carrying the article's path.
 */
package jp.co.briratia.babyfood.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.models.entities.ArticleFavoriteEntity;
import jp.co.briratia.babyfood.view.fragment.FavoriteArticleFragment;

/**
 * お気に入り記事の一覧。タップは fragment のリスナーに渡す
 */
public class FavoriteArticleRecyclerViewAdapter extends RecyclerView.Adapter<FavoriteArticleRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference. After changing it, the caller must notify this
     * adapter.
     */
    private final List<ArticleFavoriteEntity> mValues;
    /**
     * Used only for sending the tap event; rows are inflated with the parent's context.
     */
    private final Context mContext;
    private final FavoriteArticleFragment.OnListFragmentInteractionListener mListener;

    public FavoriteArticleRecyclerViewAdapter(final Context context,
                                              final List<ArticleFavoriteEntity> items,
                                              final FavoriteArticleFragment.OnListFragmentInteractionListener listener) {
        mContext = context;
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row's root its layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_article, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position must be below mValues.size(), so the list and the adapter's notifications
        // have to stay in step.
        holder.setData(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView mThumbnailImageView;
        private final TextView mTitleTextView;

        /**
         * Set by every setData and read in onClick, so a recycled holder reports the entity it
         * shows now.
         */
        private ArticleFavoriteEntity mItem;

        public ViewHolder(final View view) {
            super(view);
            // The listener sits on the whole row, so a tap anywhere on it counts, not only on the
            // title.
            itemView.setOnClickListener(this);
            this.mTitleTextView = view.findViewById(R.id.title);
            this.mThumbnailImageView = view.findViewById(R.id.thumbnail);
        }

        public void setData(final ArticleFavoriteEntity item) {
            this.mItem = item;
            mTitleTextView.setText(item.getTitle());
            final String url = item.getEyeCatchUrl();
            // A favorite's eyecatch_url may be null; null or empty skips the Picasso load.
            if (url != null && !url.isEmpty()) {
                Picasso.get().load(url).into(mThumbnailImageView);
            }
        }

        @Override
        public void onClick(View v) {
            // Without a listener, a tap does nothing and no event is sent.
            if (mListener != null) {
                // The listener runs first; the event sent after it takes "path" from the same
                // entity.
                mListener.onListFragmentInteraction(mItem);

                Map<String, String> params = new HashMap<>();
                params.put("path", mItem.getPath());
                FAEventName.TAPARTICLE_FAVOLIST_.sendEvent(mContext, params);
            }
        }
    }
}
