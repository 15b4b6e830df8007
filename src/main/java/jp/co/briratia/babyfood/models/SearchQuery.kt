/*
 * Holds the criteria of one search as mutable fields. The defaults are Period.ALL,
 * SearchField.ALL, empty keyword strings, false for isHandy and no allergies. It implements
 * Serializable, so every field value must be serializable too.
 */
package jp.co.briratia.babyfood.models

import java.io.Serializable

import jp.co.briratia.babyfood.enumerate.Allergy
import jp.co.briratia.babyfood.enumerate.Period
import jp.co.briratia.babyfood.enumerate.SearchField

/**
 * 検索クエリを保持する
 */
class SearchQuery : Serializable {
    /** 期間 */
    var period: Period = Period.ALL

    /** 検索ワード */
    var keyword: String = ""

    /** 検索除外ワード */
    var exclusionKeyword: String = ""

    /** 検索対象 */
    var searchField: SearchField = SearchField.ALL

    var isHandy: Boolean = false

    /** アレルギー */
    var allergies: Array<Allergy> = arrayOf()
}
