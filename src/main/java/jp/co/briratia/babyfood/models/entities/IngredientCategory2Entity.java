/*
 * Second-level ingredient category in Realm that owns an ingredient list and is linked back to its
 * parent through the inverse of IngredientCategory1Entity.category2s. Both ingredient accessors
 * return new lists rather than the stored one. One returns every ingredient by descending id, the
 * other only ingredients that have recipes, by ascending id.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class IngredientCategory2Entity extends RealmObject {
    @PrimaryKey
    private int id;
    @Required
    private String name;
    @Required
    private String kana;
    private RealmList<IngredientEntity> ingredients;
    /**
     * Realm computes this on managed objects from every top-level category whose category2s list
     * contains this one; there is no setter for it.
     */
    @LinkingObjects("category2s")
    private RealmResults<IngredientCategory1Entity> category1;

    public IngredientCategory2Entity() {
        this.id = 0;
        this.name = "";
        this.kana = "";
        this.category1 = null;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getKana() {
        return kana;
    }
    public void setKana(String kana) {
        this.kana = kana;
    }

    // Ingredients copied into a new list, newest id first
    public RealmList<IngredientEntity> getIngredients() {
        RealmList<IngredientEntity> sortedList = new RealmList<>();
        // sort returns query results, and copying them through subList into a new list lets the
        // caller reorder or change the copy without touching the stored order.
        RealmResults<IngredientEntity> sorted = ingredients.sort("id", Sort.DESCENDING);
        sortedList.addAll(sorted.subList(0, sorted.size()));

        return sortedList;
    }

    public RealmList<IngredientEntity> getIngredientsHavingRecipe() {
        RealmList<IngredientEntity> ingredients = new RealmList<>();
        // Ascending id order, the opposite of getIngredients, and ingredients with empty recipe
        // lists are skipped: ids 3 (two recipes), 1 (none) and 2 (one) yield [2, 3].
        for (IngredientEntity ingredient : this.ingredients.sort("id")) {
            if (ingredient.getRecipes().isEmpty()) {
                continue;
            }
            ingredients.add(ingredient);
        }
        return ingredients;
    }
    public void setIngredients(RealmList<IngredientEntity> ingredients) {
        this.ingredients = ingredients;
    }
}
