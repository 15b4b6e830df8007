/*
 * Top-level ingredient category stored in Realm, with a display name, kana reading, sort number
 * and an ordered list of second-level categories. Its category2s list is the forward link that
 * IngredientCategory2Entity reads back through @LinkingObjects. getSubCategoriesHavingRecipe
 * filters that list down to the subcategories whose ingredients include at least one recipe.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class IngredientCategory1Entity extends RealmObject {
    @PrimaryKey
    private int id;
    @Required
    private String name;
    @Required
    private String kana;
    private RealmList<IngredientCategory2Entity> category2s;
    private int sort_num;

    public IngredientCategory1Entity() {
        this.id = 0;
        this.name = "";
        this.kana = "";
        this.sort_num = 0;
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

    public RealmList<IngredientCategory2Entity> getSubCategories() {
        return category2s;
    }
    // Only sub categories with at least one ingredient that has recipes
    public RealmList<IngredientCategory2Entity> getSubCategoriesHavingRecipe() {
        // Builds a new list instead of running a query, so the stored order of category2s is kept.
        // For example, subcategories A (no recipes) and B (one ingredient with recipes) give [B].
        // Each subcategory triggers a full scan of its ingredients.
        RealmList<IngredientCategory2Entity> categories = new RealmList<>();
        for (IngredientCategory2Entity category2 : category2s) {
            if (category2.getIngredientsHavingRecipe().isEmpty()) {
                continue;
            }
            categories.add(category2);
        }
        return categories;
    }
    public void setSubCategories(RealmList<IngredientCategory2Entity> subCategories) {
        category2s = subCategories;
    }

    public int getSortNum() {
        return sort_num;
    }
    public void setSortNum(int sortNum) {
        sort_num = sortNum;
    }
}
