package jp.co.briratia.babyfood.extension

import android.util.DisplayMetrics

/**
 * 端末の解像度に応じた画像名のサフィックスを付けて返却する
 */
fun String.withImageNameSuffixBy(densityDpi: Int): String {
    return this + when {
        // Both checks are strict, so exactly 480 (xxhdpi) gives "@3x.png" and exactly 320 gives
        // "@2x.png".
        densityDpi > DisplayMetrics.DENSITY_XXHIGH -> {
            // xxxhdpi
            "@4x.png"
        }
        densityDpi > DisplayMetrics.DENSITY_XHIGH -> {
            // xxhdpi
            "@3x.png"
        }
        else -> {
            // xhdpi以下
            "@2x.png"
        }
    }
}
