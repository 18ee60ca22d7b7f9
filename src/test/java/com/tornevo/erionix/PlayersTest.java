/*
 * Robolectric tests for the player screens, each started from an intent built by start from key
 * and value pairs, then checked by the intent it sends onward, the dialog or toast it shows, and
 * whether it finishes. The extra keys and the expected texts all come from t, which reads
 * ShortTable by index. setUp calls Screens.startServer and saves the AppConfig fields, and
 * tearDown settles and then puts them back, so any test may assign AppConfig values freely.
 * Installed packages, resolvable intents, the network state and the chosen player preference are
 * all set on the shared application before the screen under test starts.
 */
package com.tornevo.erionix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.ads.brkan;
import com.util.AppConfig;

import io.lookup.ShortTable;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** The players, each started with the extras and AppConfig values its callers set. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

	private static final String URL = "http://tv.example/stream/6.m3u8";
	private static final String PAGE = "http://tv.example/live/beta";
	/**
	 * t(444) sits in the middle of the address; the JavaScript tests below show an address like
	 * this raising the play offer, while a .png address does not.
	 */
	private static final String MEDIA = "http://cdn.example/a" + t(444) + "b";

	/**
	 * Holds what Screens.saveConfig returned, keyed by field, and tearDown hands it back to
	 * Screens.restoreConfig.
	 */
	private Map<Field, Object> saved;
	/**
	 * One application serves every activity in a test, so packages and resolve entries registered
	 * on its package manager are seen by all screens started later in the same test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Screens.startServer();
		saved = Screens.saveConfig();
	}

	@After
	public void tearDown() throws Exception {
		Screens.settle();
		Screens.restoreConfig(saved);
	}

	// ---- TvPlay ----

	@Test
	public void tvPlayPlaysTheAddressInThePlayerChosenInTheMenu() {
		// mainOffline clears the active network first, and the menu click stores the built-in
		// player as the current choice.
		MainActivity main = mainOffline();
		shadowOf(main).clickMenuItem(R.id.action_localcast);

		// The address goes in under key t(885). TvPlay has no header values to pass, so
		// AndroidPlayer gets the address under t(46) and empty strings, not missing extras, under
		// t(47) and t(48).
		TvPlay play = start(TvPlay.class, t(885), URL);
		Intent sent = shadowOf(play).getNextStartedActivity();
		assertEquals(AndroidPlayer.class.getName(), sent.getComponent().getClassName());
		assertEquals(URL, sent.getStringExtra(t(46)));
		assertEquals("", sent.getStringExtra(t(47)));
		assertEquals("", sent.getStringExtra(t(48)));
		assertTrue(play.isFinishing());
	}

	/** Per menu choice 0-8: {package checked, install dialog title, where the address goes}. */
	private static final int[][] GROUPS = {{937, 940, 933}, {944, 962, 947}, {966, 976, 974}, {980, 990, 989},
			{994, 998, 996}, {1002, 1006, 1005}, {1010, 1014, 1013}, {1018, 1022, 1021}, {1026, 1036, 1035}};

	@Test
	public void tvPlayOtherAppsGetTheAddressWhenInstalledElseTheirInstallDialog() {
		// Each choice is tried twice: once without its package, and once after the package is
		// installed. Packages installed in earlier rounds stay installed, but each choice checks
		// only its own column-0 package.
		for (int choice = 0; choice < GROUPS.length; choice++) {
			String group = "choice " + choice;
			choose(choice);
			TvPlay missing = start(TvPlay.class, t(885), URL);
			// getLatestAlertDialog returns the dialog shown last, so each round reads the dialog
			// from its own start. While the install dialog is open, the screen starts nothing and
			// stays open.
			assertEquals(group, t(GROUPS[choice][1]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			assertNull(group, shadowOf(missing).getNextStartedActivity());
			assertFalse(group, missing.isFinishing());

			install(t(GROUPS[choice][0]));
			TvPlay installed = start(TvPlay.class, t(885), URL);
			Intent sent = shadowOf(installed).getNextStartedActivity();
			// target tries the package, then the component's package, then the action, so the
			// third column may name any of these. carries accepts the URL either as data or as any
			// extra value.
			assertEquals(group, t(GROUPS[choice][2]), target(sent));
			assertTrue(group, carries(sent, URL));
			assertTrue(group, installed.isFinishing());
		}

		// installed, but the player's screen cannot be started
		shadowOf(app).checkActivities(true);
		choose(0);
		TvPlay failed = start(TvPlay.class, t(885), URL);
		assertEquals(app.getString(R.string.players_no_app), ShadowToast.getTextOfLatestToast());
		assertTrue(failed.isFinishing());
	}

	// ---- TvPlay2, brkan, TvPlay5 ----

	@Test
	public void tvPlay2HandsTheStreamToAVideoPlayerAndClosesWhenItReturns() {
		assertPlaysInViewer(start(TvPlay2.class, t(882), URL, t(883), t(860), t(884), URL));
	}

	@Test
	public void brkanHandsTheStreamToAVideoPlayerAndClosesWhenItReturns() {
		assertPlaysInViewer(start(brkan.class, t(866), URL, t(867), t(860), t(868), URL));
	}

	@Test
	public void withoutAVideoPlayerTvPlay2AndBrkanSayAndClose() {
		// Nothing is registered for the viewer intent, so both screens hit the failed-start path.
		shadowOf(app).checkActivities(true);
		Activity viewer = start(TvPlay2.class, t(882), URL, t(883), t(860));
		assertEquals(app.getString(R.string.players_no_app), ShadowToast.getTextOfLatestToast());
		assertTrue(viewer.isFinishing());
		// Reset so the next check reads brkan's toast and not the one TvPlay2 left.
		ShadowToast.reset();
		viewer = start(brkan.class, t(866), URL, t(867), t(860));
		assertEquals(app.getString(R.string.players_no_app), ShadowToast.getTextOfLatestToast());
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void tvPlay5ShowsTheChannelPageAndTheGuideFromTheMenu() {
		// The page address passed under t(430) is what the screen's WebView loads.
		TvPlay5 channel = start(TvPlay5.class, t(430), URL, t(879), t(858), t(880), URL);
		WebView web = channel.findViewById(R.id.tvplay_web);
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());

		MainActivity main = mainOffline();
		// Empties MainActivity's queue of started intents, so the next one read comes from the epg
		// menu click.
		while (shadowOf(main).getNextStartedActivity() != null) { }
		shadowOf(main).clickMenuItem(R.id.epg);
		// The guide is the same TvPlay5 screen, started from the menu intent, and it loads
		// AppConfig.epgUrl.
		TvPlay5 guide = Robolectric.buildActivity(TvPlay5.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(AppConfig.epgUrl, shadowOf((WebView) guide.findViewById(R.id.tvplay_web)).getLastLoadedUrl());
	}

	@Test
	public void tvPlay5BackStepsThroughThePageThenCloses() {
		TvPlay5 channel = start(TvPlay5.class, t(430), URL);
		WebView web = channel.findViewById(R.id.tvplay_web);
		// Two history entries make canGoBack true for one step. After one goBack nothing earlier
		// is left, so the second back finishes the screen.
		shadowOf(web).pushEntryToHistory(URL);
		shadowOf(web).pushEntryToHistory(PAGE); // a link followed on the page
		channel.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(channel.isFinishing());
		channel.onBackPressed();
		assertTrue(channel.isFinishing());
	}

	// ---- AceStream, TvPlayTi ----

	@Test
	public void aceStreamHandsTheAddressToItsPlayerAndClosesWhenItReturns() {
		AceStream ace = start(AceStream.class, t(16), URL, t(17), t(864), t(18), URL);
		// AceStream starts its player for a result and stays open until a result arrives; even
		// RESULT_CANCELED closes it.
		Intent sent = shadowOf(ace).getNextStartedActivityForResult().intent;
		assertEquals(t(19), sent.getAction());
		assertEquals(URL, sent.getDataString());
		assertEquals(t(20), sent.getType());
		assertEquals(new ComponentName(t(26), t(27)), sent.getComponent());
		assertFalse(ace.isFinishing());
		shadowOf(ace).receiveResult(sent, Activity.RESULT_CANCELED, null);
		assertTrue(ace.isFinishing());
	}

	@Test
	public void tvPlayTiHandsTheAddressAndHeadersToItsPlayerAndClosesWhenItReturns() {
		// TvPlayTi appends streamUrlSuffix to the address and passes playerOption under t(1875).
		AppConfig.streamUrlSuffix = "?live";
		AppConfig.playerOption = "opt";
		TvPlayTi ti = start(TvPlayTi.class, t(1861), URL);
		Intent sent = shadowOf(ti).getNextStartedActivityForResult().intent;
		assertEquals(t(1864), sent.getAction());
		assertEquals(URL + "?live", sent.getDataString());
		assertEquals(t(1865), sent.getType());
		assertEquals(new ComponentName(t(1879), t(1880)), sent.getComponent());
		// The string-array extra is appName wrapped between t(1871) and t(1872), then a null, then
		// t(1873) and t(1874), in that order.
		assertArrayEquals(new String[]{t(1871) + AppConfig.appName + t(1872), null, t(1873), t(1874)}, sent.getStringArrayExtra(t(1870)));
		assertEquals("opt", sent.getStringExtra(t(1875)));
		// RESULT_OK with data closes the screen the same way a cancel does.
		shadowOf(ti).receiveResult(sent, Activity.RESULT_OK, new Intent().setData(Uri.parse(URL)));
		assertTrue(ti.isFinishing());
	}

	@Test
	public void missingExternalPlayerOpensItsStorePageOnlyWhenNotInstalled() {
		// Only the second store intent is made resolvable, so the first store start throws and
		// AceStream falls back to the second, showing toast t(34).
		shadowOf(app).checkActivities(true);
		// AceStream: the first store target cannot be opened, so the second one opens
		resolvable(new Intent(t(31), Uri.parse(t(32))));
		AceStream ace = start(AceStream.class, t(16), URL, t(17), t(864), t(18), URL);
		Intent store = shadowOf(ace).getNextStartedActivity();
		assertEquals(t(31), store.getAction());
		assertEquals(t(32), store.getDataString());
		assertEquals(t(34), ShadowToast.getTextOfLatestToast());

		// Once package t(28) is installed, no store page opens, yet the start still shows two
		// toasts after the reset.
		install(t(28));
		ShadowToast.reset();
		AceStream installed = start(AceStream.class, t(16), URL, t(17), t(864), t(18), URL);
		assertNull(shadowOf(installed).getNextStartedActivity());
		assertEquals(2, ShadowToast.shownToastCount());

		// TvPlayTi's store intent is resolvable directly, so its data string opens and toast
		// t(1887) shows.
		resolvable(new Intent(t(1882), Uri.parse(t(1883))));
		TvPlayTi ti = start(TvPlayTi.class, t(1861), URL);
		assertEquals(t(1883), shadowOf(ti).getNextStartedActivity().getDataString());
		assertEquals(t(1887), ShadowToast.getTextOfLatestToast());
	}

	// ---- JavaScript ----

	@Test
	public void javaScriptLoadsTheTappedPageAndOffersToPlayAMediaAddressItMeets() {
		// This is set to a different channel than the tapped row, so the offer below must show the
		// tapped row's name "Beta News" plus t(869).
		AppConfig.selectedChannelName = "Zeta Movies";
		LiveFragment live = Screens.host(new LiveFragment());
		// Screens.tap returns the intent produced by tapping row 1 of the loaded live list, and
		// JavaScript is built from that intent.
		Intent tapped = Screens.tap(Screens.loaded(live.getView()), 1, live.getActivity());
		String name = "Beta News " + t(869);
		JavaScript js = Robolectric.buildActivity(JavaScript.class, tapped).setup().get();
		WebView web = js.findViewById(R.id.webView1);
		assertEquals(tapped.getStringExtra(t(508)), shadowOf(web).getLastLoadedUrl());

		// Calling the client's onLoadResource by hand acts as the page fetching a media address.
		shadowOf(web).getWebViewClient().onLoadResource(web, MEDIA);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		// The message is the channel name followed by t(513). The three buttons are labelled
		// t(514), t(515) and t(516).
		assertEquals(name + t(513), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
		assertEquals(t(514), offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(t(515), offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals(t(516), offer.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

		// With t(484) installed, play sends MEDIA to component t(475)/t(476), with the name under
		// t(482), and closes the page.
		install(t(484));
		click(offer, DialogInterface.BUTTON_POSITIVE);
		Intent sent = shadowOf(js).getNextStartedActivityForResult().intent;
		assertEquals(new ComponentName(t(475), t(476)), sent.getComponent());
		assertEquals(MEDIA, sent.getDataString());
		assertEquals(name, sent.getStringExtra(t(482)));
		assertTrue(js.isFinishing());
	}

	@Test
	public void javaScriptOfferDownloadsInstallsTheAppOrCancels() {
		// offer builds a fresh page each time, so each click below reaches the dialog that the
		// latest page raised.
		AppConfig.selectedChannelName = "Beta News";
		// no external player: its store page and two toasts, the page stays
		JavaScript noApp = offer();
		click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(noApp).getNextStartedActivity();
		assertEquals(t(486), store.getAction());
		assertEquals(t(487), store.getDataString());
		assertEquals(t(489), ShadowToast.getTextOfLatestToast());
		assertFalse(noApp.isFinishing());

		JavaScript download = offer();
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// the service is looked up by its hidden name
		((ShadowContextImpl) Shadow.extract(download.getBaseContext())).setSystemService(t(501), dm);
		click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		DownloadManager.Request request = shadowOf(dm).getRequest(0);
		assertEquals(Uri.parse(MEDIA), shadowOf(request).getUri());
		// The download is titled with AppConfig.selectedChannelName.
		assertEquals("Beta News", shadowOf(request).getTitle().toString());
		assertTrue(download.isFinishing());

		JavaScript cancel = offer();
		// Cancel starts nothing but still closes the page.
		click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertNull(shadowOf(cancel).getNextStartedActivity());
		assertTrue(cancel.isFinishing());
	}

	@Test
	public void javaScriptStaysOnThePagesHostAndCatchesMediaLinks() {
		JavaScript js = start(JavaScript.class, t(508), PAGE);
		WebView web = js.findViewById(R.id.webView1);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A link on the page's own host returns false, so it loads in place; a link to another
		// host returns true and is blocked.
		assertFalse(client.shouldOverrideUrlLoading(web, "http://tv.example/live/gamma"));
		assertTrue(client.shouldOverrideUrlLoading(web, "http://elsewhere.example/live"));
		assertNull(ShadowDialog.getLatestDialog());
		// A resource without a media pattern raises no dialog, so getLatestDialog stays null.
		client.onLoadResource(web, "http://tv.example/logo.png");
		assertNull(ShadowDialog.getLatestDialog());

		// A link ending in t(466) is intercepted, and it raises the same offer that onLoadResource
		// does.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://tv.example/v" + t(466)));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// back steps back on the page; a second back within two seconds closes it
		js.onBackPressed();
		// The first back only shows toast t(517) and leaves the page open.
		assertEquals(t(517), ShadowToast.getTextOfLatestToast());
		assertFalse(js.isFinishing());
		js.onBackPressed();
		assertTrue(js.isFinishing());

		// Recreated (turned, or restored after the process was stopped), both copies load the page
		// again and keep to its host.
		for (Class<? extends Activity> copy : List.of(JavaScript.class, com.app.erionix.JavaScript.class)) {
			// recreate rebuilds the activity from its same intent, so PAGE is read from extra
			// t(508) again rather than from saved state.
			WebView again = Robolectric.buildActivity(copy, new Intent().putExtra(t(508), PAGE)).setup().recreate().get().findViewById(R.id.webView1);
			assertEquals(PAGE, shadowOf(again).getLastLoadedUrl());
			assertFalse(shadowOf(again).getWebViewClient().shouldOverrideUrlLoading(again, "http://tv.example/live/gamma"));
		}
	}

	// ---- AndroidPlayer ----

	@Test
	public void androidPlayerPlaysTheAddressWithItsHeaderValues() throws Exception {
		// A bare Activity is enough as the caller. openPlayerActivity takes an empty first
		// argument, the address, the user agent and the referrer, and starts AndroidPlayer.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		AppInstallChecker.openPlayerActivity(caller, "", URL, "agent/1", "http://ref.example/");
		AndroidPlayer player = Robolectric.buildActivity(AndroidPlayer.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		VideoView video = player.findViewById(R.id.videoview);
		// field reads VideoView's private mUri and mHeaders. The headers map must hold exactly the
		// two values, under keys t(50) and t(52).
		assertEquals(Uri.parse(URL), field(video, "mUri"));
		Map<String, String> headers = new HashMap<>();
		headers.put(t(50), "agent/1");
		headers.put(t(52), "http://ref.example/");
		assertEquals(headers, field(video, "mHeaders"));

		// A prepared callback with a null player is enough to move the view into START.
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

		// Below API 21 both copies hand the headers over by reflection and still set the address.
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is forced to 19 so the pre-21 path runs. finally puts the real level back even
		// if an assertion fails, so later tests are unaffected.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
		try {
			for (Class<? extends Activity> copy : List.of(AndroidPlayer.class, com.app.erionix.AndroidPlayer.class)) {
				Activity older = start(copy, t(46), URL, t(47), "agent/1", t(48), "http://ref.example/");
				assertEquals(URL, shadowOf((VideoView) older.findViewById(R.id.videoview)).getVideoURIString());
			}
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void androidPlayerSkipsPlaceholderHeadersAndClosesOnError() {
		// The header extras are t(49) and t(51) in upper case. Only the address is checked, and it
		// still reaches the view.
		AndroidPlayer player = start(AndroidPlayer.class, t(46), URL, t(47), t(49).toUpperCase(), t(48), t(51).toUpperCase());
		VideoView video = player.findViewById(R.id.videoview);
		assertEquals(URL, shadowOf(video).getVideoURIString());

		// An error hides the video, shows text t(58) in the empty view, and finishes the player.
		shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		TextView empty = player.findViewById(R.id.empty);
		assertEquals(t(58), empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, video.getVisibility());
		assertTrue(player.isFinishing());
	}

	// ---- SingleChannelActivity, SingleChannelActivityEe ----

	@Test
	public void singleChannelShowsTheSelectedChannelAndPlaysItThroughTvPlay() {
		// The toolbar title comes from AppConfig.selectedChannelName. Screens.play returns the
		// address the screen hands on when played.
		AppConfig.selectedChannelName = "Zeta Movies";
		SingleChannelActivity single = start(SingleChannelActivity.class, t(437), URL);
		assertEquals("Zeta Movies", ((Toolbar) single.findViewById(R.id.toolbar)).getTitle().toString());
		assertEquals(URL, Screens.play(single));
	}

	@Test
	public void singleChannelFromACategoryGridPlaysTheTappedChannel() {
		// startServer returns the server's base address, which is the prefix of every expected
		// stream address.
		String server = Screens.startServer();
		AppConfig.selectedCategoryId = 6;
		// Stale values are set first, so the title and the stream can only come from the tapped
		// first item of category 6.
		AppConfig.selectedChannelName = AppConfig.selectedChannelLink = "earlier";
		Intent opened = tapFirst(Robolectric.buildActivity(CategoryItemActivity.class).setup().get());
		SingleChannelActivity single = Robolectric.buildActivity(SingleChannelActivity.class, opened).setup().get();
		assertEquals("Xi Nature", ((Toolbar) single.findViewById(R.id.toolbar)).getTitle().toString());
		assertEquals(server + "stream/14.m3u8", Screens.play(single));

		AppConfig.selectedChannelName = AppConfig.selectedChannelLink = "earlier";
		opened = tapFirst(Robolectric.buildActivity(CategoryItemActivity5.class).setup().get());
		// The CategoryItemActivity5 grid opens SingleChannelActivityEe instead, and that screen
		// plays the same channel.
		assertEquals(SingleChannelActivityEe.class.getName(), opened.getComponent().getClassName());
		SingleChannelActivityEe ee = Robolectric.buildActivity(SingleChannelActivityEe.class, opened).setup().get();
		assertEquals("Xi Nature", ((Toolbar) ee.findViewById(R.id.toolbar)).getTitle().toString());
		assertEquals(server + "stream/14.m3u8", Screens.play(ee));
	}

	// ---- helpers ----

	private static String t(int index) {
		return ShortTable.decode(index);
	}

	private <A extends Activity> A start(Class<A> type, String... extras) {
		Intent intent = new Intent(app, type);
		// extras are read as key, value pairs, so the count must be even; an odd count makes
		// extras[i + 1] run past the end and throw.
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private MainActivity mainOffline() {
		// A null active network makes the device look offline to MainActivity.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void choose(int choice) {
		// commit writes synchronously, so the next screen started reads the stored choice under
		// key t(808).
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(t(808), choice).commit();
	}

	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		// Only the package name is registered. That is enough for a package check, but not for an
		// activity to resolve when checkActivities is on.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private void resolvable(Intent intent) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		// The store names are arbitrary; registering any ResolveInfo is what lets this exact
		// intent be started.
		info.activityInfo.packageName = "store.example";
		info.activityInfo.name = "store.example.Store";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	/** The package, component package or (with neither) action the intent is addressed to. */
	private static String target(Intent i) {
		// For example, an intent with a component but no package returns the component's package,
		// and one with neither returns its action.
		if (i.getPackage() != null) return i.getPackage();
		return i.getComponent() != null ? i.getComponent().getPackageName() : i.getAction();
	}

	private static boolean carries(Intent i, String url) {
		if (url.equals(i.getDataString())) return true;
		Bundle extras = i.getExtras();
		// A null bundle counts as having no extras, so the method falls through to false.
		for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
			if (url.equals(extras.get(key))) return true;
		}
		return false;
	}

	private static void assertPlaysInViewer(Activity player) {
		Intent sent = shadowOf(player).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals(URL, sent.getDataString());
		assertEquals("video/*", sent.getType());
		// The title extra must be t(860), the value the tests put under the title key.
		assertEquals(t(860), sent.getStringExtra(Intent.EXTRA_TITLE));
		assertFalse(player.isFinishing());
		// The player stays open while the viewer runs and closes once any result comes back.
		shadowOf(player).receiveResult(sent, Activity.RESULT_CANCELED, null);
		assertTrue(player.isFinishing());
	}

	private JavaScript offer() {
		JavaScript js = start(JavaScript.class, t(508), PAGE);
		WebView web = js.findViewById(R.id.webView1);
		// Feeding MEDIA to onLoadResource raises the play, download or cancel offer on the
		// returned page.
		shadowOf(web).getWebViewClient().onLoadResource(web, MEDIA);
		return js;
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// The button's handler may post work, so the main looper is idled before the caller checks
		// for started intents or finishing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Object field(Object target, String name) throws Exception {
		// The field is looked up on VideoView itself, so target must be a VideoView.
		Field f = VideoView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	private static Intent tapFirst(Activity list) {
		AdapterView<?> grid = list.findViewById(R.id.lsv_latest);
		// Waits up to 10000 ms for the grid to be filled, then drains earlier intents so the one
		// returned comes from tapping position 0.
		Screens.idleUntil(() -> grid.getAdapter() != null, 10000);
		while (shadowOf(list).getNextStartedActivity() != null) { }
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		return shadowOf(list).getNextStartedActivity();
	}
}
