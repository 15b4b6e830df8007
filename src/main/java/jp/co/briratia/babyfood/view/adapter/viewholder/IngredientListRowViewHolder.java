/*
 * Holds one row of an ingredient list: a first-level category, a second-level category and an
 * ingredient, each set separately by the caller. It is a plain holder and not a RecyclerView view
 * holder. getIsEaten and getHasMemo ask the models about the current ingredient on each call
 * instead of caching an answer, so they reflect the stored data at the moment they are called.
 */
package jp.co.briratia.babyfood.view.adapter.viewholder;

import jp.co.briratia.babyfood.models.EatenModel;
import jp.co.briratia.babyfood.models.EatingMemoModel;
import jp.co.briratia.babyfood.models.entities.IngredientCategory1Entity;
import jp.co.briratia.babyfood.models.entities.IngredientCategory2Entity;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;

public class IngredientListRowViewHolder {

    private IngredientCategory1Entity category1;
    private IngredientCategory2Entity category2;
    private IngredientEntity ingredient;

    public IngredientListRowViewHolder() {
    }

    public IngredientCategory1Entity getCategory1() {
        return category1;
    }

    public void setCategory1(IngredientCategory1Entity category1) {
        this.category1 = category1;
    }

    public IngredientCategory2Entity getCategory2() {
        return category2;
    }

    public void setCategory2(IngredientCategory2Entity category2) {
        this.category2 = category2;
    }

    public IngredientEntity getIngredient() {
        return ingredient;
    }

    public void setIngredient(IngredientEntity ingredient) {
        this.ingredient = ingredient;
    }

    /**
     * Computed again on every call, from whichever ingredient was set last.
     */
    public boolean getIsEaten(){
        return EatenModel.isExists(ingredient);
    }

    public boolean getHasMemo(){ return EatingMemoModel.isExists(ingredient); }

}
