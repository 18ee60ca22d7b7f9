/*
 * Launches the splash activity Fillimi against the local server and checks what it stores, shows
 * and starts. Each test builds it with launch(), waits through Screens, finds alert dialogs by
 * title with dialog(), and presses them with click(). The PiracyChecker stub always refuses, so
 * every run that reaches the licence check shows the refusal dialog. allow() digs the app's
 * callback out of that dialog to follow the allow branches. Tests that edit data work on
 * Screens.dataCopy(), and setUp and tearDown snapshot and restore AppConfig.
 */
package com.tornevo.erionix;

import static io.lookup.ShortTable.decode;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.util.AppConfig;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The splash job (Fillimi, the launcher): config fetch, stored settings, licence check and its branches. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	/**
	 * The AppConfig snapshot taken in setUp.
	 */
	private Map<Field, Object> saved;
	private Application app;

	@Before
	public void setUp() throws Exception {
		Screens.startServer();
		app = RuntimeEnvironment.getApplication();
		// Fillimi writes about fifty AppConfig fields; put them all back afterwards
		saved = Screens.saveConfig();
	}

	@After
	public void tearDown() throws Exception {
		Screens.originalData();
		// The offline test points erionix.server at a closed probe port; starting the server again
		// points the setting back.
		Screens.startServer();
		Screens.restoreConfig(saved);
	}

	@Test
	public void onlineStoresBothConfigsThenRefusalFinishes() throws Exception {
		// These fields are blanked and serverNumber set to -1, so the assertions below pass only
		// if the fetch wrote them.
		AppConfig.remoteSetting1 = AppConfig.remoteSetting3 = AppConfig.rootedTitle = AppConfig.blockedSerial10 = AppConfig.remoteSetting28 = "";
		AppConfig.serverNumber = -1;
		Fillimi a = launch();
		AlertDialog refusal = refusal();
		SharedPreferences heads = app.getSharedPreferences(decode(426), 0);
		// Waits for the key that the header loop below checks last.
		Screens.idleUntil(() -> heads.contains(decode(306)), 10000);

		// No data copy here, so the expected values come from stubs/data itself.
		JSONObject c = config(Paths.get("stubs/data"));
		assertEquals(c.getString(decode(334)), AppConfig.remoteSetting1);
		assertEquals(Integer.parseInt(c.getString(decode(335))), AppConfig.serverNumber);
		assertEquals(c.getString(decode(336)), AppConfig.remoteSetting3);
		assertEquals(c.getString(decode(362)), AppConfig.rootedTitle);
		assertEquals(c.getString(decode(378)), AppConfig.blockedSerial10);
		assertEquals(c.getString(decode(379)), AppConfig.remoteSetting28);
		// settings 380..425 mirror config 334..379, with 360 moved to 424
		SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
		for (int k = 380; k <= 425; k++) {
			// Worked mapping: 380 reads 334 and 405 reads 359; 406 reads 361, skipping 360; 423
			// reads 378, 424 reads 360 and 425 reads 379.
			int from = k <= 405 ? k - 46 : k <= 423 ? k - 45 : k == 424 ? 360 : 379;
			assertEquals("key " + k, c.getString(decode(from)), settings.getString(decode(k), null));
		}
		JSONObject h = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/config/s427.json")), UTF_8));
		// Fifteen pairs, for k = 278, 280 … 306: the stored key k must hold the header file's
		// value under key k+1.
		for (int k = 278; k <= 306; k += 2) assertEquals("key " + k, h.getString(decode(k + 1)), heads.getString(decode(k), null));

		assertEquals(decode(243), shadowOf(refusal).getMessage().toString());
		assertEquals(decode(244), refusal.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(refusal);
		// getNextStartedActivity removes the intent, so the null check at the end proves only one
		// activity was started.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(decode(207), next.getAction());
		assertEquals(decode(208), next.getDataString());
		assertTrue(a.isFinishing());
		assertNull("nothing else started (no MainActivity)", shadowOf(a).getNextStartedActivity());
	}

	/** The refusal stand-in never calls allow(); the test calls it on the callback the app gave PiracyChecker. */
	@Test
	public void allowShowsDeviceThenSerialThenPackageBlockElseOpensMain() throws Exception {
		Path data = Screens.dataCopy();
		JSONObject root = new JSONObject(new String(Files.readAllBytes(data.resolve("config/s428.json")), UTF_8));
		JSONObject c = root.getJSONArray(decode(333)).getJSONObject(0);
		// All three block entries are filled, the serial one with this device's Build.SERIAL. The
		// first launch then meets the device block, and the second, after the device preference is
		// cleared, the serial block.
		c.put(decode(361), decode(217).toUpperCase());
		c.put(decode(365), decode(221).toUpperCase());
		c.put(decode(375), Build.SERIAL.toUpperCase());
		Files.write(data.resolve("config/s428.json"), root.toString().getBytes(UTF_8));
		SharedPreferences device = app.getSharedPreferences(decode(209), 0);
		// commit writes synchronously, so the value is stored before Fillimi is launched.
		device.edit().putString(decode(210), decode(219).toUpperCase()).commit();

		// device block wins over the serial block
		Fillimi a = launch();
		allow(a);
		AlertDialog d = dialog(c.getString(decode(362)));
		assertEquals(c.getString(decode(363)), shadowOf(d).getMessage().toString());
		assertEquals(c.getString(decode(364)), d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(d);
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());

		device.edit().clear().commit();
		a = launch();
		allow(a);
		d = dialog(c.getString(decode(366)));
		assertEquals(c.getString(decode(367)), shadowOf(d).getMessage().toString());
		click(d);
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());

		// Back to the unedited data, so neither the device nor the serial block applies and only
		// the installed package can block.
		Screens.originalData();
		install(decode(230));
		a = launch();
		allow(a);
		d = dialog(decode(231));
		assertEquals(decode(232), shadowOf(d).getMessage().toString());
		click(d);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(decode(201), next.getAction());
		assertEquals(decode(202), next.getDataString());
		assertTrue(a.isFinishing());

		// With the package removed no block remains, and allow opens MainActivity.
		shadowOf(app.getPackageManager()).deletePackage(decode(230));
		a = launch();
		allow(a);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void installedBlockedPackageShowsItsDialogAndSkipsTheConfig() throws Exception {
		install(decode(325));
		Fillimi a = launch();
		// Waits for the refusal dialog so that the splash has run far enough.
		refusal();
		AlertDialog d = dialog(decode(326));
		assertEquals(decode(327), shadowOf(d).getMessage().toString());
		assertEquals(decode(328), d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Settings key 380 stays unwritten, so the config was never stored.
		assertFalse(app.getSharedPreferences("settings", Context.MODE_PRIVATE).contains(decode(380)));
		click(d);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(decode(274), next.getAction());
		assertEquals(decode(275), next.getDataString());
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineShowsNoConnectionAndSendsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Port 0 takes a free loopback port. The OS queues a connection even before accept is
		// called, so any request made during settle would still be caught.
		try (ServerSocket probe = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			System.setProperty("erionix.server", "http://127.0.0.1:" + probe.getLocalPort() + "/");
			launch();
			Screens.settle();
			// After settle, a 300 ms accept timeout with nothing queued means no request was sent.
			probe.setSoTimeout(300);
			try {
				probe.accept();
				fail("a request reached the server");
			} catch (SocketTimeoutException expected) {
				// nothing connected
			}
		}
		assertEquals(app.getString(R.string.conn_msg3), ShadowToast.getTextOfLatestToast());
		AlertDialog d = dialog(app.getString(R.string.conn_msg4));
		assertEquals(app.getString(R.string.conn_msg2), shadowOf(d).getMessage().toString());
		// Only one dialog was shown, so the licence refusal dialog never appeared offline.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void emptyAnswerShowsNoDataThenStillChecksLicence() throws Exception {
		// A zero-byte config file in a data copy stands for an empty answer.
		Files.write(Screens.dataCopy().resolve("config/s428.json"), new byte[0]);
		launch();
		refusal();
		assertEquals(app.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
		assertEquals(decode(312), shadowOf(dialog(decode(311))).getMessage().toString());
	}

	/** Starts the splash as the launcher does. */
	private Fillimi launch() {
		// Clears the dialogs recorded by earlier launches, so dialog() and refusal() see only this
		// one.
		ShadowDialog.reset();
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Fillimi.class, start).setup().get();
	}

	private static AlertDialog refusal() {
		Screens.idleUntil(() -> dialog(decode(242)) != null, 10000);
		return dialog(decode(242));
	}

	/** Calls allow() on the licence callback, found through its refusal dialog's button listener. */
	private static void allow(Fillimi a) throws Exception {
		// mAlert and mButtonPositiveMessage are private framework fields of AlertDialog and its
		// controller. The message's obj is the click listener the app set on the positive button.
		Object controller = ReflectionHelpers.getField(refusal(), "mAlert");
		Object listener = ((Message) ReflectionHelpers.getField(controller, "mButtonPositiveMessage")).obj;
		// The listener's field of PiracyCheckerCallback type holds the callback the app gave
		// PiracyChecker.
		for (Field f : listener.getClass().getDeclaredFields()) {
			if (PiracyCheckerCallback.class.isAssignableFrom(f.getType())) {
				f.setAccessible(true);
				((PiracyCheckerCallback) f.get(listener)).allow();
				return;
			}
		}
		fail("no licence callback behind the refusal button");
	}

	/** The latest shown alert dialog with this title, or null. */
	private static AlertDialog dialog(String title) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches from the newest dialog backwards, so a title shown again gives the latest one.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) shown.get(i)).getTitle()))) {
				return (AlertDialog) shown.get(i);
			}
		}
		return null;
	}

	private void install(String name) {
		// A minimal PackageInfo is enough for the package manager to report the package as
		// installed.
		PackageInfo p = new PackageInfo();
		p.packageName = name;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = name;
		shadowOf(app.getPackageManager()).installPackage(p);
	}

	private static void click(AlertDialog d) {
		// A missing dialog fails here as an assertion rather than a NullPointerException.
		assertNotNull(d);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's listener and the dismiss reach the dialog through a handler, so the looper
		// must idle for them to run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static JSONObject config(Path data) throws Exception {
		// The first element of the array in config/s428.json under the given data directory.
		return new JSONObject(new String(Files.readAllBytes(data.resolve("config/s428.json")), UTF_8)).getJSONArray(decode(333)).getJSONObject(0);
	}
}
