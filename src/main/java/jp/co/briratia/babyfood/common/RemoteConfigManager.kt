/*
 * Wraps Firebase Remote Config: fetch loads the bundled XML defaults and pulls remote values, and
 * getStringValue reads one value by enum key.
 */
package jp.co.briratia.babyfood.common

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.enumerate.RemoteConfigKey

object RemoteConfigManager {

    @JvmStatic
    fun fetch() {
        FirebaseRemoteConfig.getInstance().apply {
            setDefaultsAsync(R.xml.remote_config_defaults)
            // Neither returned Task is awaited, so reads may see default values until activation
            // finishes.
            fetchAndActivate()
        }
    }

    @JvmStatic
    fun getStringValue(key: RemoteConfigKey): String {
        return FirebaseRemoteConfig.getInstance().getString(key.key)
    }
}
