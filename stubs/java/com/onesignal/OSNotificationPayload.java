// Stand-in for the OneSignal SDK (not served by any registry): a notification's data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    /**
     * The only field here; the SDK payload also has title, body and more.
     */
    public JSONObject additionalData;
}
