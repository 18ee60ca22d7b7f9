package com.tornevo.erionix;

import android.os.Looper;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import java.util.function.BooleanSupplier;
import org.robolectric.shadow.api.Shadow;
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
				Path to = copy.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
			}
		}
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
		long end = System.nanoTime() + timeoutMs * 1_000_000L;
		ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
		main.idle();
		while (!cond.getAsBoolean()) {
			if (System.nanoTime() > end) throw new AssertionError("timed out");
			main.poll(100);
			main.idle();
		}
	}

	/** Runs the main looper until nothing has been posted to it for a second (at most ten seconds). */
	public static void settle() {
		ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
		long end = System.nanoTime() + 10_000_000_000L;
		long quietSince = System.nanoTime();
		while (System.nanoTime() < end && System.nanoTime() - quietSince < 1_000_000_000L) {
			main.idle();
			main.poll(100);
			if (!main.isIdle()) quietSince = System.nanoTime();
		}
		main.idle();
	}
}
