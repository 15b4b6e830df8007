/*
 * Checks that launching the app through Phone leaves RemoteConfigManager returning the supplied
 * value for one key, while a key the supplied config does not set still reads "0". The @After step
 * clears the remoteconfig.file system property so it does not carry into later tests.
 */
package jp.co.briratia.babyfood.common;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.enumerate.RemoteConfigKey;

/** Remote Config is fetched by the launcher: XML defaults, overridden by the activated values. */
@RunWith(AppTestRunner.class)
public class RemoteConfigManagerTest {

    @After
    public void clearRemoteConfig() {
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void theLaunchActivatesFetchedValuesOverTheXmlDefaults() throws Exception {
        LocalSettings.useRemoteConfig("show_badge_on_present_tab_start_date=2020-01-01");

        Phone.launch();

        assertEquals("2020-01-01", RemoteConfigManager.getStringValue(RemoteConfigKey.SHOW_BADGE_ON_PRESENT_TAB_START_DATE));
        // FORCE_UPDATE_TARGET_VERSION is not in the string given to useRemoteConfig, so "0" is
        // what this key reads without an override.
        assertEquals("0", RemoteConfigManager.getStringValue(RemoteConfigKey.FORCE_UPDATE_TARGET_VERSION));
    }
}
