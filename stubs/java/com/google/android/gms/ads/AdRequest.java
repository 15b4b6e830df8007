// Stand-in for Google Mobile Ads SDK (not served here): base type of ad requests.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest() {
    }
}
