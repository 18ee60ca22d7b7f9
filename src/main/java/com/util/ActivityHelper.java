/*
 * setup finds the adViewLnr container, adds one banner built from AppConfig.bannerAdUnitId and
 * starts loading it. Because of the child-count check, a second call on the same screen adds
 * nothing.
 */
package com.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tornevo.erionix.R;

/**
 * Per-screen setup of the item screens, called after setContentView.
 */
public class ActivityHelper {

    /**
     * Puts a banner into the screen's adViewLnr container and loads it. A screen without that
     * container, or whose container already holds a banner, is left as it is.
     */
    public static void setup(Activity activity) {
        View container = activity.findViewById(R.id.adViewLnr);
        if (!(container instanceof LinearLayout) || ((LinearLayout) container).getChildCount() > 0) {
            return;
        }
        AdView adView = new AdView(activity);
        // SMART_BANNER sizes the banner to the width of the screen.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        ((LinearLayout) container).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
