// Stand-in for Google Mobile Ads' MobileAds: initialize only remembers the app id;
// no SDK is started.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        MobileAds.appId = appId;
    }
}
