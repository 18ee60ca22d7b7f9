/*
 * Application class that records itself in a static field at startup, starts crash reporting and
 * OneSignal push, and hands out one lazily created Volley request queue for the whole app. When a
 * notification is opened, NotificationHandler reads the "type"-like field from the payload's
 * additional data: three known values bring MainActivity forward, and any other value, including a
 * missing one, starts Fillimi. When the payload has no additional data, nothing is started.
 */
package com.tornevo.erionix;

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

public class MyApplication extends MultiDexApplication {
	public static final String TAG = "MyApplication";
   public static String appName = ShortTable.decode(857);
	private RequestQueue requestQueue;
	/**
	 * Assigned in onCreate; getInstance returns null before the application has been created.
	 */
	private static MyApplication instance;

	public static synchronized MyApplication getInstance() {
		return instance;
	}

	public RequestQueue getRequestQueue() {
		// Created on first use from the application context, so the queue never holds on to an
		// activity.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		// All requests added here share TAG, so cancelPendingRequests(TAG) cancels them together.
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueueWithTag(Request<T> req, String tag) {
		// A null or empty tag falls back to TAG.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		// Checks the field directly instead of calling getRequestQueue, so cancelling never
		// creates a queue just to empty it.
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come first, because the notification handler and queue users reach the application
		// through getInstance.
		instance = this;
		
		Fabric.with(this, new Crashlytics());

		// Sets the OneSignal log levels: debug messages go to the log, and only warnings and worse
		// are shown on screen.
		OneSignal.setLogLevel(OneSignal.LOG_LEVEL.DEBUG, OneSignal.LOG_LEVEL.WARN);
		OneSignal.startInit(this)
				.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
				.setNotificationOpenedHandler(new NotificationHandler())
				.init();
	}

 

	public static class NotificationHandler implements OneSignal.NotificationOpenedHandler {
		@Override
		public void notificationOpened(OSNotificationOpenResult result) {
			OSNotificationAction.ActionType actionType = result.action.type;
			JSONObject data = result.notification.payload.additionalData;

			if (data != null) {
				// optString returns null when the key is absent, which sends such payloads to the
				// final else branch.
				String type = data.optString(ShortTable.decode(845), null);

				if (type != null && type.equals(ShortTable.decode(846))) {
					Log.i(ShortTable.decode(847), ShortTable.decode(848) + type);
					Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
					// REORDER_TO_FRONT brings an existing MainActivity instance forward instead of
					// stacking a new one.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					MyApplication.getInstance().startActivity(intent);
				} else if (type != null && type.equals(ShortTable.decode(849))) {
					Log.i(ShortTable.decode(850), ShortTable.decode(851) + type);
					Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					MyApplication.getInstance().startActivity(intent);
				} else if (type != null && type.equals(ShortTable.decode(852))) {
					Log.i(ShortTable.decode(853), ShortTable.decode(854) + type);
					Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					MyApplication.getInstance().startActivity(intent);
				}
				else {
					Intent intent = new Intent(MyApplication.getInstance(), Fillimi.class);
					// Starting from the application context needs a new task
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MyApplication.getInstance().startActivity(intent);
				}
			}

			// Logged only when the user tapped an action button; this runs whatever branch was
			// taken above.
			if (actionType == OSNotificationAction.ActionType.ActionTaken)
			{
				Log.i(ShortTable.decode(855), ShortTable.decode(856) + result.action.actionID);
			}
		}
	}

}
