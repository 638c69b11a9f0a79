// Stand-in for Google Mobile Ads' AdListener: a class whose callbacks do nothing
// until overridden.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
