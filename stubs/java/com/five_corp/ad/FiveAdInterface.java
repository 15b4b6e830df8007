// Stand-in for Five ad SDK (not served here): the ad a FiveAdListener is told about.
package com.five_corp.ad;

public interface FiveAdInterface {
}
