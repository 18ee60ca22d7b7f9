// Stand-in for the OneSignal SDK (not served by any registry): an opened notification.
package com.onesignal;

public class OSNotificationOpenResult {

    public OSNotification notification;
    public OSNotificationAction action;
}
