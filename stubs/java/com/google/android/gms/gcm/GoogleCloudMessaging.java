// Stand-in for Google Cloud Messaging (not served by any registry): type only.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
}
