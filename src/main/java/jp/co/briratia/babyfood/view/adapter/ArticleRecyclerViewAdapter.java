/*
 * Feeds a RecyclerView from a single list that mixes article entries and native ad responses.
 * getItemViewType picks the type from each item's runtime class, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the item back to that class. All three
 * methods must therefore agree on the same type constants. Article holders show a title, a
 * thumbnail and read styling. On tap they open the article in BrowserActivity and log an event
 * chosen by the hosting screen.
 */
package jp.co.briratia.babyfood.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.models.entities.ArticleEntity;
import jp.co.briratia.babyfood.view.TextViewHelper;
import jp.co.briratia.babyfood.view.activity.BrowserActivity;
import jp.co.briratia.babyfood.view.adapter.viewholder.GMOViewHolder;
import jp.prideto.GSNativeAdResponse;

public class ArticleRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEWTYPE_CONTENT = 0;
    private static final int ITEM_VIEWTYPE_GMO = 1;

    /**
     * The list passed to the constructor is kept as is, so changes the caller makes to it show
     * here once the adapter is notified. Any entry that is not a GSNativeAdResponse is cast to
     * ArticleEntity when bound.
     */
    private final List<Object> mValues;
    private final Context mContext;

    public ArticleRecyclerViewAdapter(final Context context,
                                      final List<Object> items) {
        mContext = context;
        mValues = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEWTYPE_GMO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_article_gmo, parent, false);
            return new GMOViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_article, parent, false);
            return new ArticleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == ITEM_VIEWTYPE_GMO) {
            final GSNativeAdResponse adResponse = (GSNativeAdResponse) mValues.get(position);
            final GMOViewHolder gmoHolder = (GMOViewHolder) holder;
            gmoHolder.setData(adResponse, mContext);
            // An impression is sent on every bind, so an ad that scrolls away and is bound again
            // reports again.
            adResponse.sendImpression();
        } else {
            final ArticleEntity articleEntity = (ArticleEntity) mValues.get(position);
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            articleViewHolder.setData(articleEntity, mContext);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a GSNativeAdResponse becomes an ad row and every other entry is treated as content;
        // for example [article, ad, article] yields types 0, 1, 0.
        if (mValues.get(position) instanceof GSNativeAdResponse) {
            return ITEM_VIEWTYPE_GMO;
        } else {
            return ITEM_VIEWTYPE_CONTENT;
        }
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set by setData and used in onClick both to start the browser and, through its class
         * name, to pick the analytics event.
         */
        private Context mContext;
        private RecyclerView mRecyclerView;

        private final View mView;
        private final ImageView mThumbnailImageView;
        private final TextView mTitleTextView;

        private ArticleEntity mArticle;

        public ArticleViewHolder(final View view) {
            super(view);
            // The whole row is tappable, and onClick uses the article stored by the latest setData
            // call.
            itemView.setOnClickListener(this);
            this.mView = view;
            this.mTitleTextView = view.findViewById(R.id.title);
            this.mThumbnailImageView = view.findViewById(R.id.thumbnail);
        }

        public void setData(final ArticleEntity article, final Context context) {
            this.mArticle = article;
            this.mContext = context;
            mTitleTextView.setText(article.getTitle());
            final String url = article.getEyeCatchUrl();
            // getEyeCatchUrl must not be null. An empty URL skips the Picasso load, and a recycled
            // holder drops the previous article's image and any load still running for it.
            if (!url.isEmpty()) {
                Picasso.get().load(url).into(mThumbnailImageView);
            } else {
                Picasso.get().cancelRequest(mThumbnailImageView);
                mThumbnailImageView.setImageDrawable(null);
            }
            // Read and unread titles get different text styles, set on every bind so a recycled
            // holder does not keep the other state.
            if (article.isRead()) {
                TextViewHelper.setTextAppearance(mTitleTextView, mContext, R.style.Article_Read);
            } else {
                TextViewHelper.setTextAppearance(mTitleTextView, mContext, R.style.Article);
            }
        }

        @Override
        public void onClick(View v) {
            Activity activity = (Activity) mContext;
            mContext.startActivity(
                    BrowserActivity.createIntent(mContext, mArticle.getUrl(), mArticle.getTitle(), true)
            );
            // Matching by simple class name means only HomeActivity and RecipeDetailActivity log
            // an event; taps from any other screen still open the browser but send nothing.
            if (mContext.getClass().getSimpleName().equals("HomeActivity")){
                FAEventName.TAPPICKUPARTICLE_HOME.sendEvent(mContext);
            } else if (mContext.getClass().getSimpleName().equals("RecipeDetailActivity")){
                FAEventName.TAPPICKUPARTICLE_RECIPE.sendEvent(mContext);
            }
        }
    }
}
