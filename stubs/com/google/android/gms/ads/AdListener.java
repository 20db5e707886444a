// Stand-in for Google Mobile Ads, which no registry here serves: only the member the app calls.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the real AdListener has more callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
