/*
 * Ingredient record in Realm with per-period edibility codes, tags, recipes and a description. It
 * is linked back to its second-level category through the inverse of
 * IngredientCategory2Entity.ingredients. Both category classes filter ingredients on whether
 * getRecipes is empty. getInedible combines the three edibility codes into a single yes/no answer.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class IngredientEntity extends RealmObject {
    @PrimaryKey
    private int id;
    @Required
    private String name;
    /**
     * Edibility is stored as a string code for each feeding period, and getInedible compares these
     * against exact prohibited codes specific to each period.
     */
    @Required
    private String first_period_edible;
    @Required
    private String medium_period_edible;
    @Required
    private String latter_period_edible;
    private String description_text;
    /**
     * No setters exist for these two flags or the description, so the constructor defaults (false,
     * false and an empty text) stay in place unless Realm loads stored values.
     */
    private boolean hide_on_list_flg;
    private boolean caution_flg;
    private RealmList<IngredientTagEntity> tags;
    private RealmList<RecipeEntity> recipes;
    /**
     * Realm computes this from every IngredientCategory2Entity whose ingredients list contains
     * this ingredient. It can hold several categories, which is why getCategory2 returns results
     * and not a single parent.
     */
    @LinkingObjects("ingredients")
    private RealmResults<IngredientCategory2Entity> category2;

    public IngredientEntity() {
        this.description_text = "";
        this.hide_on_list_flg = false;
        this.caution_flg = false;
        this.category2 = null;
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

    public String getFirstPeriodEdible() {
        return first_period_edible;
    }
    public void setFirstPeriodEdible(String first_period_edible) {
        this.first_period_edible = first_period_edible;
    }

    public String getMediumPeriodEdible() {
        return medium_period_edible;
    }
    public void setMediumPeriodEdible(String medium_period_edible) {
        this.medium_period_edible = medium_period_edible;
    }

    public String getLatterPeriodEdible() {
        return latter_period_edible;
    }
    public void setLatterPeriodEdible(String latter_period_edible) {
        this.latter_period_edible = latter_period_edible;
    }

    public RealmList<IngredientTagEntity> getTags() {
        return tags;
    }
    public void setTags(RealmList<IngredientTagEntity> tags) {
        this.tags = tags;
    }

    public RealmList<RecipeEntity> getRecipes() {
        return recipes;
    }
    public void setRecipes(RealmList<RecipeEntity> recipes) {
        this.recipes = recipes;
    }

    public RealmResults<IngredientCategory2Entity> getCategory2() {
        return this.category2;
    }

    public boolean getCautionFlag() {
        return caution_flg;
    }

    public boolean getHideFlag() {
        return hide_on_list_flg;
    }

    public String getDescriptionText() {
        return description_text;
    }
    // Inedible when prohibited in every period
    public boolean getInedible() {
        // All three codes must match, so if the first and medium periods are prohibited but the
        // latter period has any other code, the result is false. Each code carries its own period
        // prefix, so the same prohibited code in another period's field would not match.
        return this.getFirstPeriodEdible().equals("first_period_prohibited") &&
                this.getMediumPeriodEdible().equals("medium_period_prohibited") &&
                this.getLatterPeriodEdible().equals("latter_period_prohibited");
    }
}
