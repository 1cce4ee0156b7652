// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): called members only.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Initialises the SDK; the stand-in has nothing to start. */
    public static void initialize(Context context) {
    }
}
