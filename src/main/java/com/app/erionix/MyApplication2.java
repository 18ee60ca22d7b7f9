/*
 * Application subclass that keeps a static reference to itself, starts crash reporting through
 * Fabric and Crashlytics, and initializes OneSignal push with a handler for opened notifications.
 * onCreate must run before getInstance returns anything other than null; both the notification
 * handler and callers of the request helpers depend on that. A Volley RequestQueue is created on
 * first use and shared through the tagging and cancel helpers. NotificationHandler reads a type
 * field from the notification's extra data and starts either MainActivity in a cleared task or the
 * Fillimi activity.
 */
package com.app.erionix;

import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;
import io.lookup.ShortTable;

import org.json.JSONObject;

public class MyApplication2 extends MultiDexApplication {
    /**
     * Default tag applied to queued requests, so cancelPendingRequests(TAG) cancels all of them at
     * once.
     */
    public static final String TAG = "i";
    public static String endpoint = ShortTable.decode(857);

    private RequestQueue requestQueue;

    /**
     * Assigned in onCreate; null until then.
     */
    private static MyApplication2 instance;

    /**
     * Synchronized on the class. It only returns the reference and creates nothing.
     */
    public static synchronized MyApplication2 getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueueWithTag(Request<T> req, String tag){
        // A null or empty tag falls back to TAG; any other tag is kept, so
        // cancelPendingRequests(tag) cancels the request.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing if no request was ever queued, because the queue has not been created yet and
     * there is nothing to cancel.
     */
    public void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }


    /**
     * Lazily created with the application context on first call, then reused by every later call.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK setup below, so the notification handler can use getInstance as its
        // context.
        instance = this;

        Fabric.with(this, new Crashlytics());

        // logging
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.DEBUG, OneSignal.LOG_LEVEL.WARN);

        // In-focus notifications are shown as system notifications, and taps go to
        // NotificationHandler.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationOpenedHandler(new NotificationHandler())
                .init();


    }


    /**
     * Static nested class with no reference to the application. It reaches the context through
     * getInstance.
     */
    public static class NotificationHandler implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            // With no additional data, no activity is started and only the action check below
            // runs.
            JSONObject data = result.notification.payload.additionalData;

            if (data != null) {
                // optString with a null fallback means a missing type key gives null. That falls
                // through to the last branch and opens Fillimi.
                String type = data.optString(ShortTable.decode(845), null);

                if ((type != null) && (type.equals(ShortTable.decode(846)))) {
                    Log.i(ShortTable.decode(847), ShortTable.decode(848) + type);
                    Intent intent = new Intent(MyApplication2.getInstance(), MainActivity.class);
                    // NEW_TASK is required when starting from the application context. CLEAR_TASK
                    // removes the existing task, so MainActivity becomes its only activity. The
                    // three matching branches differ only in what they log.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MyApplication2.getInstance().startActivity(intent);
                } else if ((type != null) && (type.equals(ShortTable.decode(849)))) {
                    Log.i(ShortTable.decode(850), ShortTable.decode(851) + type);
                    Intent intent = new Intent(MyApplication2.getInstance(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MyApplication2.getInstance().startActivity(intent);
                } else if ((type != null) && (type.equals(ShortTable.decode(852)))) {
                    Log.i(ShortTable.decode(853), ShortTable.decode(854) + type);
                    Intent intent = new Intent(MyApplication2.getInstance(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MyApplication2.getInstance().startActivity(intent);
                } else {
                    Intent intent = new Intent(getInstance(), Fillimi.class);
                    // started from the application context, so a new task is required
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getInstance().startActivity(intent);
                }
            }

            // Runs whether or not data was present, and logs the id of the tapped action button.
            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i(ShortTable.decode(855), ShortTable.decode(856) + result.action.actionID);

        }
    }
}
