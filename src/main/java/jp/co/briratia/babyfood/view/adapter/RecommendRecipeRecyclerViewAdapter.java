/*
 * Feeds a RecyclerView from one mixed list that holds recipe entities and two kinds of native ad
 * objects, and picks a layout and holder for each element by its runtime class. getItemViewType
 * turns each element into a view-type constant, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the same element back and passes it to that holder's setData. The
 * list, the context and the search query are shared by all holders, and the query decides whether
 * recipe rows show a period badge. Each holder keeps the last item and context it was bound with,
 * so its click handler can open the recipe detail screen or the ad's link.
 */
package jp.co.briratia.babyfood.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.squareup.picasso.Picasso;

import io.realm.RealmResults;

import java.util.List;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.enumerate.SearchField;
import jp.co.briratia.babyfood.models.SearchQuery;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.view.activity.RecipeDetailActivity;
import jp.co.briratia.babyfood.view.adapter.viewholder.GMOViewHolder;
import jp.prideto.GSNativeAdResponse;

public class RecommendRecipeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These three constants connect getItemViewType to onCreateViewHolder and onBindViewHolder, so
     * all three methods must agree on them.
     */
    private static final int ITEM_VIEWTYPE_CONTENT = 0;
    private static final int ITEM_VIEWTYPE_GMO = 1;
    private static final int ITEM_VIEWTYPE_DFP = 2;
    /**
     * Stored exactly as passed, so the caller's list is the one displayed, in its own order; after
     * the caller changes it, the adapter must be notified before the next layout.
     */
    private final List<Object> mValues;
    private final Context mContext;
    /**
     * Read on every recipe bind to decide whether period badges are shown.
     */
    private final SearchQuery mQuery;

    public RecommendRecipeRecyclerViewAdapter(Context context, List<Object> entities, SearchQuery query) {
        mContext = context;
        mValues = entities;
        mQuery = query;
    }

    /**
     * viewType comes from getItemViewType; any value other than the two ad types gets the recipe
     * layout and holder.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType==ITEM_VIEWTYPE_GMO) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_recipe_gmo, parent, false);
            return new GMOViewHolder(view);
        }else if(viewType==ITEM_VIEWTYPE_DFP){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_recipe_dfp, parent, false);
            return new DFPViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_recipe, parent, false);
            return new RecipeViewHolder(view);
        }
    }

    /**
     * Each cast assumes the element at position still has the class that getItemViewType saw for
     * it; if the list changed without a notify call, the cast can throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType()==ITEM_VIEWTYPE_GMO){
            Log.i("onBindViewHolder: ","gmo");
            GSNativeAdResponse response =  (GSNativeAdResponse) mValues.get(position);
            ((GMOViewHolder) holder).setData(response, mContext);
            // Runs on every bind, so a row that scrolls away and is bound again reports another
            // impression.
            response.sendImpression();
        }else if(holder.getItemViewType()==ITEM_VIEWTYPE_DFP){
            Log.i("onBindViewHolder: ","dfp");
            NativeCustomFormatAd ad =  (NativeCustomFormatAd) mValues.get(position);
            ((DFPViewHolder) holder).setData(ad, mContext);
        }else{
            Log.i("onBindViewHolder: ","recipe");
            RecipeEntity recipe =  (RecipeEntity) mValues.get(position);
            ((RecipeViewHolder) holder).setData(recipe, mContext);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * The two ad classes are checked first, and everything else is treated as content, so every
     * non-ad element must be a RecipeEntity for the cast in onBindViewHolder.
     */
    public int getItemViewType(int position) {
        if (mValues.get(position) instanceof GSNativeAdResponse) {
            return ITEM_VIEWTYPE_GMO;
        }else if (mValues.get(position) instanceof NativeCustomFormatAd) {
            return ITEM_VIEWTYPE_DFP;
        } else {
            return ITEM_VIEWTYPE_CONTENT;
        }
    }

    /**
     * An inner, non-static class, so it can read the adapter's mQuery when it binds.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View mView;
        private final TextView mTitleView;
        private final TextView mIngredientView;
        private final TextView mPeriodAllView;
        private final TextView mPeriodFirstView;
        private final TextView mPeriodMediumView;
        private final TextView mPeriodLatterView;
        private final ImageView mThumbnailImageView;
        private RecipeEntity mRecipe;
        private Context mContext;

        public RecipeViewHolder(View view) {
            super(view);
            itemView.setOnClickListener(this);
            mView = view;
            mTitleView = view.findViewById(R.id.title);
            mIngredientView = view.findViewById(R.id.ingredient);
            mThumbnailImageView = view.findViewById(R.id.thumbnail);
            mPeriodAllView = view.findViewById(R.id.period_all);
            mPeriodFirstView = view.findViewById(R.id.period_first);
            mPeriodMediumView = view.findViewById(R.id.period_medium);
            mPeriodLatterView = view.findViewById(R.id.period_latter);
        }

        /**
         * Joins the ingredient names with a full-width bar; for example, three ingredients A, B
         * and C give "A｜B｜C", and an empty ingredient list gives an empty string.
         */
        public void setData(RecipeEntity recipe, Context context) {
            this.mRecipe = recipe;
            this.mContext = context;
            mTitleView.setText(recipe.getName());
            Picasso.get().load(recipe.getSmallImageUrl()).into(mThumbnailImageView);
            RealmResults<IngredientEntity> ingredients = recipe.getIngredients();
            int count = ingredients.size();
            String[] titles = new String[count];
            for (int index = 0; index < count; index++) {
                titles[index] = ingredients.get(index).getName();
            }
            mIngredientView.setText(TextUtils.join("｜", titles));

            // False only when the search is by period and the chosen period is not ALL. For
            // example, field PERIOD with FIRST hides every badge, while field PERIOD with ALL, or
            // any other search field, shows the recipe's own badge.
            boolean showsPeriod = (mQuery.getSearchField() != SearchField.PERIOD || mQuery.getPeriod() == Period.ALL);
            updatePeriodView(showsPeriod);
        }

        @Override
        public void onClick(View v) {
            Activity activity = (Activity) mContext;
            // The analytics event is sent before the detail activity is started, using the recipe
            // stored by the last setData.
            FAEventName.TAPRECIPELINK_RECIPE.sendEvent(mContext);
            mContext.startActivity(RecipeDetailActivity.createIntent(mContext, mRecipe));
        }

        /**
         * All four badges are hidden first because holders are reused. Then at most one is shown,
         * and only when showsPeriod is true.
         */
        private void updatePeriodView(boolean showsPeriod) {
            // Every badge is reset before one is chosen, so a recycled holder never keeps the
            // badge from its previous recipe.
            Period period = Period.fromValue(mRecipe.getPeriod());
            TextView[] periodViews =
                    new TextView[]{mPeriodAllView, mPeriodFirstView, mPeriodMediumView, mPeriodLatterView};
            for (TextView periodView : periodViews) {
                periodView.setVisibility(View.INVISIBLE);
            }
            if (!showsPeriod) {
                return;
            }
            switch (period) {
                case FIRST:
                    mPeriodFirstView.setVisibility(View.VISIBLE);
                    break;
                case MEDIUM:
                    mPeriodMediumView.setVisibility(View.VISIBLE);
                    break;
                case LATTER:
                    mPeriodLatterView.setVisibility(View.VISIBLE);
                    break;
                // Covers ALL and any other Period constant, so a recipe whose period is not FIRST,
                // MEDIUM or LATTER shows the "all" badge.
                default:
                    mPeriodAllView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A static class with no access to adapter state; it gets its context only through setData.
     */
    static class DFPViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        private NativeCustomFormatAd mCustomFormatAd;
        private TextView mAdTitle;
        private TextView mAdContent;
        private ImageView mAdImage;
        private String mUrl;
        private Context mContext;

        public DFPViewHolder(View view) {
            super(view);
            itemView.setOnClickListener(this);
            mAdTitle = view.findViewById(R.id.title);
            mAdContent = view.findViewById(R.id.content);
            mAdImage = view.findViewById(R.id.thumbnail);
        }

        void setData(NativeCustomFormatAd customFormatAd, Context context){
            mCustomFormatAd = customFormatAd;
            // Fills the views from the custom-format assets named "Headline", "Advertiser" and
            // "MainImage", read by name from the ad.
            mAdTitle.setText(customFormatAd.getText("Headline"));
            mAdContent.setText(customFormatAd.getText("Advertiser"));
            mAdImage.setImageDrawable(customFormatAd.getImage("MainImage").getDrawable());
            mContext = context;
            // The "LinkURL" text asset is kept as a string so that onClick can open it later.
            mUrl = customFormatAd.getText("LinkURL").toString();
        }

        @Override
        public void onClick(View v) {
            // First reports the click to the ad object under the "Headline" asset name, then opens
            // the stored URL with an ACTION_VIEW intent.
            mCustomFormatAd.performClick("Headline");
            Uri uri = Uri.parse(mUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }
}
