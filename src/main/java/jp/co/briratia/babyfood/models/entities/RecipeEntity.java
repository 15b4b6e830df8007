/*
 * Realm-persisted recipe made of display texts, a handiness flag, five allergy flags, three image
 * URLs and its own lists of steps, stuffs and remarks. Snake_case fields are stored as they are
 * and reached through camelCase accessors, while the Lombok-annotated ones get generated getters
 * and setters. Ingredients are not held here but looked up through each ingredient's recipes link.
 * Favourite state is not stored on the recipe either; RecipeFavoriteModel answers it.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Getter;
import lombok.Setter;

import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.models.RecipeFavoriteModel;

public class RecipeEntity extends RealmObject {
    @PrimaryKey
    @Getter @Setter private int id;

    @Required
    @Getter @Setter private String name;

    // 期間
    @Required
    @Getter @Setter private String period;

    // 分量・目安
    @Required
    @Getter @Setter private String portion;

    // 手軽さ
    private boolean handy_flg;

    // アレルギー情報
    private boolean flour_al_flg;
    private boolean egg_al_flg;
    private boolean milk_al_flg;
    private boolean rice_al_flg;
    private boolean soy_al_flg;

    // 画像URL
    @Required
    private String image_url_172;
    @Required
    private String image_url_360;
    @Required
    private String image_url_600;

    // 調理法
    @Getter @Setter private RealmList<RecipeProcessEntity> processes;

    // 材料
    @Getter @Setter private RealmList<RecipeStuffEntity> stuffs;

    // 備考
    @Getter @Setter private RealmList<RecipeRemarkEntity> remarks;

    public RecipeEntity() {
        id = 0;
        name = "";
        period = "";
        portion = "";
        handy_flg = false;
        flour_al_flg = false;
        egg_al_flg = false;
        milk_al_flg = false;
        rice_al_flg = false;
        soy_al_flg = false;
        image_url_172 = "";
        image_url_360 = "";
        image_url_600 = "";
    }

    public boolean isHandy() {
        return handy_flg;
    }

    public void setHandy(boolean handy) {
        handy_flg = handy;
    }

    /**
     * Each allergy getter and setter pair reads or writes exactly one stored flag, and the flags
     * are independent of each other.
     */
    public boolean isFlourAllergy() {
        return flour_al_flg;
    }

    public void setFlourAllergy(boolean allergy) {
        flour_al_flg = allergy;
    }

    public boolean isEggAllergy() {
        return egg_al_flg;
    }

    public void setEggAllergy(boolean allergy) {
        egg_al_flg = allergy;
    }

    public boolean isMilkAllergy() {
        return milk_al_flg;
    }

    public void setMilkAllergy(boolean allergy) {
        milk_al_flg = allergy;
    }

    public boolean isRiceAllergy() {
        return rice_al_flg;
    }

    public void setRiceAllergy(boolean allergy) {
        rice_al_flg = allergy;
    }

    public boolean isSoyAllergy() {
        return soy_al_flg;
    }

    public void setSoyAllergy(boolean allergy) {
        soy_al_flg = allergy;
    }

    /**
     * The small, middle and large accessors map onto the three stored URL fields in that order.
     */
    public String getSmallImageUrl() {
        return image_url_172;
    }

    public void setSmallImageUrl(String url) {
        image_url_172 = url;
    }

    public String getMiddleImageUrl() {
        return image_url_360;
    }

    public void setMiddleImageUrl(String url) {
        image_url_360 = url;
    }

    public String getLargeImageUrl() {
        return image_url_600;
    }

    public void setLargeImageUrl(String url) {
        image_url_600 = url;
    }

    /**
     * Live query over the default Realm for ingredients whose recipes list contains this recipe's
     * id; a recipe with no links gets empty results.
     */
    public RealmResults<IngredientEntity> getIngredients() {
        RealmManager manager = RealmManager.Companion.getInstance();
        return manager.getDefaultRealm().where(IngredientEntity.class)
                .equalTo("recipes.id", getId())
                .findAll();
    }

    /**
     * Nothing is stored on the recipe for this; each call asks RecipeFavoriteModel and passes this
     * object.
     */
    public boolean isFavorite() {
        return RecipeFavoriteModel.containsFromRecipe(this);
    }
}
