/*
 * Realm-persisted ingredient line of a recipe, with a name, a number and an amount, plus an
 * optional link given as a type string, a target id and a category number. getRecipe and
 * getIngredient follow the link through RecipeModel or IngredientModel, chosen by the type, and
 * the category picks a display colour.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Getter;
import lombok.Setter;

import jp.co.briratia.babyfood.models.IngredientModel;
import jp.co.briratia.babyfood.models.RecipeModel;

public class RecipeStuffEntity extends RealmObject {
    @PrimaryKey
    @Getter @Setter private int id;

    // 材料名
    @Required
    @Getter @Setter private String name;

    // 材料番号
    @Getter @Setter private int num;

    // 分量
    @Required
    @Getter @Setter private String amount;

    // 紐づくタイプ
    private String linkable_type;

    // 紐づくタイプID
    private int linkable_id;

    // 紐づくタイプ分類
    private int linkable_category;

    /**
     * linkable_type is left null here, so a new object links to nothing.
     */
    public RecipeStuffEntity() {
        id = 0;
        name = "";
        num = 0;
        amount = "";
        linkable_id = 0;
        linkable_category = 0;
    }

    public String getLinkableType() {
        return linkable_type;
    }

    public void setLinkableType(String linkableType) {
        linkable_type = linkableType;
    }

    public int getLinkableId() {
        return linkable_id;
    }

    public void setLinkableId(int linkableId) {
        linkable_id = linkableId;
    }

    public int getLinkableCategory() {
        return linkable_category;
    }

    public void setLinkableCategory(int linkableCategory) {
        linkable_category = linkableCategory;
    }

    /**
     * Checks the id alone, not the type; the default id of 0 means no link.
     */
    public boolean isLinkable() {
        return this.getLinkableId() > 0;
    }

    /**
     * Calling equals on the literal keeps a null type from throwing; any type other than Recipe
     * returns null without a lookup.
     */
    public RecipeEntity getRecipe() {
        return ("Recipe".equals(this.getLinkableType())) ?
                RecipeModel.find(this.getLinkableId()) : null;
    }

    /**
     * Same pattern for ingredients: only the type Ingredient leads to IngredientModel.find on the
     * linked id.
     */
    public IngredientEntity getIngredient() {
        return ("Ingredient".equals(this.getLinkableType())) ?
                IngredientModel.find(this.getLinkableId()) : null;
    }

    // 紐づく分類ごとの表示色
    public String getLinkableCategoryColorString() {
        // Categories 13, 14 and 15 share one colour; any other value, such as 6 or 0, falls
        // through to the default returned after the switch.
        switch (this.getLinkableCategory()) {
            case 4: {
                return "#bcaaa4";
            }
            case 5: {
                return "#fff59d";
            }
            case 7: {
                return "#ffc400";
            }
            case 8: {
                return "#ef9a9a";
            }
            case 9: {
                return "#90caf9";
            }
            case 11: {
                return "#9575cd";
            }
            case 13:
            case 14:
            case 15: {
                return "#81c784";
            }
        }
        return "#b0bec5";
    }
}
