/*
 * View holder for a header row that shows an ingredient's description text in its memo view;
 * setData needs a non-null ingredient on each bind.
 */
package jp.co.briratia.babyfood.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;

public class IngredientMemoHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView ingredientMemo;

    public IngredientMemoHeaderViewHolder(View view) {
        super(view);
        ingredientMemo = view.findViewById(R.id.ingredient_memo);
    }

    public void setData(IngredientEntity ingredient){
        ingredientMemo.setText(ingredient.getDescriptionText());
    }
}
