/*
 * Robolectric tests that host screens and components on their own, such as fragments in a bare
 * activity and activities built from the intents that taps produce. They check what each one shows
 * and what it starts. Each test starts a local server through Screens.startServer, and every
 * expected stream and page address begins with that server's address. Tests change static
 * AppConfig fields, so the values saved in setUp are handed back to Screens.restoreConfig after
 * each test. Keys and texts are compared through s, by ShortTable index, never as literals.
 */
package com.tornevo.erionix;

import static com.tornevo.erionix.Screens.host;
import static com.tornevo.erionix.Screens.add;
import static com.tornevo.erionix.Screens.loaded;
import static com.tornevo.erionix.Screens.row;
import static com.tornevo.erionix.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;
import com.android.volley.toolbox.StringRequest;
import com.app.erionix.MyApplication2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.util.AppConfig;
import io.lookup.ShortTable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Parts no screen of the app hosts or starts, each hosted the plainest way and driven through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class HostedPartsTest {
	private String server;
	private Map<Field, Object> saved;

	@Before
	public void setUp() throws Exception {
		server = Screens.startServer();
		saved = Screens.saveConfig();
	}

	@After
	public void tearDown() throws Exception {
		// Restoring after every test stops changes such as adCountdownMillis or the selected
		// channel from leaking into the next test.
		Screens.restoreConfig(saved);
	}

	@Test
	public void homeListsTheServersChannelsAndATapOpensThatChannel() {
		HomeFragment home = host(new HomeFragment());
		AdapterView<?> list = loaded(home.getView());
		// The server's channel list has 14 entries; rows 0 and 2 are checked by name to pin the
		// order.
		assertEquals(14, list.getAdapter().getCount());
		assertEquals("Alpha News", row(list, 0));
		assertEquals("Gamma Sport", row(list, 2));

		// tap clicks row 2 and returns the intent the click started; the channel's id, name and
		// address must all come from that third entry.
		Intent opened = tap(list, 2, home.getActivity());
		assertEquals(SingleChannelActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(server + "stream/3.m3u8", opened.getStringExtra(s(437)));
		assertEquals(3, AppConfig.selectedChannelId);
		assertEquals("Gamma Sport", AppConfig.selectedChannelName);
		// The extra wins over the stored link.
		AppConfig.selectedChannelLink = server + "stream/9.m3u8";
		SingleChannelActivity channel = Robolectric.buildActivity(SingleChannelActivity.class, opened).setup().get();
		assertEquals("Gamma Sport", ((Toolbar) channel.findViewById(R.id.toolbar)).getTitle().toString());
		// The address that play returns must be stream 3 from the extra, not the stream 9 stored
		// just before.
		assertEquals(server + "stream/3.m3u8", Screens.play(channel));
	}

	@Test
	public void categoryGridOpensItsItemScreenWhoseTapOpensTheChannel() {
		CategoryFragment tab = host(new CategoryFragment());
		AdapterView<?> grid = loaded(tab.getView());
		// Two categories; tapping the second stores id 2 and its name in AppConfig and opens the
		// item screen.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("News", row(grid, 0));
		assertEquals("Sport", row(grid, 1));
		Intent opened = tap(grid, 1, tab.getActivity());
		assertEquals(CategoryItemActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, AppConfig.selectedCategoryId);
		assertEquals("Sport", AppConfig.selectedCategoryName);

		CategoryItemActivity screen = Robolectric.buildActivity(CategoryItemActivity.class, opened).setup().get();
		assertEquals("Sport", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
		// The item list is part of the activity's window, so it is searched for from the decor
		// view.
		AdapterView<?> items = loaded(screen.getWindow().getDecorView());
		assertEquals(3, items.getAdapter().getCount());
		assertEquals("Gamma Sport", row(items, 0));
		assertEquals("Epsilon Sport", row(items, 2));

		Intent channel = tap(items, 1, screen);
		assertEquals(SingleChannelActivity.class.getName(), channel.getComponent().getClassName());
		// This path sends no extra, so the address must come from AppConfig.selectedChannelLink,
		// which the tap on row 1 set to stream 4.
		assertNull(channel.getStringExtra(s(437)));
		assertEquals(4, AppConfig.selectedChannelId);
		assertEquals(server + "stream/4.m3u8", AppConfig.selectedChannelLink);
		assertEquals(server + "stream/4.m3u8", Screens.play(Robolectric.buildActivity(SingleChannelActivity.class, channel).setup().get()));
	}

	@Test
	public void favouriteCannotBeCreatedAsShippedAndWithTheServiceSendsStreamLinksToTvPlayTi() {
		// As shipped the system knows no service named s188: getSystemService gives null and onCreateView throws.
		try {
			host(new FavouriteFragment());
			fail("FavouriteFragment was created");
		} catch (NullPointerException expected) {
		}

		// With the connectivity service answering to the hidden name, the rest of the fragment runs.
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The hosting activity's own ConnectivityManager is registered under the name the fragment
		// asks for, so the fragment gets a working service.
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		((ShadowContextImpl) Shadow.extract(activity.getBaseContext())).setSystemService(s(188), cm);
		// add attaches the fragment to the running activity; on creation the fragment loads its
		// start page with two extra request headers.
		WebView web = add(activity, new FavouriteFragment()).getView().findViewById(R.id.webViewtibo);
		ShadowWebView page = shadowOf(web);
		assertEquals(s(187), page.getLastLoadedUrl());
		assertEquals(s(194), page.getLastAdditionalHttpHeaders().get(s(193)));
		assertEquals(s(196), page.getLastAdditionalHttpHeaders().get(s(195)));
		assertEquals(View.VISIBLE, web.getVisibility());

		WebViewClient client = page.getWebViewClient();
		// True tells the WebView that the client handled the address, here by loading it in the
		// same view without starting any activity.
		assertTrue(client.shouldOverrideUrlLoading(web, server + "page/2"));
		assertEquals(server + "page/2", page.getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// An address containing entry 181 is not loaded. It is sent to TvPlayTi under key 1861
		// with entry 185 appended.
		String stream = server + "live/" + s(181) + "/1";
		assertTrue(client.shouldOverrideUrlLoading(web, stream));
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(TvPlayTi.class.getName(), player.getComponent().getClassName());
		assertEquals(stream + s(185), player.getStringExtra(s(1861)));
		// For an address containing entry 182, the value stored under key 184 in preferences file
		// 183 is appended, here ?key=7.
		activity.getSharedPreferences(s(183), Context.MODE_PRIVATE).edit().putString(s(184), "?key=7").commit();
		String file = server + "tv/" + s(182);
		client.shouldOverrideUrlLoading(web, file);
		assertEquals(file + "?key=7", shadowOf(activity).getNextStartedActivity().getStringExtra(s(1861)));
		assertEquals(server + "page/2", page.getLastLoadedUrl());

		// Back on a listed page steps back, on the last listed page asks to exit: either way the
		// page keeps the key, so the activity does not close too. Elsewhere back goes on.
		for (Fragment favourite : new Fragment[] {new FavouriteFragment(), new com.app.erionix.FavouriteFragment()}) {
			View root = add(activity, favourite).getView();
			WebView view = root.findViewById(R.id.webViewtibo);
			// The root must hold focus so that the back key, dispatched to it directly, reaches
			// the fragment's key handling.
			root.setFocusableInTouchMode(true);
			root.requestFocus();
			shadowOf(Looper.getMainLooper()).idle();
			view.loadUrl(s(170));
			assertTrue(pressBack(root));
			view.loadUrl(s(177));
			assertTrue(pressBack(root));
			TextView question = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
			assertEquals(s(178), question.getText().toString());
			// On a page that is not listed, back is not consumed, so the activity's own back
			// handling goes on.
			view.loadUrl(server + "page/3");
			assertFalse(pressBack(root));
		}

		// Offline the page is still asked for, with the WebView hidden.
		shadowOf(cm).setActiveNetworkInfo(null);
		WebView offline = add(activity, new FavouriteFragment()).getView().findViewById(R.id.webViewtibo);
		assertEquals(View.GONE, offline.getVisibility());
		assertEquals(s(187), shadowOf(offline).getLastLoadedUrl());
	}

	@Test
	public void adPopupCountsDownThenItsCloseButtonDismissesIt() throws Exception {
		// A 3000 ms countdown gives three one-second steps: the text shows 3, then 1 after two
		// seconds, and after the third second the close text appears.
		AppConfig.adCountdownMillis = 3000;
		AdPopup.showAdPopup(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		// The popup cannot be cancelled while the countdown runs; it becomes cancellable only once
		// the close button shows.
		assertFalse(shadowOf(popup).isCancelable());
		AdView ad = (AdView) ((ViewGroup) popup.findViewById(R.id.admainrelative)).getChildAt(0);
		// The ad arrives: the app's listener hears onAdLoaded, and the stand-in's "no ad" reaches no one.
		Field field = AdView.class.getDeclaredField("listener");
		field.setAccessible(true);
		AdListener listener = (AdListener) field.get(ad);
		ad.setAdListener(null);
		listener.onAdLoaded();

		shadowOf(Looper.getMainLooper()).idle();
		TextView text = popup.findViewById(R.id.textklkads);
		View close = popup.findViewById(R.id.mbyllads);
		assertEquals(s(41) + 3 + s(42), text.getText().toString());
		assertEquals(View.INVISIBLE, close.getVisibility());
		// idleFor moves the paused main looper's clock forward and runs the countdown's posted
		// steps in order.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(s(41) + 1 + s(42), text.getText().toString());
		assertFalse(shadowOf(popup).isCancelable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(s(43), text.getText().toString());
		assertEquals(View.VISIBLE, close.getVisibility());
		assertTrue(shadowOf(popup).isCancelable());

		close.performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void adPopupWithoutAnAdShowsTheErrorAndCloses() {
		AdPopup.showAdPopup(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		// With no onAdLoaded delivered, idling lets the failed load run, so the error toast shows
		// and the popup closes.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(s(44), ShadowToast.getTextOfLatestToast());
		assertFalse(popup.isShowing());
	}

	@Test
	public void openedNotificationStartsTheScreenItsTypeNames() throws Exception {
		OneSignal.NotificationOpenedHandler handler = OneSignal.getNotificationOpenedHandler();
		// The handler must already be registered when the test begins, so it is set while the
		// application is created.
		assertTrue(handler instanceof MyApplication.NotificationHandler);
		int reorder = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
		// checkActivities(true) makes starting an activity that nothing resolves throw, so each
		// expected screen must be declared.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Three listed types reopen MainActivity in a new task, brought to the front; any other
		// type starts Fillimi with only the new-task flag.
		opened(handler, s(846), MainActivity.class, reorder);
		opened(handler, s(849), MainActivity.class, reorder);
		opened(handler, s(852), MainActivity.class, reorder);
		opened(handler, "other", Fillimi.class, Intent.FLAG_ACTIVITY_NEW_TASK);
		// A notification with no additional data starts nothing.
		handler.notificationOpened(result(null));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	@Config(application = MyApplication2.class)
	public void otherApplicationCopyRegistersItsNotificationHandlerAndKeepsRequestTags() throws Exception {
		OneSignal.NotificationOpenedHandler handler = OneSignal.getNotificationOpenedHandler();
		assertTrue(handler instanceof MyApplication2.NotificationHandler);
		// MyApplication2 opens its own MainActivity with clear-task flags instead of
		// reorder-to-front.
		int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		opened(handler, s(846), com.app.erionix.MainActivity.class, clear);
		opened(handler, s(849), com.app.erionix.MainActivity.class, clear);

		StringRequest request = new StringRequest(server + "text", response -> { }, error -> { });
		// A request queued under a tag is cancelled by cancelling that tag.
		MyApplication2.getInstance().addToRequestQueueWithTag(request, "report");
		MyApplication2.getInstance().cancelPendingRequests("report");
		assertTrue(request.isCanceled());
	}

	@Test
	public void packageCheckTellsAnInstalledPackageFromAMissingOne() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "org.example.player";
		// Installing the package info is what makes the name known to the shadow package manager.
		shadowOf(app.getPackageManager()).installPackage(info);
		assertTrue(AppInstallChecker.isPackageInstalled(app, "org.example.player"));
		assertFalse(AppInstallChecker.isPackageInstalled(app, "org.example.absent"));
	}

	/**
	 * Opens a notification whose data holds type under key 845, then checks the class and exact
	 * flags of the next started activity. getNextStartedActivity also removes that activity from
	 * the queue, so several calls can follow each other.
	 */
	private static void opened(OneSignal.NotificationOpenedHandler handler, String type, Class<?> screen, int flags) throws Exception {
		handler.notificationOpened(result(new JSONObject().put(s(845), type)));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(flags, started.getFlags());
	}

	/**
	 * Sends only the key-down event and returns whether a view handled it.
	 */
	private static boolean pressBack(View focused) {
		return focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Builds the smallest open result the handlers read: a payload carrying additionalData, which
	 * may be null, and an empty action.
	 */
	private static OSNotificationOpenResult result(JSONObject data) {
		OSNotificationOpenResult result = new OSNotificationOpenResult();
		result.notification = new OSNotification();
		result.notification.payload = new OSNotificationPayload();
		result.notification.payload.additionalData = data;
		result.action = new OSNotificationAction();
		return result;
	}

	/**
	 * Every key and text is looked up by index, so the tests follow any change in ShortTable.
	 */
	private static String s(int index) {
		return ShortTable.decode(index);
	}
}
