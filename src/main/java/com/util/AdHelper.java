/*
 * Each call builds a new interstitial from AppConfig.interstitialAdUnitId, sets its listener and
 * only then requests an ad. The listener shows the ad when loading ends.
 */
package com.util;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial ads between screens.
 */
public class AdHelper {

    /**
     * Starts loading an interstitial and returns at once. It is shown when it has loaded; if none
     * loads, nothing is shown.
     */
    public static void showAd(Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        // Set before loadAd, so the load callback cannot arrive before anyone listens for it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
