/*
 * Loads an image from a Uri into an ImageView with Glide. It does nothing when the context is a
 * destroyed or finishing Activity, or when the Uri is null, and it can take an optional drawable
 * to show on error.
 */
package jp.co.briratia.babyfood.extension

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide

/**
 * ImageViewに画像をセットする
 */
fun ImageView.loadImage(context: Context, uri: Uri?, onErrorDrawableId: Int? = null) {
    (context as? Activity)?.let { activity ->
        when {
            activity.isDestroyed -> {
                return
            }
            activity.isFinishing -> {
                return
            }
            else -> {
            }
        }
    }
    if (uri == null) {
        return
    }
    // With an error drawable, the load is started inside this condition, and the plain load below
    // is skipped when that call returns a target.
    if (onErrorDrawableId != null &&
        Glide.with(context).load(uri).error(onErrorDrawableId).into(this) != null) {
        return
    }
    Glide.with(context).load(uri).into(this)
}
