/*
 * Callback for taps on DfpFloatingBannerView, receiving the ad's in-app flag and link.
 */
package jp.co.briratia.babyfood.view.parts.form

import java.util.EventListener

/***
 * バナーのタップイベントを受け取るリスナー
 */
interface DfpFloatingBannerViewEventListener : EventListener {
    fun onClickFloatingBanner(isBrowseInApp: Boolean, linkUrl: String)
}
