/*
 * Static helpers that run the app under Robolectric's paused main looper. idleUntil and settle run
 * posted work until a condition holds or posting stops; every screen helper that waits relies on
 * them. dataCopy and originalData switch the server's data directory through the erionix.data
 * property, and saveConfig and restoreConfig snapshot the static AppConfig fields around a test.
 * The list helpers go in order: loaded waits for an adapter, then row and tap build row views from
 * it. The shared state is global: that property, AppConfig and ShadowDialog's record of shown
 * dialogs.
 */
package com.tornevo.erionix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.util.AppConfig;
import io.lookup.ShortTable;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

/** Shared by the tests and the start command: the stand-in server and waiting for the app's threads. */
public final class Screens {
	private Screens() { }

	/** Starts the stand-in server (once) and points the server setting at it. */
	public static String startServer() {
		return standin.StandInServer.start();
	}

	/**
	 * Points the stand-in server at a fresh copy of stubs/data and returns it, so a test can change
	 * the data a branch depends on; {@link #originalData()} points it back.
	 */
	public static Path dataCopy() throws IOException {
		Path copy = Files.createTempDirectory("standin-data");
		Path from = Paths.get("stubs/data");
		try (Stream<Path> all = Files.walk(from)) {
			for (Path p : (Iterable<Path>) all::iterator) {
				// Files.walk lists a directory before its contents, so every parent exists before
				// a file is copied into it. The root relativizes to the empty path, which resolves
				// to the copy itself, already created. Going through toString lets the relative
				// path resolve against the temp directory.
				Path to = copy.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
			}
		}
		// The copy takes effect only through this property; each call creates a new directory.
		System.setProperty("erionix.data", copy.toString());
		return copy;
	}

	public static void originalData() {
		System.clearProperty("erionix.data");
	}

	/**
	 * Runs the main looper until cond holds. Volley's dispatchers and AsyncTask's executor are real
	 * threads that post their results to the main looper, which is the test thread.
	 */
	public static void idleUntil(BooleanSupplier cond, long timeoutMs) {
		// The timeout becomes a nanoTime deadline: 10000 ms is 10_000_000_000 ns.
		long end = System.nanoTime() + timeoutMs * 1_000_000L;
		ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
		// Idling first runs anything already queued, so a condition that is already true returns
		// without polling.
		main.idle();
		while (!cond.getAsBoolean()) {
			if (System.nanoTime() > end) throw new AssertionError("timed out");
			// Waits up to 100 ms for another thread to post, then idle runs that message and
			// anything it posts in turn.
			main.poll(100);
			main.idle();
		}
	}

	/** Runs the main looper until nothing has been posted to it for a second (at most ten seconds). */
	public static void settle() {
		ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
		long end = System.nanoTime() + 10_000_000_000L;
		long quietSince = System.nanoTime();
		// The loop ends at the ten-second deadline or after a full second in which the looper
		// stayed idle. A result that arrives at 2.5 s restarts the quiet clock, so the method
		// returns at about 3.5 s at the earliest.
		while (System.nanoTime() < end && System.nanoTime() - quietSince < 1_000_000_000L) {
			main.idle();
			main.poll(100);
			// A looper that is not idle after the poll means something arrived during the wait.
			if (!main.isIdle()) quietSince = System.nanoTime();
		}
		// Runs whatever arrived during the last poll.
		main.idle();
	}

	/** The AppConfig values now; AppConfig is static and shared by every test, so tests put them back with {@link #restoreConfig}. */
	public static Map<Field, Object> saveConfig() throws IllegalAccessException {
		Map<Field, Object> saved = new HashMap<>();
		for (Field f : AppConfig.class.getFields()) {
			// Final fields are skipped because Field.set cannot write them back. getFields sees
			// public fields only.
			if (!Modifier.isFinal(f.getModifiers())) saved.put(f, f.get(null));
		}
		return saved;
	}

	public static void restoreConfig(Map<Field, Object> saved) throws IllegalAccessException {
		for (Map.Entry<Field, Object> e : saved.entrySet()) e.getKey().set(null, e.getValue());
	}

	/** Hosts a fragment the plainest way: in a plain support activity. */
	public static <F extends Fragment> F host(F fragment) {
		// The activity is already resumed, so commitNow brings the fragment up to resumed before
		// returning.
		return add(Robolectric.buildActivity(FragmentActivity.class).setup().get(), fragment);
	}

	public static <F extends Fragment> F add(FragmentActivity activity, F fragment) {
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	/** The list of a list screen, once the server's answer has given it an adapter. */
	public static AdapterView<?> loaded(View root) {
		// root must contain a view with id lsv_latest; otherwise list is null and the wait throws
		// NullPointerException.
		AdapterView<?> list = root.findViewById(R.id.lsv_latest);
		idleUntil(() -> list.getAdapter() != null, 10000);
		return list;
	}

	/** The name a row shows. */
	public static String row(AdapterView<?> list, int position) {
		// Builds a fresh row without a recycled view. The row must hold a TextView with id
		// txt_channelname.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.txt_channelname)).getText().toString();
	}

	/** Taps a row; returns the activity the tap started. */
	public static Intent tap(AdapterView<?> list, int position, Activity host) {
		// The position is passed as the row id too, so the listener sees id == position, whatever
		// the adapter's getItemId says. getNextStartedActivity removes the intent from the queue
		// and gives null if the tap started nothing.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(host).getNextStartedActivity();
	}

	/** Calls allow() on the licence callback checkPiracy() builds, as a passing check would. */
	public static void allow(CategoryItemActivity3 screen) throws Exception {
		// getNestMembers lists nested classes, anonymous ones included. The first subclass of
		// PiracyCheckerCallback is used.
		for (Class<?> c : CategoryItemActivity3.class.getNestMembers()) {
			if (PiracyCheckerCallback.class.isAssignableFrom(c)) {
				// Assumes the first constructor takes only the enclosing screen; if it takes more,
				// newInstance throws IllegalArgumentException.
				Constructor<?> make = c.getDeclaredConstructors()[0];
				make.setAccessible(true);
				((PiracyCheckerCallback) make.newInstance(screen)).allow();
				return;
			}
		}
		throw new AssertionError("no licence callback");
	}

	/** Item screen 3 of AppConfig's category, its list loaded and shown behind the licence check. */
	public static CategoryItemActivity3 itemScreen3() throws Exception {
		AppConfig.alertFlag = "";
		CategoryItemActivity3 screen = Robolectric.buildActivity(CategoryItemActivity3.class).setup().get();
		// equals is called on the decoded string, so the null that dialogMessage gives before a
		// matching dialog just keeps the loop waiting.
		idleUntil(() -> ShortTable.decode(125).equals(dialogMessage()), 10000);
		allow(screen);
		return screen;
	}

	public static String dialogMessage() {
		// Only the most recent dialog is read; a dialog without a message view gives null.
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}

	/** Presses Play on a channel screen; returns the address TvPlay is started with. */
	public static String play(Activity channel) {
		channel.findViewById(R.id.btn_play).performClick();
		// Null when the click starts nothing, and then the next line throws NullPointerException.
		// An intent with no component throws the same way.
		Intent sent = shadowOf(channel).getNextStartedActivity();
		if (!TvPlay.class.getName().equals(sent.getComponent().getClassName())) throw new AssertionError(sent);
		// Null if TvPlay's intent lacks that extra.
		return sent.getStringExtra(ShortTable.decode(885));
	}
}
