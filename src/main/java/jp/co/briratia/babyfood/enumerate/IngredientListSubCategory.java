/*
 * Maps the twelve ingredient-list subcategories to numeric IDs and mipmap icons, both chosen by a
 * switch on the constant. getFromId inverts getId by scanning every constant, falling back to
 * OTHERS when no ID matches.
 */
package jp.co.briratia.babyfood.enumerate;

import jp.co.briratia.babyfood.R;

/**
 * 食材一覧画面のサブカテゴリ（VEGETABLES1, VEGETABLES2 etc...）が対応したID、画像を返すクラス
 * getId() : サブカテゴリのIDを返す
 * getResource(); 食材一覧画面のサブカテゴリのResourceを返す
 * getFromId(); IDを元にサブカテゴリのEnumを返す
 */

public enum IngredientListSubCategory {
    VEGETABLES1,
    VEGETABLES2,
    VEGETABLES3,
    FRUITS,
    FISHES,
    MEATS,
    CARBOHYDRATE,
    BEANS,
    DAIRYPRODUCTS,
    OTHERS,
    SEASONER,
    DRINK;

    /**
     * IDs do not follow declaration order; for example BEANS is 4 and VEGETABLES1 is 13.
     */
    public Integer getId() {
        switch (this) {
            case VEGETABLES1:   return 13;
            case VEGETABLES2:   return 14;
            case VEGETABLES3:   return 15;
            case FRUITS:        return 7;
            case FISHES:        return 9;
            case MEATS:         return 8;
            case CARBOHYDRATE:  return 11;
            case BEANS:         return 4;
            case DAIRYPRODUCTS: return 5;
            case OTHERS:        return 12;
            case SEASONER:      return 16;
            case DRINK:         return 17;
            // Every current constant has its own case, so this default is used only by a constant
            // added without one.
            default: return 12;
        }
    }

    public Integer getResource() {
        switch (this) {
            case VEGETABLES1:   return R.mipmap.icon_vegetables_1;
            case VEGETABLES2:   return R.mipmap.icon_vegetables;
            case VEGETABLES3:   return R.mipmap.icon_vegetables_3;
            case FRUITS:        return R.mipmap.icon_fruit;
            case FISHES:        return R.mipmap.icon_fishes;
            case MEATS:         return R.mipmap.icon_meat;
            case CARBOHYDRATE:  return R.mipmap.icon_carbohydrate;
            case BEANS:         return R.mipmap.icon_beans;
            case DAIRYPRODUCTS: return R.mipmap.icon_dairyproducts;
            case OTHERS:        return R.mipmap.icon_others;
            case SEASONER:      return R.mipmap.ketchup;
            case DRINK:         return R.mipmap.drink;
            // Like getId, this default is reached only by a constant that lacks a case.
            default: return R.mipmap.icon_others;
        }
    }

    /**
     * IDを元にサブカテゴリのEnumを返す
     */
    public static IngredientListSubCategory getFromId(Integer id) {
        // equals compares Integer values, not references, so IDs outside the small Integer cache
        // still match.
        for (IngredientListSubCategory listSubCategory : values()) {
            if (listSubCategory.getId().equals(id)) return listSubCategory;
        }

        // An unknown ID such as 6, or a null ID, returns OTHERS, which is also the result for ID
        // 12.
        return IngredientListSubCategory.OTHERS;
    }
}
