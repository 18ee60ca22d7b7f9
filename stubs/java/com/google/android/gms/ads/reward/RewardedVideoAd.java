// Stand-in for the Google Mobile Ads SDK (not served by any registry): type only.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
