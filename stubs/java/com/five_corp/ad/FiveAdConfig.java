// Stand-in for Five ad SDK (not served here): SDK settings passed to FiveAd.initialize.
package com.five_corp.ad;

import java.util.EnumSet;

public class FiveAdConfig {

    public EnumSet<FiveAdFormat> formats = EnumSet.noneOf(FiveAdFormat.class);
    public boolean isTest;

    public FiveAdConfig(String appId) {
    }
}
