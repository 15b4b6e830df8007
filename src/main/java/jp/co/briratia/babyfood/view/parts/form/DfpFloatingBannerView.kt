/*
 * A LinearLayout that shows one floating banner ad and reports taps on it. configure inflates the
 * layout, attaches the tap handler to the image and asks AdLoader for a custom-format ad for the
 * given unit. When the ad arrives, onDfpLoaded stores it, draws its main image through
 * showFloatingBanner and records an impression. A later tap reads that stored ad, reports the
 * click and hands its in-app flag and link to the listener. Until configure runs, the view stays
 * empty and has no tap handling.
 */
package jp.co.briratia.babyfood.view.parts.form

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.common.DFPManager
import jp.co.briratia.babyfood.extension.loadImage

/**
 * DFPバナーを更新する機能を持つViewクラス.
 */
class DfpFloatingBannerView : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var unitId: String? = null
    /**
     * Holds the most recently loaded ad; it is null until the first load succeeds.
     */
    private val nativeCustomFormatAd = MutableLiveData<NativeCustomFormatAd>()
    private var listener: DfpFloatingBannerViewEventListener? = null

    /**
     * バナービューを設定し、広告を読み込みます.
     */
    fun configure(activity: Activity, unitId: String, listener: DfpFloatingBannerViewEventListener) {
        this.unitId = unitId
        this.listener = listener

        // Inflation has to come before setupEvents, because setupEvents looks up the banner
        // ImageView that this layout adds.
        inflate(context, R.layout.view_dfp_floating_banner, this)
        setupEvents()

        val customTemplateId = resources.getString(R.string.dfp_floating_banner_custom_template_id)
        val adLoader: AdLoader = AdLoader.Builder(context, unitId)
                .forCustomFormatAd(customTemplateId,
                        NativeCustomFormatAd.OnCustomFormatAdLoadedListener {
                            onDfpLoaded(it)
                        },
                        NativeCustomFormatAd.OnCustomClickListener { _, assetName ->
                            Log.d(DfpFloatingBannerView::class.java.name, "DFP just happened for $assetName")
                        }
                ).withAdListener(object : AdListener() {
                    // A failed load is only reported to Crashlytics, so the banner stays blank.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        val msg = "Ad failed to load. (errorCode: ${adError.code}, message: ${adError.message})"
                        FirebaseCrashlytics.getInstance().recordException(Exception(msg))
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .forNativeAd { ad ->
                    if (activity.isDestroyed) {
                        // A native ad that arrives after the activity is destroyed is released at
                        // once.
                        ad.destroy()
                    }
                }
                .build()
        adLoader.loadAd(DFPManager.getAdManagerAdRequest(context, activity.javaClass.name, null, null))
    }

    /**
     * バナーのタップ処理を定義します.
     */
    private fun setupEvents() {
        findViewById<ImageView>(R.id.dfp_floating_banner_image)
                .setOnClickListener {
                    // Before any ad has loaded, taps do nothing.
                    nativeCustomFormatAd.value?.let { ad ->
                        ad.performClick("MainImage")
                        // toBoolean is true only for "true", ignoring case, so any other text
                        // opens the link outside the app.
                        listener?.onClickFloatingBanner(ad.getText("IsBrowseInApp").toString().toBoolean(), ad.getText("LinkURL").toString())
                    }
                }
    }

    /**
     * DFPの読み込み完了時の処理を実行する.
     */
    private fun onDfpLoaded(ad: NativeCustomFormatAd) {
        // The ad is stored first because showFloatingBanner reads it back from this LiveData.
        nativeCustomFormatAd.value = ad
        showFloatingBanner()
        ad.recordImpression()
    }

    /**
     * DFPのテンプレートにバナーの情報をセットする.
     */
    private fun showFloatingBanner() {
        // If the ad has no MainImage or the image has no uri, nothing is drawn.
        nativeCustomFormatAd.value?.let { ad ->
            ad.getImage("MainImage")?.let {
                it.uri?.let { uri ->
                    findViewById<ImageView>(R.id.dfp_floating_banner_image).loadImage(context, uri)
                }
            }
        }
    }
}
