// Stand-in for the Fabric SDK (not served by any registry): starts no kit and records nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        // A new object on each call; the SDK returns one shared instance.
        return new Fabric();
    }
}
