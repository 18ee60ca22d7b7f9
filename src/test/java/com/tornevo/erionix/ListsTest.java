/*
 * Exercises the channel and category list screens under Robolectric against a local HTTP server
 * started for each test. Each test checks which rows a list shows, which activity and extras a tap
 * or long press starts, and how the lists react when offline, on an empty answer, or when the
 * screen is gone before its answer arrives. setUp starts the server and snapshots the AppConfig
 * static fields, because the screens and the tests both write those fields; tearDown puts the
 * snapshot and the served data back. The helpers player and link turn a channel number and table
 * indices into the intent each tap must produce.
 */
package com.tornevo.erionix;

import static com.tornevo.erionix.Screens.allow;
import static com.tornevo.erionix.Screens.dialogMessage;
import static com.tornevo.erionix.Screens.host;
import static com.tornevo.erionix.Screens.loaded;
import static com.tornevo.erionix.Screens.row;
import static com.tornevo.erionix.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.app.ads.brkan;
import com.app.erionix.ReportChannelActivity;
import com.util.AppConfig;
import io.lookup.ShortTable;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The channel and category lists: what they show, where a tap leads, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	/**
	 * Base address returned by startServer; link prefixes every expected stream address with it,
	 * so expectations follow whatever address the server was given.
	 */
	private String server;
	/**
	 * Snapshot of AppConfig fields taken before a test changes them, so static values set here or
	 * by the screens do not leak into the next test.
	 */
	private Map<Field, Object> saved;

	@Before
	public void setUp() throws Exception {
		server = Screens.startServer();
		saved = Screens.saveConfig();
		// Every test starts with category 3 "Movies" selected and an empty alertFlag; the
		// closing-alert test sets the flag itself.
		AppConfig.selectedCategoryId = 3;
		AppConfig.selectedCategoryName = "Movies";
		AppConfig.alertFlag = "";
	}

	@After
	public void tearDown() throws Exception {
		Screens.restoreConfig(saved);
		// Puts back the served data, which some tests rewrite through dataCopy.
		Screens.originalData();
	}

	@Test
	public void liveTabListsChannelsAndOpensThePlayerEachMarkerSelects() {
		LiveFragment live = host(new LiveFragment());
		AdapterView<?> list = loaded(live.getView());
		assertEquals(14, list.getAdapter().getCount());
		// Rows are checked by their text only; 14 channels come back, the first with a suffix
		// taken from the table and the last plain.
		assertEquals("Alpha News " + s(865), row(list, 0));
		assertEquals("Xi Nature", row(list, 13));

		Activity host = live.getActivity();
		// Each of the first six rows opens a different player. For row 0 the started intent must
		// name brkan, carry server + "stream/1.m3u8?" + s(859) under key s(866), and carry s(860)
		// under key s(867).
		player(tap(list, 0, host), brkan.class, 866, link(1, 859), 867, s(860));
		player(tap(list, 1, host), JavaScript.class, 508, link(2, 861), 0, null);
		player(tap(list, 2, host), AceStream.class, 16, link(3, 863), 17, s(864));
		player(tap(list, 3, host), TvPlay5.class, 430, link(4, 0), 879, s(858));
		player(tap(list, 4, host), TvPlay2.class, 882, link(5, 859), 883, s(860));
		player(tap(list, 5, host), TvPlay.class, 885, link(6, 0), 0, null);
		// The screen records the last tapped channel in AppConfig, so after row 5 the id is 6.
		assertEquals(6, AppConfig.selectedChannelId);
		assertEquals("Zeta Movies", AppConfig.selectedChannelName);
	}

	@Test
	public void channelsTab2ListsChannelsAndOpensTvPlay5() {
		CategoryFragment2 tab = host(new CategoryFragment2());
		AdapterView<?> grid = loaded(tab.getView());
		assertEquals(14, grid.getAdapter().getCount());
		assertEquals("Delta Sport", row(grid, 3));
		// Row 3 is channel 4, giving the same address as in the live tab; the label extra is not
		// checked here.
		player(tap(grid, 3, tab.getActivity()), TvPlay5.class, 430, link(4, 0), 0, null);
	}

	@Test
	public void categoryTab3OpensItemScreen3TitledAndListingThatCategoryOnlyAfterTheLicenceCheck() throws Exception {
		CategoryFragment3 tab = host(new CategoryFragment3());
		AdapterView<?> grid = loaded(tab.getView());
		assertEquals("Movies", row(grid, 0));
		assertEquals("Music", row(grid, 1));
		// The started intent is passed to buildActivity below, so the item screen receives the
		// same extras the tap put in it.
		Intent opened = tap(grid, 1, tab.getActivity());
		assertEquals(CategoryItemActivity3.class.getName(), opened.getComponent().getClassName());

		CategoryItemActivity3 screen = Robolectric.buildActivity(CategoryItemActivity3.class, opened).setup().get();
		assertEquals("Music", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
		// Waits up to 10000 ms for the dialog message s(125). Until allow is called the list must
		// stay without an adapter.
		Screens.idleUntil(() -> s(125).equals(dialogMessage()), 10000);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		AdapterView<?> items = screen.findViewById(R.id.lsv_latest);
		assertNull(items.getAdapter());

		// Only after allow does the list fill, and it holds just the one channel of the Music
		// category.
		allow(screen);
		assertEquals(1, items.getAdapter().getCount());
		assertEquals("Mu Music", row(items, 0));
	}

	@Test
	public void itemScreen3RoutesTapsToPlayersAndLongPressToReport() throws Exception {
		CategoryItemActivity3 screen = Screens.itemScreen3();
		AdapterView<?> grid = screen.findViewById(R.id.lsv_latest);
		// itemScreen3 returns the screen with its list already filled with six channels.
		assertEquals(6, grid.getAdapter().getCount());

		player(tap(grid, 0, screen), TvPlay.class, 885, link(6, 0), 0, null);
		assertEquals(6, AppConfig.selectedChannelId);
		player(tap(grid, 1, screen), brkan.class, 866, link(7, 83), 867, s(84));
		player(tap(grid, 2, screen), JavaScript.class, 508, link(8, 85), 0, null);
		// The selected name carries the suffix s(91), so the recorded name is the row's full text.
		assertEquals("Theta Film " + s(91), AppConfig.selectedChannelName);
		player(tap(grid, 3, screen), AceStream.class, 16, link(9, 81), 17, s(82));
		player(tap(grid, 4, screen), TvPlay5.class, 430, link(10, 83), 879, s(84));
		player(tap(grid, 5, screen), TvPlay2.class, 882, link(11, 85), 883, s(86));

		// A long press on position 1 (id 1) must start the report screen instead of a player.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		Intent report = shadowOf(screen).getNextStartedActivity();
		assertEquals(ReportChannelActivity.class.getName(), report.getComponent().getClassName());
		String name = "Eta Cinema " + s(87);
		String[] expected = {"7", name, "Cinema classics", "eta.png", s(113), s(115), s(117) + "Drama", s(119) + name};
		// The extras are read under consecutive keys: i = 0 reads s(1084) and expects "7", and so
		// on up to i = 7, which reads s(1091) and expects s(119) + name.
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], report.getStringExtra(s(1084 + i)));
		}
		// This extra is checked only by its prefix.
		assertTrue(report.getStringExtra(s(1092)).startsWith(s(121)));
	}

	@Test
	public void itemScreen3ClosingAlertNeedsFlagCategoryAndStoredValue() {
		// All three conditions are set here, but the stored value below is "other", so the first
		// launch must show no alert.
		AppConfig.alertFlag = s(157);
		AppConfig.selectedCategoryName = s(158);
		AppConfig.alertTitle = "Closed";
		AppConfig.alertMessage = "Not here";
		AppConfig.alertButtonLabel = "Leave";
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(s(154), Context.MODE_PRIVATE).edit().putString(s(155), "other").commit();
		Robolectric.buildActivity(CategoryItemActivity3.class).setup();
		assertNull(closingAlert());

		// Only with the stored value s(160) does the alert appear.
		app.getSharedPreferences(s(154), Context.MODE_PRIVATE).edit().putString(s(155), s(160)).commit();
		CategoryItemActivity3 screen = Robolectric.buildActivity(CategoryItemActivity3.class).setup().get();
		AlertDialog alert = closingAlert();
		assertEquals("Closed", shadowOf(alert).getTitle().toString());
		assertFalse(shadowOf(alert).isCancelable());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's work is posted to the main looper; without idling it, isFinishing would
		// still be false.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void categoryTab5OpensItemScreen5WhoseTapOpensTheChannel() {
		CategoryFragment5 tab = host(new CategoryFragment5());
		AdapterView<?> grid = loaded(tab.getView());
		assertEquals("Kids", row(grid, 0));
		assertEquals("Documentary", row(grid, 1));
		Intent opened = tap(grid, 1, tab.getActivity());
		assertEquals(CategoryItemActivity5.class.getName(), opened.getComponent().getClassName());

		CategoryItemActivity5 screen = Robolectric.buildActivity(CategoryItemActivity5.class, opened).setup().get();
		assertEquals("Documentary", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
		// The item list is looked up in the decor view, as this screen is an activity and not a
		// fragment.
		AdapterView<?> items = loaded(screen.getWindow().getDecorView());
		assertEquals(1, items.getAdapter().getCount());
		assertEquals("Xi Nature", row(items, 0));
		Intent channel = tap(items, 0, screen);
		assertEquals(SingleChannelActivityEe.class.getName(), channel.getComponent().getClassName());
		assertEquals(14, AppConfig.selectedChannelId);
		assertEquals("Xi Nature", AppConfig.selectedChannelName);
	}

	@Test
	public void everyListOfflineShowsNoConnectionAndRequestsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes every list treat the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		int shown = 0;
		for (Supplier<View> list : lists()) {
			View root = list.get();
			Screens.settle();
			// Toasts are not reset inside this loop, so the count grows by one per list: after the
			// k-th list it must be exactly k.
			assertEquals(++shown, ShadowToast.shownToastCount());
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.conn_msg3), ShadowToast.getTextOfLatestToast());
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.conn_msg4), shadowOf(dialog).getTitle().toString());
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.conn_msg2), dialogMessage());
			// Offline, no request is made and the list never gets an adapter.
			assertNull(((AdapterView<?>) root.findViewById(R.id.lsv_latest)).getAdapter());
		}
	}

	@Test
	public void everyListOnAnEmptyAnswerShowsNoData() throws Exception {
		Path data = Screens.dataCopy();
		Path mapping = data.resolve("mapping.json");
		// Inserts three routes at the start of the "files" object of mapping.json. The replacement
		// relies on the exact text "files": { appearing in that file.
		String routes = "\"files\": {\"live/channels\": \"empty.txt\", \"main/categories\": \"empty.txt\", \"main/channels\": \"empty.txt\",";
		Files.write(mapping, new String(Files.readAllBytes(mapping), StandardCharsets.UTF_8).replace("\"files\": {", routes).getBytes(StandardCharsets.UTF_8));
		// A zero-byte body is the empty answer every list must report as no data.
		Files.write(data.resolve("empty.txt"), new byte[0]);
		String noData = RuntimeEnvironment.getApplication().getString(R.string.nodata);
		for (Supplier<View> list : lists()) {
			// Cleared for each list, so the wait below sees this list's toast and not the one left
			// by the previous list.
			ShadowToast.reset();
			list.get();
			Screens.idleUntil(() -> noData.equals(ShadowToast.getTextOfLatestToast()), 10000);
		}
	}

	@Test
	public void everyListLeftBeforeItsAnswerArrivesDropsTheAnswer() {
		// Twelve list fragments from both packages; each is hosted and removed at once, before
		// settle lets any answer arrive.
		Fragment[] lists = {new LiveFragment(), new CategoryFragment2(), new CategoryFragment3(), new CategoryFragment5(),
				new HomeFragment(), new CategoryFragment(), new com.app.erionix.LiveCategoryFragment(),
				new com.app.erionix.CategoryFragment2(), new com.app.erionix.CategoryFragment3(),
				new com.app.erionix.CategoryFragment5(), new com.app.erionix.HomeFragment(), new com.app.erionix.CategoryFragment()};
		List<View> roots = new ArrayList<>();
		for (Fragment list : lists) {
			roots.add(host(list).getView());
			// commitNow removes the fragment synchronously, so it is already detached when its
			// request completes.
			list.getFragmentManager().beginTransaction().remove(list).commitNow();
		}
		Screens.settle();
		// A dropped answer leaves no adapter and shows no toast, not even the no-data or offline
		// one.
		for (View root : roots) assertNull(((AdapterView<?>) root.findViewById(R.id.lsv_latest)).getAdapter());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/** Each list screen, started as the app starts it; returns its root view. */
	private List<Supplier<View>> lists() {
		// Suppliers delay starting each screen until the loop reaches it, after the test has made
		// the device offline or rewritten the routes.
		List<Supplier<View>> lists = new ArrayList<>();
		lists.add(() -> host(new LiveFragment()).getView());
		lists.add(() -> host(new CategoryFragment2()).getView());
		lists.add(() -> host(new CategoryFragment3()).getView());
		lists.add(() -> host(new CategoryFragment5()).getView());
		// Activities return their decor view, so callers can look up R.id.lsv_latest the same way
		// as in a fragment's view.
		lists.add(() -> Robolectric.buildActivity(CategoryItemActivity3.class).setup().get().getWindow().getDecorView());
		lists.add(() -> Robolectric.buildActivity(CategoryItemActivity5.class).setup().get().getWindow().getDecorView());
		return lists;
	}

	private static void player(Intent started, Class<?> player, int urlKey, String url, int labelKey, String label) {
		assertEquals(player.getName(), started.getComponent().getClassName());
		assertEquals(url, started.getStringExtra(s(urlKey)));
		// A labelKey of 0 skips the label check; it does not assert that the extra is absent.
		if (labelKey != 0) assertEquals(label, started.getStringExtra(s(labelKey)));
	}

	/** The channel's address as the stand-in server serves it, with the link marker for its label (0 = none). */
	private String link(int channel, int marker) {
		// link(4, 0) gives server + "stream/4.m3u8"; link(1, 859) gives server + "stream/1.m3u8?"
		// + s(859).
		return server + "stream/" + channel + ".m3u8" + (marker == 0 ? "" : "?" + s(marker));
	}

	private static AlertDialog closingAlert() {
		// Scans the shown dialogs oldest first and returns the first one still showing whose
		// android.R.id.message reads "Not here"; returns null if there is none.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView message = d.findViewById(android.R.id.message);
			if (d.isShowing() && message != null && "Not here".contentEquals(message.getText())) return (AlertDialog) d;
		}
		return null;
	}

	private static String s(int index) {
		// Expected texts and extra keys come from ShortTable by index, so the tests compare with
		// the same decoded strings the app uses.
		return ShortTable.decode(index);
	}
}
