// Stand-in for the Google Mobile Ads SDK (not served by any registry): a request that asks for nothing.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Supplier;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }

    // No ad is ever served: reports "no fill" later on the main thread, to whichever listener is set by then.
    static void reportNoFill(Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                // 3 matches the SDK's AdRequest.ERROR_CODE_NO_FILL, which this class does not
                // declare.
                listener.get().onAdFailedToLoad(3);
            }
        });
    }
}
