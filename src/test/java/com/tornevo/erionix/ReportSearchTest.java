/*
 * Robolectric tests for ReportChannelActivity and Search, both run against the server that
 * Screens.startServer brings up. The report screen is opened from CategoryItemActivity3's long
 * press or built directly by report. Sent reports are read back through StandInServer.reports(),
 * and each check counts only the entries added after it starts. Search reads
 * AppConfig.searchQuery, fills the grid from the server's answer, and writes the tapped channel
 * into AppConfig before it opens SingleChannelActivity. tearDown restores AppConfig and then calls
 * Screens.originalData, so the rewritten mapping in the empty-answer test does not reach later
 * tests.
 */
package com.tornevo.erionix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.app.erionix.ReportChannelActivity;
import com.app.erionix.Search;
import com.util.AppConfig;
import io.lookup.ShortTable;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
import standin.StandInServer;

/** The report screen (opened by the long press in CategoryItemActivity3) and the search screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportSearchTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private Map<Field, Object> saved;

	@Before
	public void setUp() throws Exception {
		Screens.startServer();
		saved = Screens.saveConfig();
	}

	@After
	public void tearDown() throws Exception {
		Screens.restoreConfig(saved);
		Screens.originalData();
	}

	/** Starts the report screen with the extras the long press puts: all Strings, 1084 = the channel id. */
	private ReportChannelActivity report(String description) {
		Intent in = new Intent(app, ReportChannelActivity.class);
		in.putExtra(ShortTable.decode(1084), "3");
		in.putExtra(ShortTable.decode(1085), "Gamma Sport");
		in.putExtra(ShortTable.decode(1086), description);
		in.putExtra(ShortTable.decode(1087), "gamma.png");
		// Most values are decoded prefixes, some followed by plain text. The date is today's date,
		// formatted with the pattern t(153).
		in.putExtra(ShortTable.decode(1088), ShortTable.decode(113));
		in.putExtra(ShortTable.decode(1089), ShortTable.decode(115));
		in.putExtra(ShortTable.decode(1090), ShortTable.decode(117) + "Cartoons");
		in.putExtra(ShortTable.decode(1091), ShortTable.decode(119) + "Gamma Sport");
		in.putExtra(ShortTable.decode(1092), ShortTable.decode(121) + new SimpleDateFormat(ShortTable.decode(153)).format(new Date()));
		return Robolectric.buildActivity(ReportChannelActivity.class, in).setup().get();
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void reportShowsThePressedChannelAndSendsTheWholeReport() throws Exception {
		AppConfig.selectedCategoryId = 3;
		AppConfig.selectedCategoryName = "Movies";
		CategoryItemActivity3 items = Screens.itemScreen3();
		AdapterView<?> grid = items.findViewById(R.id.lsv_latest);
		// A long press on position 1 opens the report screen for that row.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		ReportChannelActivity a = Robolectric.buildActivity(ReportChannelActivity.class, shadowOf(items).getNextStartedActivity()).setup().get();
		// The shown name is the row's name followed by t(87).
		String name = "Eta Cinema " + ShortTable.decode(87);
		assertEquals(name, text(a.getWindow().getDecorView(), R.id.txt_channelname));
		assertEquals("Cinema classics", text(a.getWindow().getDecorView(), R.id.txt_channeldesc));
		ImageView image = a.findViewById(R.id.img_channel);
		// The image tag is the full address built from serverUrl, imageFolder and the file name.
		// The wait gives the async load time to set the drawable.
		assertEquals(AppConfig.serverUrl + AppConfig.imageFolder + "eta.png", image.getTag());
		Screens.idleUntil(() -> image.getDrawable() != null, 10000);

		// Reports already sent by earlier tests are counted first, so only this test's report is
		// checked.
		int before = StandInServer.reports().size();
		EditText comment = a.findViewById(R.id.edt_comment);
		a.findViewById(R.id.btn_submit).performClick();
		// An empty comment sets error t(1073) on the field and sends nothing.
		assertEquals(ShortTable.decode(1073), String.valueOf(comment.getError()));

		comment.setText("frozen picture since noon");
		a.findViewById(R.id.btn_submit).performClick();
		// The screen finishes only after the report is sent, so finishing marks that the request
		// is done.
		Screens.idleUntil(a::isFinishing, 10000);
		List<String> reports = StandInServer.reports();
		assertEquals("only the filled comment was sent", before + 1, reports.size());
		String sent = reports.get(before);
		assertTrue(sent, sent.contains("frozen picture since noon"));
		// The report body ends with t(119), the shown name, t(1074) and "7", in that order.
		assertTrue(sent, sent.endsWith(ShortTable.decode(119) + name + ShortTable.decode(1074) + "7"));
		// The toast shows the t(1079) field of the first element of array t(1078) in
		// stubs/data/report.json.
		JSONObject answer = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/report.json")), "UTF-8"));
		assertEquals(answer.getJSONArray(ShortTable.decode(1078)).getJSONObject(0).getString(ShortTable.decode(1079)),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void descriptionIsCutFrom35Characters() {
		// d35 is 35 characters long. The first 34 characters show unchanged, while the full 35
		// show with t(1097) appended.
		String d35 = "Regional news and weather for today";
		assertEquals(d35.substring(0, 34), text(report(d35.substring(0, 34)).getWindow().getDecorView(), R.id.txt_channeldesc));
		assertEquals(d35 + ShortTable.decode(1097), text(report(d35).getWindow().getDecorView(), R.id.txt_channeldesc));
	}

	@Test
	public void searchListsTheMatchingChannelsAndOpensTheTappedOne() {
		AppConfig.searchQuery = "sport";
		Search a = Robolectric.buildActivity(Search.class).setup().get();
		GridView grid = a.findViewById(R.id.lsv_latest);
		Screens.idleUntil(() -> grid.getAdapter() != null, 10000);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(text(grid.getAdapter().getView(i, null, grid), R.id.txt_channelname));
		}
		// Only the three sport channels match, and they appear in the server's order.
		assertEquals(Arrays.asList("Gamma Sport", "Delta Sport", "Epsilon Sport"), names);

		// A stale link is set so the stream played below must come from the tapped row.
		AppConfig.selectedChannelLink = "http://tv.example/opened-earlier";
		// Tapping position 1 stores that channel's id (4) and name in AppConfig before the next
		// screen starts.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertEquals(4, AppConfig.selectedChannelId);
		assertEquals("Delta Sport", AppConfig.selectedChannelName);
		Intent opened = shadowOf(a).getNextStartedActivity();
		assertEquals(SingleChannelActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(Screens.startServer() + "stream/4.m3u8", Screens.play(Robolectric.buildActivity(SingleChannelActivity.class, opened).setup().get()));
	}

	@Test
	public void searchWithAnEmptyAnswerShowsNoData() throws Exception {
		Path data = Screens.dataCopy();
		JSONObject mapping = new JSONObject(new String(Files.readAllBytes(data.resolve("mapping.json")), "UTF-8"));
		// In the data copy, the "main/search" answer now points at a zero-byte file.
		mapping.getJSONObject("files").put("main/search", "empty.txt");
		Files.write(data.resolve("mapping.json"), mapping.toString().getBytes("UTF-8"));
		Files.write(data.resolve("empty.txt"), new byte[0]);
		AppConfig.searchQuery = "sport";
		Search a = Robolectric.buildActivity(Search.class).setup().get();
		Screens.idleUntil(() -> ShadowToast.shownToastCount() > 0, 10000);
		assertEquals(app.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
		// An empty answer shows the nodata toast and leaves the grid with no adapter.
		assertNull(((GridView) a.findViewById(R.id.lsv_latest)).getAdapter());
	}

	@Test
	public void offlineNeitherScreenSends() {
		// Offline, the report submit shows conn_msg3 and opens no dialog.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		int before = StandInServer.reports().size();
		ReportChannelActivity r = report("Football");
		((EditText) r.findViewById(R.id.edt_comment)).setText("frozenpicture");
		r.findViewById(R.id.btn_submit).performClick();
		assertEquals(app.getString(R.string.conn_msg3), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		AppConfig.searchQuery = "sport";
		Search s = Robolectric.buildActivity(Search.class).setup().get();
		// The search screen adds a second conn_msg3 toast and a dialog titled conn_msg4 with
		// message conn_msg2.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.conn_msg3), ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.conn_msg4), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.conn_msg2), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Pending work is settled before the final checks, so a late send would already show up in
		// the report count.
		Screens.settle();
		assertFalse(r.isFinishing());
		assertEquals(before, StandInServer.reports().size());
		assertNull(((GridView) s.findViewById(R.id.lsv_latest)).getAdapter());
	}
}
