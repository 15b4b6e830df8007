/*
 * Lists the ingredients of one recipe, loaded by id in onCreate. Each row shows a coloured
 * category, a name and an amount. Rows marked linkable get an underlined name with a link style,
 * and every row forwards taps to mListener. mListener opens the ingredient page when the row has
 * an ingredient, or otherwise the linked recipe's detail page. onDetach clears mListener, and the
 * click handler checks it, so taps after detaching do nothing.
 */
package jp.co.briratia.babyfood.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.models.RecipeModel;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.models.entities.RecipeStuffEntity;
import jp.co.briratia.babyfood.view.TextViewHelper;
import jp.co.briratia.babyfood.view.activity.IngredientActivity;
import jp.co.briratia.babyfood.view.activity.RecipeDetailActivity;

public class RecipeStuffFragment extends Fragment {
    private static final String ARG_RECIPE_ID = "recipeId";

    // リンク可能な材料は食材ページかレシピ詳細へ遷移する
    private OnListFragmentInteractionListener mListener = new OnListFragmentInteractionListener() {
        @Override
        public void onListFragmentInteraction(RecipeStuffEntity item) {
            // Non-linkable rows are ignored here. When a row carries both an ingredient and a
            // recipe, the ingredient wins. Only the ingredient branch sends the analytics event
            // from inside this method.
            if (item.isLinkable()) {
                IngredientEntity ingredient = item.getIngredient();
                if (ingredient != null) {
                    startActivity(IngredientActivity.createIntent(getContext(), ingredient));
                    FAEventName.TAPINGRERECIPELISTLINK_RECIPE.sendEvent(getContext());
                    return;
                }
                RecipeEntity recipe = item.getRecipe();
                if (recipe != null) {
                    startActivity(RecipeDetailActivity.createIntent(getContext(), recipe));
                }
            }
        }
    };

    private RecipeEntity mRecipe;

    public RecipeStuffFragment() {
    }

    public static RecipeStuffFragment newInstance(RecipeEntity recipe) {
        RecipeStuffFragment fragment = new RecipeStuffFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RECIPE_ID, recipe.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mRecipe = RecipeModel.find(getArguments().getInt(ARG_RECIPE_ID));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(
                R.layout.fragment_recipestuff_list, container, false);

        for (final RecipeStuffEntity stuffEntity : mRecipe.getStuffs()) {
            LinearLayout layout = (LinearLayout) inflater.inflate(
                    R.layout.fragment_recipestuff, container, false);

            TextView categoryText = layout.findViewById(R.id.category);
            // The colour string has to be in a form Color.parseColor accepts, such as "#RRGGBB".
            // Any other form makes it throw IllegalArgumentException and aborts building the whole
            // list.
            categoryText.setTextColor(Color.parseColor(stuffEntity.getLinkableCategoryColorString()));

            TextView nameText = layout.findViewById(R.id.name);
            if (stuffEntity.isLinkable()) {
                String text = stuffEntity.getName();
                Spannable content = Spannable.Factory.getInstance().newSpannable(text);
                UnderlineSpan us = new UnderlineSpan();
                // The underline covers the whole name, from 0 to its length. getSpanFlags returns
                // 0 for a span that is not attached yet, so the span is set with flags 0.
                content.setSpan(us, 0, text.length(), content.getSpanFlags(us));
                nameText.setText(content, TextView.BufferType.SPANNABLE);
                TextViewHelper.setTextAppearance(nameText, getContext(), R.style.RecipeStuffText_Link);
            } else {
                nameText.setText(stuffEntity.getName());
                TextViewHelper.setTextAppearance(nameText, getContext(), R.style.RecipeStuffText);
            }

            TextView amountText = layout.findViewById(R.id.amount);
            amountText.setText(stuffEntity.getAmount());

            // セル選択時
            layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The event is sent on every tap while the listener is set, including taps
                        // on non-linkable rows. For an ingredient link, this comes on top of the
                        // event the listener already sent.
                        if (null != mListener) {
                            mListener.onListFragmentInteraction(stuffEntity);
                            FAEventName.TAPINGRERECIPELISTLINK_RECIPE.sendEvent(getContext());
                        }
                    }
                });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rootView.addView(layout, params);
        }

        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes the null check in each row's click handler skip the tap, so
        // no activity is started from a detached fragment.
        mListener = null;
    }

    /**
     * The only implementation shown is the anonymous class held in mListener.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(RecipeStuffEntity item);
    }
}
