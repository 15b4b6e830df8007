/*
 * Names Remote Config parameters; getStringValue looks each one up by its key string.
 */
package jp.co.briratia.babyfood.enumerate

enum class RemoteConfigKey(val key: String) {
    // アプリ強制アップデートの判定用バージョン
    FORCE_UPDATE_TARGET_VERSION("force_update_target_version"),
    // 「プレゼント」タブのバッジの表示開始日時
    SHOW_BADGE_ON_PRESENT_TAB_START_DATE("show_badge_on_present_tab_start_date")
}
