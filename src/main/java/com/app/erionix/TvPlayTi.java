/*
 * Hands a stream URL to an external player app and closes once that player returns. onCreate reads
 * the URL, referrer and title extras, appends AppConfig.streamUrlSuffix, and builds a view intent
 * with a fixed MIME type, playback extras, a four-string array carrying the app name and referrer,
 * and AppConfig.playerOption. It pins the intent to one package and class and starts it for a
 * result; if that activity is missing and a second package is not installed, it starts one of two
 * fallback intents, then shows two toasts. onActivityResult finishes the activity first and only
 * logs what came back.
 */
package com.app.erionix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tornevo.erionix.R;
import com.util.AppConfig;
import io.lookup.ShortTable;

public class TvPlayTi extends Activity {
	public static final String ENTRY_1890 = ShortTable.decode(1890);
	public static final String ENTRY_1891 = ShortTable.decode(1891);
	public static final String ENTRY_1892 = ShortTable.decode(1892);
	public static final String ENTRY_1893 = ShortTable.decode(1893);
	public static final String ENTRY_1894 = ShortTable.decode(1894);
	public static final String ENTRY_1895 = ShortTable.decode(1895);
	public static final String ENTRY_1896 = ShortTable.decode(1896);
	private String streamUrl;
    private String referrer;
    private String title;
	/**
	 * Returns whether the package manager knows the package; a NameNotFoundException is the
	 * not-installed signal and maps to false.
	 */
	private boolean isPackageInstalled(String packageName) {
		PackageManager pm = this.getPackageManager();
		try {
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
    @Override 
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        // finish() only marks the activity to close, so the logging below still runs; the activity
        // closes whether or not the player succeeded.
        finish();
        // A cancelled or failed result logs and returns before data is touched, since data can be
        // null in that case.
        if (resultCode != RESULT_OK) {
        	Log.d(ShortTable.decode(1845),ShortTable.decode(1846)); 
            return; 
        } 
        // Handle the result 
        Log.i(ShortTable.decode(1847), 
        		ShortTable.decode(1848)+data.getData() + ShortTable.decode(1849)+data.getByteExtra(ShortTable.decode(1850), (byte) 0) 
        		+ ShortTable.decode(1851)+data.getIntExtra(ShortTable.decode(1852), 0)); 
    } 
     
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvplay);	
        // These three reads discard their results, so they have no effect on the intent built
        // below.
        SharedPreferences preferences = getSharedPreferences(ShortTable.decode(1853), MODE_PRIVATE);
        preferences.getString(ShortTable.decode(1854), ShortTable.decode(1855));
        preferences.getString(ShortTable.decode(1856), ShortTable.decode(1857));
         SharedPreferences otherPreferences = getSharedPreferences(ShortTable.decode(1858), MODE_PRIVATE);
        otherPreferences.getString(ShortTable.decode(1859), ShortTable.decode(1860));
        streamUrl = getIntent().getStringExtra(ShortTable.decode(1861));
        referrer = getIntent().getStringExtra(ShortTable.decode(1862));
        title = getIntent().getStringExtra(ShortTable.decode(1863));
        // AppConfig.streamUrlSuffix is joined as plain text, so streamUrl must already end where
        // the suffix should begin.
        Uri streamUri = Uri.parse(streamUrl+AppConfig.streamUrlSuffix);
        
		// The target is pinned further down by setPackage and setClassName, so the intent goes
		// straight to one player instead of being resolved among apps.
		Intent playIntent = new Intent(ShortTable.decode(1864));
		playIntent.setDataAndType(streamUri, ShortTable.decode(1865));
		playIntent.putExtra(ShortTable.decode(1866), 0); 
		playIntent.putExtra(ShortTable.decode(1867), (byte) 2);
		playIntent.putExtra(ShortTable.decode(1868), true);
		playIntent.putExtra(ShortTable.decode(1869), true);
		// Four strings in order: a value built around AppConfig.appName, the referrer read from
		// the intent, then two fixed table strings.
		playIntent.putExtra(ShortTable.decode(1870), new String[] {        
			ShortTable.decode(1871)+AppConfig.appName+ShortTable.decode(1872), referrer, 
			ShortTable.decode(1873), ShortTable.decode(1874)});
		playIntent.putExtra(ShortTable.decode(1875), AppConfig.playerOption);
		playIntent.putExtra(ShortTable.decode(1876), true);
		Log.e(ShortTable.decode(1877), streamUrl.toString());
    	
		try{
			playIntent.setPackage(ShortTable.decode(1878)); 
			playIntent.setClassName(ShortTable.decode(1879), ShortTable.decode(1880));
			// Request code 0 is the only one used, and onActivityResult does not check it.
			startActivityForResult(playIntent, 0);	
			} catch (ActivityNotFoundException e) {
				// The fallback intents start only when the checked package is absent; if it is
				// installed but the component was still not found, only the toasts and the log
				// follow.
				if (!isPackageInstalled(ShortTable.decode(1881))){
					try{
						startActivity(new Intent(ShortTable.decode(1882), Uri.parse(ShortTable.decode(1883))));
					} catch (ActivityNotFoundException anfe) {
						// Runs only when the first fallback intent has no handler; there is no
						// further fallback after this one.
						startActivity(new Intent(ShortTable.decode(1884), Uri.parse(ShortTable.decode(1885)))); 
						}}			
				// Both toasts show in every failure case, after any fallback intent has started;
				// this activity is not finished on this path.
				Toast.makeText(getApplicationContext(), ShortTable.decode(1886), Toast.LENGTH_LONG).show();
				Toast.makeText(getApplicationContext(), ShortTable.decode(1887), Toast.LENGTH_LONG).show();
                Log.e(ShortTable.decode(1888), ShortTable.decode(1889));
		}
  }	

}
