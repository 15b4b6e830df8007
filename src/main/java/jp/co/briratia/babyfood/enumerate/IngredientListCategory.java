/*
 * Describes the ingredient-list categories, each with an int value, three button images and the
 * subcategory IDs it covers. The image getters switch on the constant and send ALL to the default
 * branch. getCategoryIds turns a category into IngredientListSubCategory IDs: one ID for most
 * categories, three for VEGETABLES and OTHERS, and every subcategory ID for ALL.
 */
package jp.co.briratia.babyfood.enumerate;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.briratia.babyfood.R;

/**
 * 食材一覧画面のカテゴリ毎のSubCategoryタイプ
 * get???Image() : 各カテゴリのImageViewを切り替えるのに使用
 */

public enum IngredientListCategory {
    /**
     * Values run 0 to 8 in declaration order, so each value equals the constant's ordinal.
     */
    VEGETABLES(0),
    FRUITS(1),
    FISHES(2),
    MEATS(3),
    CARBOHYDRATE(4),
    BEANS(5),
    DAIRYPRODUCTS(6),
    OTHERS(7),
    ALL(8);

    private final int value;

    IngredientListCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * サブカテゴリ選択時のImage画像の取得
     */
    public Integer getOnImage() {
        Integer image;

        // Each category except ALL has its own case; ALL takes the default branch.
        switch (this) {
            case VEGETABLES:    image = R.mipmap.vegetables_button_on;          break;
            case FRUITS:        image = R.mipmap.fruit_button_on;               break;
            case FISHES:        image = R.mipmap.fishes_button_on;              break;
            case MEATS:         image = R.mipmap.meat_button_on;                break;
            case CARBOHYDRATE:  image = R.mipmap.carbohydrate_button_on;        break;
            case BEANS:         image = R.mipmap.beans_button_on;               break;
            case DAIRYPRODUCTS: image = R.mipmap.dairy_products_button_on;      break;
            case OTHERS:        image = R.mipmap.others_button_on;              break;
            // ALL reaches this default, so it gets all_button_on.
            default:            image = R.mipmap.all_button_on;
        }

        return image;
    }

    /**
     * サブカテゴリ非選択時のImage画像の取得
     */
    public Integer getOffImage() {
        Integer image;

        switch (this) {
            case VEGETABLES:    image = R.mipmap.vegetables_button_off;         break;
            case FRUITS:        image = R.mipmap.fruit_button_off;              break;
            case FISHES:        image = R.mipmap.fishes_button_off;             break;
            case MEATS:         image = R.mipmap.meat_button_off;               break;
            case CARBOHYDRATE:  image = R.mipmap.carbohydrate_button_off;       break;
            case BEANS:         image = R.mipmap.beans_button_off;              break;
            case DAIRYPRODUCTS: image = R.mipmap.dairy_products_button_off;     break;
            case OTHERS:        image = R.mipmap.others_button_off;             break;
            // The default branch serves ALL, giving all_button_off.
            default:            image = R.mipmap.all_button_off;
        }

        return image;
    }

    /**
     * サブカテゴリのすべて選択が行なわれた時（又は初期表示）のImageの取得
     */
    public Integer getAllOnImage() {
        Integer image;

        // Returns the image shown when every subcategory is selected or on first display; it
        // differs from the on and off images for every category but ALL.
        switch (this) {
            case VEGETABLES:    image = R.mipmap.vegetables_button;             break;
            case FRUITS:        image = R.mipmap.fruit_button;                  break;
            case FISHES:        image = R.mipmap.fishes_button;                 break;
            case MEATS:         image = R.mipmap.meat_button;                   break;
            case CARBOHYDRATE:  image = R.mipmap.carbohydrate_button;           break;
            case BEANS:         image = R.mipmap.beans_button;                  break;
            case DAIRYPRODUCTS: image = R.mipmap.dairy_products_button;         break;
            case OTHERS:        image = R.mipmap.others_button;                 break;
            // ALL has no separate plain image and gets all_button_on, the same one getOnImage
            // returns for it.
            default:            image = R.mipmap.all_button_on;
        }

        return image;
    }

    /**
     * 選択されたIngredientListCategoryから対象となるIngredientListSubCategoryの
     * IDリストの取得
     *
     * @return categoryIds Integer : IngredientListCategoryに含まれるIngredientListSubCategoryの
     *                                IDリスト
     */
    public ArrayList<Integer> getCategoryIds() {
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        ArrayList<Integer> categoryIds = new ArrayList<>();

        if (this == IngredientListCategory.VEGETABLES) {
            // VEGETABLES spans three subcategories, giving IDs 13, 14 and 15.
            categoryIds.addAll(Arrays.asList(
                    IngredientListSubCategory.VEGETABLES1.getId(),
                    IngredientListSubCategory.VEGETABLES2.getId(),
                    IngredientListSubCategory.VEGETABLES3.getId()
            ));
        } else if (this == IngredientListCategory.FRUITS) {
            categoryIds.add(IngredientListSubCategory.FRUITS.getId());
        } else if (this == IngredientListCategory.FISHES) {
            categoryIds.add(IngredientListSubCategory.FISHES.getId());
        } else if (this == IngredientListCategory.MEATS) {
            categoryIds.add(IngredientListSubCategory.MEATS.getId());
        } else if (this == IngredientListCategory.CARBOHYDRATE) {
            categoryIds.add(IngredientListSubCategory.CARBOHYDRATE.getId());
        } else if (this == IngredientListCategory.BEANS) {
            categoryIds.add(IngredientListSubCategory.BEANS.getId());
        } else if (this == IngredientListCategory.DAIRYPRODUCTS) {
            categoryIds.add(IngredientListSubCategory.DAIRYPRODUCTS.getId());
        } else if (this == IngredientListCategory.OTHERS) {
            // OTHERS also takes in SEASONER and DRINK, giving IDs 12, 16 and 17.
            categoryIds.addAll(Arrays.asList(
                    IngredientListSubCategory.OTHERS.getId(),
                    IngredientListSubCategory.SEASONER.getId(),
                    IngredientListSubCategory.DRINK.getId()));
        } else {
            // Only ALL reaches this branch; it adds all twelve subcategory IDs in declaration
            // order: 13, 14, 15, 7, 9, 8, 11, 4, 5, 12, 16, 17.
            for (IngredientListSubCategory listSubCategory : IngredientListSubCategory.values()) {
                categoryIds.add(listSubCategory.getId());
            }
        }

        return categoryIds;
    }
}
