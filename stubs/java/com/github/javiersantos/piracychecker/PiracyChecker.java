// Stand-in for PiracyChecker (not served by any registry): a licence check that always refuses.
package com.github.javiersantos.piracychecker;

import android.content.Context;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

public class PiracyChecker {

    private PiracyCheckerCallback callback;

    public PiracyChecker(Context context) {
    }

    /**
     * The signature is ignored; PiracyChecker compares it with the app's signing certificate.
     */
    public PiracyChecker enableSigningCertificate(String signature) {
        return this;
    }

    public PiracyChecker enableDebugCheck() {
        return this;
    }

    public PiracyChecker callback(PiracyCheckerCallback callback) {
        this.callback = callback;
        return this;
    }

    // Refuses whatever was enabled above.
    public void start() {
        callback.dontAllow(PiracyCheckerError.SIGNATURE_NOT_VALID, null);
    }
}
