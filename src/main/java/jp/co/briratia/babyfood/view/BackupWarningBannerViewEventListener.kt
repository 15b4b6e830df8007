/*
 * Callback contract through which the banner view reports taps on its image.
 */
package jp.co.briratia.babyfood.view

import java.util.EventListener

interface BackupWarningBannerViewEventListener : EventListener {
    fun onClickBanner()
}
