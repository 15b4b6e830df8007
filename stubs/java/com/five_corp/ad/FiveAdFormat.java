// Stand-in for Five ad SDK (not served here): the ad formats an app asks for.
package com.five_corp.ad;

public enum FiveAdFormat {
    CUSTOM_LAYOUT
}
