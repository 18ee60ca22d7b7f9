/*
 * Turns a stream URL passed in the launching intent into an explicit intent for one external
 * player activity and starts it for a result. onCreate reads the intent extras, appends
 * AppConfig.streamUrlSuffix to the URL, sets the data type and a group of typed extras, and then
 * starts the target component. If that component cannot be found, it may open a fallback link when
 * a certain package is not installed, then shows two toasts and stays open. When the player
 * returns, onActivityResult finishes this activity and logs the result.
 */
package com.tornevo.erionix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.util.AppConfig;

import io.lookup.ShortTable;

public class TvPlayTi extends Activity {

	public static final String keyA = ShortTable.decode(1890);
	public static final String keyB = ShortTable.decode(1891);
	public static final String keyC = ShortTable.decode(1892);
	public static final String keyD = ShortTable.decode(1893);
	public static final String keyE = ShortTable.decode(1894);
	public static final String keyF = ShortTable.decode(1895);
	public static final String keyG = ShortTable.decode(1896);
	private String streamUrl, simtitle, referer;

	/**
	 * The flags value 0 asks for basic package info only; NameNotFoundException means the package
	 * is not installed.
	 */
	private boolean isPackageInstalled(String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// finish only schedules closing, so the logging below still runs; any result, OK or not,
		// ends this activity.
		finish();

		if (resultCode != Activity.RESULT_OK) {
			Log.d(ShortTable.decode(1845), ShortTable.decode(1846));
			return;
		}
		// otherwise we will receive the following in the Intent
		Log.i(ShortTable.decode(1847), ShortTable.decode(1848) + data.getData()
				+ ShortTable.decode(1849) + data.getByteExtra(ShortTable.decode(1850), (byte)0)
				+ ShortTable.decode(1851) + data.getIntExtra(ShortTable.decode(1852), 0));
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvplay);



		final SharedPreferences preferences = getSharedPreferences(ShortTable.decode(1853),
				Context.MODE_PRIVATE);

		preferences.getString(ShortTable.decode(1854), ShortTable.decode(1855));
		preferences.getString(ShortTable.decode(1856), ShortTable.decode(1857));

		final SharedPreferences otherPreferences = getSharedPreferences(ShortTable.decode(1858),
				Context.MODE_PRIVATE);
		otherPreferences.getString(ShortTable.decode(1859), ShortTable.decode(1860));

		// Callers must supply this extra: the log call below dereferences streamUrl.
		streamUrl = getIntent().getStringExtra(ShortTable.decode(1861));
		// getStringExtra gives null when the extra is absent, which would leave a null element in
		// the string array below.
		simtitle = getIntent().getStringExtra(ShortTable.decode(1862));
		referer = getIntent().getStringExtra(ShortTable.decode(1863));


		// The suffix is appended with no separator, so streamUrl must already end where the suffix
		// begins.
		Uri streamUri = Uri.parse(streamUrl + AppConfig.streamUrlSuffix);
		Intent playIntent = new Intent(ShortTable.decode(1864));
		playIntent.setDataAndType(streamUri, ShortTable.decode(1865));
		// Extra types are fixed here as int, byte and boolean, and a receiver reading one with a
		// different type getter gets its default instead.
		playIntent.putExtra(ShortTable.decode(1866), 0);
		playIntent.putExtra(ShortTable.decode(1867), (byte) 2);
		playIntent.putExtra(ShortTable.decode(1868), true);
		playIntent.putExtra(ShortTable.decode(1869), true);

		// Four entries: a decoded prefix and suffix around AppConfig.appName, then simtitle, then
		// two decoded strings.
		playIntent.putExtra(ShortTable.decode(1870), new String[] {
				ShortTable.decode(1871) + AppConfig.appName + ShortTable.decode(1872), simtitle, ShortTable.decode(1873),
				ShortTable.decode(1874) });

		playIntent.putExtra(ShortTable.decode(1875), AppConfig.playerOption);

		playIntent.putExtra(ShortTable.decode(1876), true);

		Log.e(ShortTable.decode(1877), streamUrl.toString());



		try {
			// setClassName sets an explicit component, so only that one activity can start, and
			// ActivityNotFoundException follows if it is absent.
			playIntent.setPackage(ShortTable.decode(1878));
			playIntent.setClassName(ShortTable.decode(1879), ShortTable.decode(1880));
			startActivityForResult(playIntent, 0);
		}
		// Target activity is missing: open a fallback page, then notify the user
		catch (ActivityNotFoundException e) {
			// The fallback link opens only when this package is missing; if its first intent finds
			// no handler, a second intent is tried instead.
			if (!isPackageInstalled(ShortTable.decode(1881))) {
				try {
					Intent i = new Intent(ShortTable.decode(1882), Uri
							.parse(ShortTable.decode(1883)));
					startActivity(i);
				}catch (ActivityNotFoundException ee) {
					Intent i = new Intent(ShortTable.decode(1884), Uri
							.parse(ShortTable.decode(1885)));
					startActivity(i);						}	
			}
			// Both long toasts are shown whether or not a fallback page opened, and no finish call
			// is made on this path.
			Toast.makeText(getApplicationContext(), ShortTable.decode(1886), Toast.LENGTH_LONG).show();
			Toast.makeText(getApplicationContext(), ShortTable.decode(1887), Toast.LENGTH_LONG).show();
			Log.e(ShortTable.decode(1888), ShortTable.decode(1889));
		}
	}

}
