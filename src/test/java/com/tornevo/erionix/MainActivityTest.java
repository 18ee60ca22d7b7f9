/*
 * Exercises MainActivity under Robolectric against a local server: the tabs chosen by
 * AppConfig.layoutMode, the configuration it fetches and stores, the dialogs raised at start, the
 * toolbar menu, and back handling. launch() starts the activity, waits until the fetched
 * configuration has reached AppConfig (shown by feedbackEmail turning non-empty) and drains the
 * intents started so far, so each test sees only the intents its own actions cause. The dialog
 * helpers find dialogs by walking their views for exact text, newest first. data() reads expected
 * values from the original configuration file, while editConfig rewrites the copy the server
 * answers with.
 */
package com.tornevo.erionix;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.util.AppConfig;

import io.lookup.ShortTable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity, opened directly (the splash only opens it after a licence check that always refuses here). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The ten player items of the menu; at most one of them may be checked at a time.
	 */
	private static final int[] PLAYERS = {R.id.action_erionix, R.id.action_android, R.id.action_xyz, R.id.action_wuffy,
			R.id.action_mx, R.id.action_xmtv, R.id.action_321, R.id.action_videoplayer, R.id.action_webvideocast, R.id.action_localcast};

	private Map<Field, Object> saved;
	/**
	 * Shared by every test; used for its preferences, system services and package manager.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Screens.startServer();
		saved = Screens.saveConfig();
		// t(799) gives the four-tab layout; tabsFollowTheLayoutMode switches to t(800) for three
		// tabs.
		AppConfig.layoutMode = t(799);
		AppConfig.adPopupFlag = "";
		AppConfig.interstitialFlag = "";
		// A fixed key, so creditsShownOnStartUntilMarkedShown can set that preference before a
		// launch.
		AppConfig.creditsShownKey = "credits_shown";
	}

	@After
	public void tearDown() throws Exception {
		// Runs queued work first, so nothing started by the test writes into the data or AppConfig
		// after they are put back.
		Screens.settle();
		Screens.originalData();
		Screens.restoreConfig(saved);
	}

	// ---- main screen ----

	@Test
	public void tabsFollowTheLayoutMode() {
		MainActivity four = launch().get();
		// With the default mode there are four tabs, and the first pager page is a LiveFragment.
		assertTabs(four, LiveFragment.class, new String[]{t(804), t(805), t(806), t(807)},
				R.drawable.sportlive, R.drawable.ic_launcher, R.drawable.webtv, R.drawable.filma);

		AppConfig.layoutMode = t(800).toUpperCase(); // the mode is compared lower-cased
		// In the three-tab mode the first pager page is a CategoryFragment3.
		MainActivity three = launch().get();
		assertTabs(three, CategoryFragment3.class, new String[]{t(801), t(802), t(803)},
				R.drawable.ic_launcher, R.drawable.webtv, R.drawable.filma);
	}

	@Test
	public void configIsFetchedAppliedAndStored() throws Exception {
		// All four fields are set to "-" first, so the assertions prove that launch overwrote
		// them.
		AppConfig.aboutText = AppConfig.creditsText = AppConfig.websiteUrl = AppConfig.facebookUrl = "-";
		launch();
		assertEquals(data(630), AppConfig.aboutText);
		assertEquals(data(605), AppConfig.creditsText);
		assertEquals(data(632), AppConfig.websiteUrl);
		assertEquals(data(631), AppConfig.facebookUrl);
		assertEquals(data(633), AppConfig.feedbackEmail);
		// The fetched values are also persisted in the "settings" preferences, including
		// data(644), which is not mirrored in any checked AppConfig field.
		SharedPreferences stored = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
		assertEquals(data(630), stored.getString(t(684), null));
		assertEquals(data(631), stored.getString(t(685), null));
		assertEquals(data(632), stored.getString(t(686), null));
		assertEquals(data(633), stored.getString(t(687), null));
		assertEquals(data(644), stored.getString(t(698), null));

		// offline nothing is requested, so the values stay as they are
		AppConfig.aboutText = "-";
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no network, no fetch happens, so aboutText keeps the "-" set just above.
		Robolectric.buildActivity(MainActivity.class).setup();
		Screens.settle();
		assertEquals("-", AppConfig.aboutText);
	}

	@Test
	public void installedBlockedPackageShowsItsDialog() throws Exception {
		// The package name comes from the served configuration; installing it makes the app find
		// it at start.
		String pkg = data(634);
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);

		MainActivity a = launch().get();
		Dialog d = dialogWith(t(703));
		assertTrue(hasText(d, t(704)));
		assertFalse(shadowOf(d).isCancelable());
		// Clicking the button sends an intent with action t(561) and data t(562) + pkg, and closes
		// the screen.
		click(d, t(705));
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(t(561), sent.getAction());
		assertEquals(Uri.parse(t(562) + pkg), sent.getData());
		assertTrue(a.isFinishing());
	}

	@Test
	public void otherVersionShowsUpdateDialog() throws Exception {
		// Replaces the version under key t(594) with "9.9", so the screen shows the update dialog;
		// its positive button opens data(595).
		editConfig(594, "9.9");
		MainActivity a = launch().get();
		AlertDialog d = (AlertDialog) dialogWith(data(597));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(data(595)), view.getData());
	}

	@Test
	public void creditsShownOnStartUntilMarkedShown() throws Exception {
		editConfig(605, "Made by the stand-in team");
		launch();
		assertTrue(hasText(dialogWith(t(702)), "Made by the stand-in team"));

		// Cleared so dialogWith cannot match the credits dialog from the first launch.
		ShadowDialog.reset();
		// Once creditsShownKey is true in the default preferences, the credits dialog is no longer
		// shown at start.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(AppConfig.creditsShownKey, true).commit();
		launch();
		assertNull(dialogWith(t(702)));
	}

	@Test
	public void downloadedTextIsStoredWithoutHoldingUpTheScreen() throws Exception {
		launch();
		// The expected text is t(559) followed by the original file's content; it is read from
		// stubs/data, not from the copy deleted below.
		String text = t(559) + new String(Files.readAllBytes(Paths.get("stubs/data/text.txt")), UTF_8);
		Screens.idleUntil(() -> text.equals(AppConfig.fetchedText), 10000);
		assertEquals(text, app.getSharedPreferences(t(757), 0).getString(t(758), null));

		// Without text.txt the fetch fails, and both AppConfig and the preferences get the
		// fallback t(560).
		Files.delete(Screens.dataCopy().resolve("text.txt"));
		launch();
		Screens.idleUntil(() -> t(560).equals(AppConfig.fetchedText), 10000);
		assertEquals(t(560), app.getSharedPreferences(t(757), 0).getString(t(758), null));

		// A text server that answers only once the screen is up (or after twenty seconds): both
		// copies of the screen come up without waiting for it.
		for (Class<? extends Activity> screen : List.of(MainActivity.class, com.app.erionix.MainActivity.class)) {
			// Port 0 takes a free port, with a backlog of one on the loopback address;
			// try-with-resources closes the socket after each screen.
			try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				CountDownLatch up = new CountDownLatch(1);
				AtomicBoolean screenWaited = new AtomicBoolean();
				// Reads the request headers up to the blank line, then holds the reply until the
				// latch opens. screenWaited becomes true only if 20 seconds pass first, which
				// would mean setup blocked on this request.
				new Thread(() -> {
					try (Socket s = slow.accept()) {
						BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF_8));
						while (!request.readLine().isEmpty()) { }
						screenWaited.set(!up.await(20, TimeUnit.SECONDS));
						s.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\nlate".getBytes(UTF_8));
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}).start();
				AppConfig.textUrl = "http://127.0.0.1:" + slow.getLocalPort() + "/text";
				// setup must return while the server is still holding its reply; only then does
				// the latch open.
				Robolectric.buildActivity(screen).setup();
				up.countDown();
				// Once released, the server replies with the body "late", so fetchedText becomes
				// t(559) + "late".
				Screens.idleUntil(() -> (t(559) + "late").equals(AppConfig.fetchedText), 10000);
				assertFalse(screenWaited.get());
			}
		}
	}

	@Test
	public void storedKillSwitchShowsItsDialog() {
		// The kill-switch values are stored before launch; each lower-cased value must match for
		// the dialog to appear.
		SharedPreferences.Editor kill = app.getSharedPreferences(t(761), 0).edit()
				.putString(t(764), t(772).toUpperCase()).putString(t(762), t(774).toUpperCase()) // compared lower-cased
				.putString(t(766), "Closed").putString(t(768), "Service ended").putString(t(770), "Leave");
		kill.commit();
		MainActivity a = launch().get();
		Dialog d = dialogWith("Closed");
		assertTrue(hasText(d, "Service ended"));
		assertFalse(shadowOf(d).isCancelable());
		click(d, "Leave");
		assertTrue(a.isFinishing());

		// Changing only the t(762) value to "off" is enough to suppress the dialog and keep the
		// screen open.
		kill.putString(t(762), "off").commit();
		MainActivity b = launch().get();
		assertNull(dialogWith("Closed"));
		assertFalse(b.isFinishing());
	}

	@Test
	public void permissionAskedOnceThenSettingsOffered() {
		MainActivity first = launch().get();
		ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
		// The first launch requests t(788) with request code 100 and shows no settings dialog.
		assertArrayEquals(new String[]{t(788)}, asked.requestedPermissions);
		assertEquals(100, asked.requestCode);
		assertNull(dialogWith(t(784)));

		MainActivity second = launch().get();
		// The second launch makes no request and offers the settings dialog instead; its button
		// starts the settings activity with request code 101.
		assertNull(shadowOf(second).getLastRequestedPermission());
		Dialog d = dialogWith(t(784));
		assertTrue(hasText(d, t(785)));
		click(d, t(786));
		ShadowActivity.IntentForResult settings = shadowOf(second).getNextStartedActivityForResult();
		assertEquals(t(549), settings.intent.getAction());
		assertEquals(Uri.fromParts(t(550), app.getPackageName(), null), settings.intent.getData());
		assertEquals(101, settings.requestCode);
	}

	@Test
	public void permissionRationaleAsksOnlyOnYesAndGrantedAsksNothing() {
		// When the permission is already granted, nothing is requested and key t(783) is never
		// written.
		shadowOf(app).grantPermissions(t(777));
		MainActivity granted = launch().get();
		assertNull(shadowOf(granted).getLastRequestedPermission());
		assertFalse(app.getSharedPreferences(t(776), 0).contains(t(783)));

		shadowOf(app).denyPermissions(t(777));
		// When a rationale is due, the dialog appears first, and the permission is requested only
		// after clicking t(781).
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(t(778), true);
		MainActivity a = launch().get();
		Dialog d = dialogWith(t(779));
		assertTrue(hasText(d, t(780)));
		assertNull(shadowOf(a).getLastRequestedPermission());
		click(d, t(781));
		assertArrayEquals(new String[]{t(548)}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void adPopupShownWhenSwitchedOn() {
		launch();
		// popups counts every shown dialog that holds R.id.mbyllads; dialogs are not reset in this
		// test, so the count is cumulative.
		assertEquals(0, popups());

		// The stored switch t(749) under key t(747) turns the popup on; after the preferences are
		// cleared, AppConfig.adPopupFlag = t(754) does the same.
		app.getSharedPreferences(t(746), 0).edit().putString(t(747), t(749)).commit();
		launch();
		assertEquals(1, popups());

		app.getSharedPreferences(t(746), 0).edit().clear().commit();
		AppConfig.adPopupFlag = t(754);
		launch();
		assertEquals(2, popups());
		// the stand-in ad never loads: the popup closes itself with a notice
		assertFalse(ShadowDialog.getShownDialogs().get(popupIndex()).isShowing());
		assertEquals(t(44), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void licenceRefusalDialogOverTheTabs() {
		MainActivity a = launch().get();
		// The refusal dialog sits over the fully built screen: all four tabs are present.
		assertEquals(4, ((TabLayout) a.findViewById(R.id.tabs)).getTabCount());
		Dialog d = dialogWith(t(530));
		assertTrue(hasText(d, t(531)));
		assertFalse(shadowOf(d).isCancelable());
		click(d, t(532));
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(t(527), sent.getAction());
		assertEquals(Uri.parse(t(528)), sent.getData());
		assertTrue(a.isFinishing());
	}

	// ---- main menu ----

	@Test
	public void chosenPlayerStaysCheckedAfterRebuildAndResume() {
		// Two screens: behind is paused while the choice is made in a, and after resuming it must
		// show the same check, so the choice is kept outside either activity.
		ActivityController<MainActivity> behind = launch();
		MainActivity a = launch().get();
		assertEquals(R.id.action_erionix, checkedPlayer(behind.get()));
		for (int i = 1; i <= PLAYERS.length; i++) {
			// i runs from 1 to 10, so the ids go from PLAYERS[1] to PLAYERS[9] and end with
			// PLAYERS[0], the default, at i = 10.
			int id = PLAYERS[i % PLAYERS.length];
			behind.pause();
			choose(a, id);
			// Rebuilding the menu and idling shows that the check survives onCreateOptionsMenu,
			// not only the click handler.
			a.invalidateOptionsMenu();
			shadowOf(getMainLooper()).idle();
			assertEquals(id, checkedPlayer(a));
			behind.resume();
			shadowOf(getMainLooper()).idle();
			assertEquals(id, checkedPlayer(behind.get()));
		}
	}

	@Test
	public void rateWebsiteAndFacebookOpenTheirAddresses() throws Exception {
		MainActivity a = launch().get();
		choose(a, R.id.menu_rateapp);
		Intent rate = shadowOf(a).getNextStartedActivity();
		assertEquals(t(823), rate.getAction());
		assertEquals(Uri.parse(t(824) + a.getPackageName()), rate.getData());
		choose(a, R.id.menu_web);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(t(830), web.getAction());
		assertEquals(Uri.parse(data(632)), web.getData());
		choose(a, R.id.menu_fb);
		Intent fb = shadowOf(a).getNextStartedActivity();
		assertEquals(t(829), fb.getAction());
		assertEquals(Uri.parse(data(631)), fb.getData());
	}

	@Test
	public void aboutAndCreditsShowTheirTexts() throws Exception {
		editConfig(605, "Made by the stand-in team");
		MainActivity a = launch().get();
		choose(a, R.id.menu_about);
		assertTrue(hasText(dialogWith(t(827)), data(630)));
		choose(a, R.id.menu_cr);
		assertTrue(hasText(dialogWith(t(828)), "Made by the stand-in team"));
	}

	@Test
	public void shareSendsTheShareMessage() {
		MainActivity a = launch().get();
		choose(a, R.id.share);
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(t(810), share.getAction());
		assertEquals(t(812), share.getType());
		assertEquals(a.getString(R.string.share_msg), share.getStringExtra(t(811)));
	}

	@Test
	public void epgOpensTvPlay5WithTheEpgAddress() {
		MainActivity a = launch().get();
		choose(a, R.id.epg);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(TvPlay5.class.getName(), open.getComponent().getClassName());
		// The EPG address travels under the same key t(430) that the list screens use for
		// TvPlay5's stream address.
		assertEquals(AppConfig.epgUrl, open.getStringExtra(t(430)));
	}

	@Test
	public void feedbackAsksThenOpensTheMailChooser() throws Exception {
		MainActivity a = launch().get();
		choose(a, R.id.menu_feed);
		Dialog d = dialogWith(t(831));
		assertTrue(hasText(d, t(832) + data(633) + t(833)));
		// Nothing is started until the dialog is confirmed.
		assertNull(shadowOf(a).getNextStartedActivity());
		click(d, t(834));
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(t(558), chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The mail intent is wrapped in the chooser and carries data(633) as its only recipient.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(t(553), mail.getAction());
		assertEquals(t(554), mail.getType());
		assertArrayEquals(new String[]{data(633)}, mail.getStringArrayExtra(t(555)));
		assertEquals(t(557), mail.getStringExtra(t(556)));
	}

	@Test
	public void backAsksAndOnlyYesCloses() {
		// Both MainActivity classes must behave alike: t(838) keeps the screen open, while t(837)
		// finishes it.
		for (Activity a : new Activity[] {launch().get(), Robolectric.buildActivity(com.app.erionix.MainActivity.class).setup().get()}) {
			pressBack(a);
			Dialog d = dialogWith(t(836));
			assertNotNull(d);
			assertFalse(a.isFinishing());
			click(d, t(838));
			assertFalse(a.isFinishing());
			pressBack(a);
			click(dialogWith(t(836)), t(837));
			assertTrue(a.isFinishing());
		}
	}

	// ---- helpers ----

	/** Starts the screen as the splash does and waits until the main configuration has been applied. */
	private static ActivityController<MainActivity> launch() {
		// Cleared so the wait below ends only when this launch has applied the fetched
		// configuration, not a value left by an earlier launch.
		AppConfig.feedbackEmail = "";
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		Screens.idleUntil(() -> !AppConfig.feedbackEmail.isEmpty(), 10000);
		// Drains the started-activities queue, so a later getNextStartedActivity returns only what
		// the test itself triggers.
		while (shadowOf(c.get()).getNextStartedActivity() != null) { }
		return c;
	}

	private static void assertTabs(MainActivity a, Class<?> first, String[] titles, int... icons) {
		TabLayout tabs = a.findViewById(R.id.tabs);
		assertEquals(titles.length, tabs.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
			// Icons are compared by the resource id they were created from.
			assertEquals(icons[i], shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
		}
		assertTrue(first.isInstance(((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.pager)).getAdapter()).getItem(0)));
	}

	private static String t(int index) {
		return ShortTable.decode(index);
	}

	private static void choose(MainActivity a, int id) {
		// performIdentifierAction returns true only when the item was handled; the idle runs any
		// work the handler posted.
		assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Returns the id of the checked player item, or 0 if none is checked; the inner assertion
	 * fails as soon as a second checked item is found.
	 */
	private static int checkedPlayer(MainActivity a) {
		Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
		int checked = 0;
		for (int id : PLAYERS) {
			if (menu.findItem(id).isChecked()) {
				assertEquals(0, checked);
				checked = id;
			}
		}
		return checked;
	}

	/** Down, then up, as the window delivers them (dispatchKeyEvent is swallowed by Robolectric's window before the activity sees it). */
	private static void pressBack(Activity a) {
		// The down and up events share one DispatcherState, so the up event is paired with its
		// tracked down event as in a real key press.
		KeyEvent.DispatcherState state = new KeyEvent.DispatcherState();
		assertTrue(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(a, state, a));
		new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(a, state, a);
		shadowOf(getMainLooper()).idle();
	}

	private static int popupIndex() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches newest first and returns -1 when no shown dialog holds the popup view.
		for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).findViewById(R.id.mbyllads) != null) return i;
		return -1;
	}

	private static int popups() {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.mbyllads) != null) n++;
		return n;
	}

	/** The latest dialog still showing that holds this text. */
	private static Dialog dialogWith(String text) {
		// Searches newest first, so when several dialogs show the same text, the latest one still
		// showing wins.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && hasText(shown.get(i), text)) return shown.get(i);
		}
		return null;
	}

	private static boolean hasText(Dialog d, String text) {
		return find(d.getWindow().getDecorView(), text) != null;
	}

	private static View find(View v, String text) {
		// Depth-first, in view order; the text must match exactly.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	private static void click(Dialog d, String label) {
		// Clicks the first view in the dialog whose text equals the label, then idles so the
		// click's posted work has run.
		assertTrue(find(d.getWindow().getDecorView(), label).performClick());
		shadowOf(getMainLooper()).idle();
	}

	private static String data(int key) throws Exception {
		// Reads the original file, so values written by editConfig into the copy are not seen
		// here.
		String json = new String(Files.readAllBytes(Paths.get("stubs/data/config/s745.json")), UTF_8);
		// The value under t(key) in the first object of the array keyed t(583).
		return new JSONObject(json).getJSONArray(t(583)).getJSONObject(0).getString(t(key));
	}

	private static void editConfig(int key, String value) throws Exception {
		Path file = Screens.dataCopy().resolve("config/s745.json");
		JSONObject json = new JSONObject(new String(Files.readAllBytes(file), UTF_8));
		// Changes only the first object of the array and writes the whole JSON back to the served
		// copy.
		json.getJSONArray(t(583)).getJSONObject(0).put(t(key), value);
		Files.write(file, json.toString().getBytes(UTF_8));
	}
}
