/*
 * Shows a tappable backup-warning banner whose image is fetched from the asset host for a given
 * screen, with a bundled placeholder image. configure must be called after construction. It stores
 * the listener, inflates the layout into this view and only then wires the image. That order
 * matters because the image view is found in the inflated layout. Taps are passed on to the
 * listener.
 */
package jp.co.briratia.babyfood.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.extension.loadImage
import jp.co.briratia.babyfood.extension.withImageNameSuffixBy
import jp.co.briratia.babyfood.utils.AppConst

class BackupWarningBannerView: LinearLayout {
    private var listener: BackupWarningBannerViewEventListener? = null
    /**
     * Looked up by id on every access, so it only resolves once configure has inflated the layout.
     */
    private val backupWarningBannerImage: ImageView
        get() = findViewById(R.id.backup_warning_banner_image)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    fun configure(listener: BackupWarningBannerViewEventListener, path: String) {
        this.listener = listener

        val inflater = LayoutInflater.from(context)
        // Attaching to this view is what makes backup_warning_banner_image findable; each further
        // call to configure adds another copy of the layout.
        inflater.inflate(R.layout.view_backup_warning_banner, this)

        setupBackupWarningBannerImage(path)
    }

    private fun setupBackupWarningBannerImage(screen: String) {
        backupWarningBannerImage.setOnClickListener {
            listener?.onClickBanner()
        }

        /**
         * food_listの場合だけ背景画像を変更
         */
        val placeHolderImageId = if (screen == "food_list") {
            R.drawable.backup_warning_foodlist_banner
        } else {
            R.drawable.backup_warning_banner
        }

        // For screen food_list this builds
        // ASSETS_HOST_URL/images/android/food_list/backup_warning_banner/backup_warning_banner,
        // and a suffix chosen by the screen density is then added.
        val imageUrl = "${AppConst.ASSETS_HOST_URL}/images/android/$screen/backup_warning_banner/backup_warning_banner"
                .withImageNameSuffixBy(context.resources.displayMetrics.densityDpi)
        backupWarningBannerImage.loadImage(context, Uri.parse(imageUrl), placeHolderImageId)
    }
}
