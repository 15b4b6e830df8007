/*
 * Feeds a RecyclerView from one list that can hold an ingredient header, two kinds of native ad
 * and recipe entries. getItemViewType maps each entry's runtime class to one of four type
 * constants, onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder
 * casts the entry back and fills the holder, so all three must agree. Recipe rows show the name, a
 * thumbnail, the joined ingredient names and a period badge whose visibility depends on the
 * SearchQuery given to the constructor. Tapping a recipe opens RecipeDetailActivity and logs an
 * event chosen by the hosting screen. Custom-format ad rows report the click to the ad and open
 * its link URL.
 */
package jp.co.briratia.babyfood.view.adapter;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.enumerate.SearchField;
import jp.co.briratia.babyfood.models.SearchQuery;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.view.activity.RecipeDetailActivity;
import jp.co.briratia.babyfood.view.adapter.viewholder.GMOViewHolder;
import jp.co.briratia.babyfood.view.adapter.viewholder.IngredientMemoHeaderViewHolder;
import jp.prideto.GSNativeAdResponse;

public class RecipeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_VIEWTYPE_CONTENT = 0;
    private static final int ITEM_VIEWTYPE_GMO = 1;
    private static final int ITEM_VIEWTYPE_DFP = 2;
    private static final int ITEM_VIEWTYPE_HEADER = 3;

    /**
     * The caller's list is kept as is. Any entry that is not an IngredientEntity,
     * GSNativeAdResponse or NativeCustomFormatAd is cast to RecipeEntity when bound.
     */
    private final List<Object> mValues;
    /**
     * Each recipe holder's setData reads this to decide whether period badges are shown.
     * RecipeViewHolder is an inner class and reaches it through the enclosing adapter instance.
     */
    private final SearchQuery mQuery;
    private final Context mContext;

    public RecipeRecyclerViewAdapter(final Context context,
                                     final List<Object> items,
                                     final SearchQuery query) {
        mContext = context;
        mValues = items;
        mQuery = query;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if(viewType == ITEM_VIEWTYPE_HEADER){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_ingredient_memo, parent, false);
            return new IngredientMemoHeaderViewHolder(view);
        }else if (viewType == ITEM_VIEWTYPE_GMO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_recipe_gmo, parent, false);
            return new GMOViewHolder(view);
        } else if (viewType == ITEM_VIEWTYPE_DFP) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_recipe_dfp, parent, false);
            return new DFPViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_recipe, parent, false);
            return new RecipeViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder.getItemViewType() == ITEM_VIEWTYPE_HEADER) {
            Log.i("onBindViewHolder: ", "header");
            final IngredientEntity ingredientEntity = (IngredientEntity) mValues.get(position);
            final IngredientMemoHeaderViewHolder ingredientMemoHeaderViewHolder = (IngredientMemoHeaderViewHolder) holder;
            ingredientMemoHeaderViewHolder.setData(ingredientEntity);
        }else if (holder.getItemViewType() == ITEM_VIEWTYPE_GMO) {
            Log.i("onBindViewHolder: ", "gmo");
            final GSNativeAdResponse adResponse = (GSNativeAdResponse) mValues.get(position);
            final GMOViewHolder gmoHolder = (GMOViewHolder) holder;
            gmoHolder.setData(adResponse, mContext);
            // An impression is sent on each bind, so a GMO ad that is bound again after scrolling
            // reports again; custom-format ads get no such call here.
            adResponse.sendImpression();
        } else if (holder.getItemViewType() == ITEM_VIEWTYPE_DFP) {
            Log.i("onBindViewHolder: ", "dfp");
            final NativeCustomFormatAd customFormatAd = (NativeCustomFormatAd) mValues.get(position);
            final DFPViewHolder dfpHolder = (DFPViewHolder) holder;
            dfpHolder.setData(customFormatAd, mContext);
        } else {
            Log.i("onBindViewHolder: ", "recipe");
            final RecipeEntity recipe = (RecipeEntity) mValues.get(position);
            RecipeViewHolder recipeViewHolder = (RecipeViewHolder) holder;
            recipeViewHolder.setData(recipe, mContext);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order and the first match wins, and anything unmatched is treated
        // as a recipe; for example [IngredientEntity, RecipeEntity, NativeCustomFormatAd] gives
        // types 3, 0, 2.
        if (mValues.get(position) instanceof IngredientEntity){
            return ITEM_VIEWTYPE_HEADER;
        } else if (mValues.get(position) instanceof GSNativeAdResponse) {
            return ITEM_VIEWTYPE_GMO;
        } else if (mValues.get(position) instanceof NativeCustomFormatAd) {
            return ITEM_VIEWTYPE_DFP;
        } else {
            return ITEM_VIEWTYPE_CONTENT;
        }
    }



    /**
     * Shows a custom-format ad from its Headline, Advertiser and MainImage assets and keeps its
     * LinkURL text for the tap. setData must run before a click, because onClick uses the stored
     * ad, context and URL.
     */
    static class DFPViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private NativeCustomFormatAd mCustomFormatAd;
        private Context mContext;
        private TextView mAdTitle;
        private TextView mAdContent;
        private ImageView mAdImage;
        private String mUrl;

        public DFPViewHolder(final View view) {
            super(view);
            itemView.setOnClickListener(this);
            mAdTitle = view.findViewById(R.id.title);
            mAdContent = view.findViewById(R.id.content);
            mAdImage = view.findViewById(R.id.thumbnail);
        }

        void setData(NativeCustomFormatAd customFormatAd, Context context) {
            this.mCustomFormatAd = customFormatAd;
            mAdTitle.setText(customFormatAd.getText("Headline"));
            mAdContent.setText(customFormatAd.getText("Advertiser"));
            mAdImage.setImageDrawable(customFormatAd.getImage("MainImage").getDrawable());
            mContext = context;
            mUrl = customFormatAd.getText("LinkURL").toString();
        }

        @Override
        public void onClick(View v) {
            // The click is first reported to the ad through its Headline asset. The stored link is
            // then opened with an ACTION_VIEW intent, handled by whichever app the system picks
            // for the URI.
            mCustomFormatAd.performClick("Headline");
            Uri uri = Uri.parse(mUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RecipeEntity mRecipe;
        private Context mContext;
        private final View mView;
        private final TextView mTitleView;
        private final TextView mIngredientView;
        private final ImageView mThumbnailImageView;
        private final TextView mPeriodAllView;
        private final TextView mPeriodFirstView;
        private final TextView mPeriodMediumView;
        private final TextView mPeriodLatterView;

        public RecipeViewHolder(final View view) {
            super(view);
            itemView.setOnClickListener(this);
            this.mView = view;
            this.mTitleView = view.findViewById(R.id.title);
            this.mIngredientView = view.findViewById(R.id.ingredient);
            this.mThumbnailImageView = view.findViewById(R.id.thumbnail);
            this.mPeriodAllView = view.findViewById(R.id.period_all);
            this.mPeriodFirstView = view.findViewById(R.id.period_first);
            this.mPeriodMediumView = view.findViewById(R.id.period_medium);
            this.mPeriodLatterView = view.findViewById(R.id.period_latter);
        }

        public void setData(final RecipeEntity recipe, final Context context) {
            this.mRecipe = recipe;
            this.mContext = context;
            mTitleView.setText(recipe.getName());
            // Each bind starts a Picasso load into the thumbnail. Picasso ties the request to the
            // ImageView, so a recycled holder ends up with the new recipe's image.
            Picasso.get().load(recipe.getSmallImageUrl()).into(mThumbnailImageView);
            RealmResults<IngredientEntity> ingredients = recipe.getIngredients();
            int length = ingredients.size();
            String [] list = new String[length];
            // Ingredient names are joined with a full-width bar; for example carrot and rice
            // become "carrot｜rice", and an empty ingredient list gives an empty string.
            for (int i = 0; i < length; i++) {
                list[i] = ingredients.get(i).getName();
            }
            mIngredientView.setText(TextUtils.join("｜", list));
            boolean showsPeriod = true;
            // Badges are hidden only when the query searches by period and that period is not ALL.
            // A PERIOD search on FIRST hides every badge, while a keyword search or a PERIOD
            // search on ALL shows the recipe's own badge.
            if (mQuery.getSearchField() == SearchField.PERIOD && mQuery.getPeriod() != Period.ALL) {
                showsPeriod = false;
            }
            updatePeriodView(showsPeriod);
        }

        @Override
        public void onClick(View v) {
            mContext.startActivity(RecipeDetailActivity.createIntent(mContext, mRecipe));
            Map<String, String> params = new HashMap<>();
            params.put("period", mRecipe.getPeriod());
            // The event is chosen by the context's simple class name. SearchResultActivity and any
            // unlisted screen send the period parameter, while IngredientActivity sends its event
            // without parameters.
            if (mContext.getClass().getSimpleName().equals("SearchResultActivity")){
                FAEventName.TAPRECIPE_SEARCHRECIPELIST_.sendEvent(mContext, params);
            } else if (mContext.getClass().getSimpleName().equals("IngredientActivity")) {
                FAEventName.TAPRECIPE_INGRERECIPELIST.sendEvent(mContext);
            } else {
                FAEventName.TAPRECIPE_PERIODRECIPELIST_.sendEvent(mContext, params);
            }
        }

        private void updatePeriodView(boolean showsPeriod) {
            final Period period = Period.fromValue(mRecipe.getPeriod());
            View [] views = {mPeriodAllView, mPeriodFirstView, mPeriodMediumView, mPeriodLatterView};
            // All four badges are hidden first so a recycled holder does not keep the previous
            // recipe's badge, and at most one is shown afterwards.
            for (View view : views) {
                view.setVisibility(View.INVISIBLE);
            }
            if (showsPeriod) {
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
                    // ALL and any other Period value both show the all-periods badge.
                    case ALL:
                    default:
                        mPeriodAllView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }
}
