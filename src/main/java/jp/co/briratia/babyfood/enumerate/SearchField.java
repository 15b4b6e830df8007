/*
 * Names which search inputs are filled: none, only the period, or an ingredient.
 */
package jp.co.briratia.babyfood.enumerate;

public enum SearchField {
    ALL,        // キーワードフィールド、期間フィールド、食材フィールドのいずれも入力されていない状態
    PERIOD,     // 期間のみのフィールドが入力されている状態
    INGREDIENT  // 食材入力フィールドが入力されている状態
}
