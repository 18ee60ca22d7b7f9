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

/**
 * Hands the stream address from the launching intent to one external player and closes itself when
 * that player returns.
 */
public class TvPlayTi extends Activity {

	public static final String keyA = io.lookup.ShortTable.decode(1890);
	public static final String keyB = io.lookup.ShortTable.decode(1891);
	public static final String keyC = io.lookup.ShortTable.decode(1892);
	public static final String keyD = io.lookup.ShortTable.decode(1893);
	public static final String keyE = io.lookup.ShortTable.decode(1894);
	public static final String keyF = io.lookup.ShortTable.decode(1895);
	public static final String keyG = io.lookup.ShortTable.decode(1896);
	private String url, simtitle, referer;

	/**
	 * True only when the package manager knows the package; a missing package gives false instead
	 * of an exception.
	 */
	private boolean isPackageInstalled(String packagename) {
		try {
			getPackageManager().getPackageInfo(packagename, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// finish runs before the result is checked, so this activity closes on every outcome,
		// including a cancelled player.
		finish();

		// Any result other than RESULT_OK is only logged; the returned intent is read only on
		// success.
		if (resultCode != Activity.RESULT_OK) {
			Log.d(io.lookup.ShortTable.decode(1845), io.lookup.ShortTable.decode(1846));
			return;
		}
		// otherwise we will receive the following in the Intent
		Log.i(io.lookup.ShortTable.decode(1847), io.lookup.ShortTable.decode(1848) + data.getData()
				+ io.lookup.ShortTable.decode(1849) + data.getByteExtra(io.lookup.ShortTable.decode(1850), (byte)0)
				+ io.lookup.ShortTable.decode(1851) + data.getIntExtra(io.lookup.ShortTable.decode(1852), 0));
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvplay);



		// The values read from both preference files are not used anywhere in this method.
		final SharedPreferences pref = getSharedPreferences(io.lookup.ShortTable.decode(1853),
				Context.MODE_PRIVATE);

		String tv4 = pref.getString(io.lookup.ShortTable.decode(1854), io.lookup.ShortTable.decode(1855));
		String tv5 = pref.getString(io.lookup.ShortTable.decode(1856), io.lookup.ShortTable.decode(1857));

		final SharedPreferences pref1 = getSharedPreferences(io.lookup.ShortTable.decode(1858),
				Context.MODE_PRIVATE);
		String savedValue = pref1.getString(io.lookup.ShortTable.decode(1859), io.lookup.ShortTable.decode(1860));

		// Callers must supply this extra: the log call below dereferences url.
		url = getIntent().getStringExtra(io.lookup.ShortTable.decode(1861));
		simtitle = getIntent().getStringExtra(io.lookup.ShortTable.decode(1862));
		referer = getIntent().getStringExtra(io.lookup.ShortTable.decode(1863));


		// The suffix is appended with no separator, so url must already end where the suffix
		// begins.
		Uri streamurl = Uri.parse(url + com.util.AppConfig.streamUrlSuffix);
		Intent playIntent = new Intent(io.lookup.ShortTable.decode(1864));
		playIntent.setDataAndType(streamurl, io.lookup.ShortTable.decode(1865));
		playIntent.putExtra(io.lookup.ShortTable.decode(1866), 0);
		playIntent.putExtra(io.lookup.ShortTable.decode(1867), (byte) 2);
		playIntent.putExtra(io.lookup.ShortTable.decode(1868), true);
		playIntent.putExtra(io.lookup.ShortTable.decode(1869), true);

		playIntent.putExtra(io.lookup.ShortTable.decode(1870), new String[] {
				io.lookup.ShortTable.decode(1871) + com.util.AppConfig.appName + io.lookup.ShortTable.decode(1872), simtitle, io.lookup.ShortTable.decode(1873),
				io.lookup.ShortTable.decode(1874) });

		playIntent.putExtra(io.lookup.ShortTable.decode(1875), com.util.AppConfig.playerOption);

		playIntent.putExtra(io.lookup.ShortTable.decode(1876), true);

		Log.e(io.lookup.ShortTable.decode(1877), url.toString());



		try {
			// Both package and class are fixed, so only that one player can take the intent; if it
			// is absent, ActivityNotFoundException is thrown and no chooser appears.
			playIntent.setPackage(io.lookup.ShortTable.decode(1878));
			playIntent.setClassName(io.lookup.ShortTable.decode(1879), io.lookup.ShortTable.decode(1880));
			startActivityForResult(playIntent, 0);
		}
		// Target activity is missing: open a fallback page, then notify the user
		catch (ActivityNotFoundException e) {
			// The fallback page opens only when the package is not installed at all; if it is
			// installed but lacks the activity, only the toasts appear.
			if (!isPackageInstalled(io.lookup.ShortTable.decode(1881))) {
				try {
					Intent i = new Intent(io.lookup.ShortTable.decode(1882), Uri
							.parse(io.lookup.ShortTable.decode(1883)));
					startActivity(i);
				}catch (ActivityNotFoundException ee) {
					Intent i = new Intent(io.lookup.ShortTable.decode(1884), Uri
							.parse(io.lookup.ShortTable.decode(1885)));
					startActivity(i);						}	
			}
			Toast.makeText(getApplicationContext(), io.lookup.ShortTable.decode(1886), Toast.LENGTH_LONG).show();
			Toast.makeText(getApplicationContext(), io.lookup.ShortTable.decode(1887), Toast.LENGTH_LONG).show();
			Log.e(io.lookup.ShortTable.decode(1888), io.lookup.ShortTable.decode(1889));
		}
	}

}
