// Stand-in for the OneSignal SDK (not served by any registry): the action taken on a notification.
package com.onesignal;

public class OSNotificationAction {

    public ActionType type;
    public String actionID;

    /**
     * Lacks the SDK's Opened value.
     */
    public enum ActionType { ActionTaken }
}
