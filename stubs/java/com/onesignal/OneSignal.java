// Stand-in for the OneSignal SDK (not served by any registry): registers nothing, only keeps the opened handler.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private static NotificationOpenedHandler notificationOpenedHandler;

    public enum LOG_LEVEL { DEBUG, WARN }

    public enum OSInFocusDisplayOption { Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /**
     * Empty here; the SDK sets both log levels.
     */
    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static NotificationOpenedHandler getNotificationOpenedHandler() {
        return notificationOpenedHandler;
    }

    public static class Builder {

        private NotificationOpenedHandler handler;

        /**
         * Option ignored here, unlike the SDK.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        /**
         * Also ignored here, unlike the SDK.
         */
        public Builder autoPromptLocation(boolean enable) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            // a later init without a handler keeps the one registered before
            if (handler != null) notificationOpenedHandler = handler;
        }
    }
}
