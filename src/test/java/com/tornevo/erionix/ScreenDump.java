/*
 * Launches one activity under Robolectric and prints what it shows as indented text. dump() copies
 * every config.* system property into the matching static AppConfig field by reflection, builds
 * the chosen activity, and lets Screens.settle() run the main looper until posted work stops. It
 * then prints the decor view tree, each dialog still showing, every toast and the next started
 * intent. print() walks visible views depth-first, one indent step per level, and texts() flattens
 * an adapter row into its quoted strings.
 */
package com.tornevo.erionix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;
import com.util.AppConfig;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command, not a test (its name is outside Surefire's default includes): starts the
 * stand-in server, launches the manifest's launcher activity (or -Dactivity=fully.qualified.Name),
 * lets the main looper run until the network and background results have arrived, and prints what
 * the screen shows. Run with: mvn -q test -Dtest=ScreenDump [-Dactivity=com.tornevo.erionix.MainActivity]
 * [-Dconfig.FIELD=VALUE ...] (sets a com.util.AppConfig field first, as the screen before it would:
 * e.g. -Dconfig.selectedCategoryId=3 for an item screen, -Dconfig.searchQuery=sport for the search).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenDump {

	@Test
	public void dump() throws Exception {
		Screens.startServer();
		// Only keys starting with config. are used. getField finds public fields only, so a
		// misspelled name throws NoSuchFieldException and ends the run.
		for (String key : System.getProperties().stringPropertyNames()) {
			if (!key.startsWith("config.")) continue;
			Field field = AppConfig.class.getField(key.substring("config.".length()));
			String value = System.getProperty(key);
			// The fields are static, hence the null target. An int field gets Integer.valueOf, so
			// -Dconfig.selectedCategoryId=3 stores 3 and a non-number throws
			// NumberFormatException; every other type receives the raw string, which Field.set
			// rejects unless the field can hold a String.
			field.set(null, field.getType() == int.class ? (Object) Integer.valueOf(value) : value);
		}
		Context app = RuntimeEnvironment.getApplication();
		// The manifest's launcher intent is reused even when -Dactivity names another class, so
		// the chosen activity gets the launcher's action and categories. If the package has no
		// launcher, this is null and the next line throws.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String name = System.getProperty("activity", launch.getComponent().getClassName());
		launch.setClassName(app, name);
		// setup() takes the activity through create, start, resume and visible before returning.
		// asSubclass throws ClassCastException for a class that is not an Activity.
		Activity a = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
		// Network and background results are posted to the main looper, so they reach the views
		// only while settle runs it.
		Screens.settle();

		System.out.println("== " + name + " title=" + a.getTitle() + (a.isFinishing() ? " (finishing)" : ""));
		print(a.getWindow().getDecorView(), "  ");
		// The shadow's list keeps dismissed dialogs too, so only those still showing are printed.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (!d.isShowing()) continue;
			System.out.println("== dialog");
			print(d.getWindow().getDecorView(), "  ");
		}
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			// The toast text is read by reflection from the shadow's private text field.
			System.out.println("== toast \"" + ReflectionHelpers.getField(Shadow.extract(t), "text") + "\"");
		}
		// peek leaves the intent queued; it is null when nothing was started.
		Intent next = shadowOf(a).peekNextStartedActivity();
		if (next != null) System.out.println("== started " + next);
	}

	static void print(View v, String indent) {
		// INVISIBLE and GONE views are skipped together with their whole subtree.
		if (v.getVisibility() != View.VISIBLE) return;
		String id = "";
		if (v.getId() != View.NO_ID) {
			// Ids that are not resource entries make getResourceEntryName throw, and such views
			// print without an id.
			try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
		}
		String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + id + text);
		// AdapterView is tested before ViewGroup because it is one. Rows are built from the
		// adapter with no recycled view, so every position prints, including rows the list has not
		// laid out.
		if (v instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				System.out.println(indent + "  row " + i + ":" + texts(adapter.getView(i, null, (ViewGroup) v)));
			}
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
		}
	}

	static String texts(View v) {
		// Unlike print(), this ignores visibility and keeps empty texts. A row holding TextViews
		// "A" and "B" gives  "A" "B".
		if (v instanceof TextView) return " \"" + ((TextView) v).getText() + "\"";
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return s.toString();
	}
}
