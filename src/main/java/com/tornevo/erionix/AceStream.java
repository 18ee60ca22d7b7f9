/*
 * Hands a stream off to an external player app. onCreate reads a URL, title and header from the
 * launching intent. It builds a view intent for that URI with a fixed MIME type and extras that
 * include AppConfig.selectedChannelLink, then starts one named player activity for a result. If no
 * such activity exists it may open one of two fallback URIs, then shows two toasts. When the
 * player returns, onActivityResult closes this activity and, on RESULT_OK, logs the returned URI
 * and two extras.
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

public class AceStream extends Activity 
{
	private String streamHeader;
	private String streamUrl;
	private String streamTitle;
	
	/**
	 * These are static constants, so each ShortTable lookup runs once, when the class is
	 * initialized, not on every launch.
	 */
	public static final String PLAYER_PACKAGE = ShortTable.decode(37);
	public static final String PLAYER_CLASS = ShortTable.decode(38);

	public static final String PLAYER_ALT_PACKAGE = ShortTable.decode(39);
	public static final String PLAYER_ALT_CLASS = ShortTable.decode(40);
	
	/**
	 * Asks PackageManager for the package's info with no extra flags; the NameNotFoundException
	 * thrown for an unknown name becomes false instead of propagating.
	 */
	private boolean isPackageInstalled(final String packageName) 
	{
		try
		{
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch(final PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvplay);
		SharedPreferences preferences = getSharedPreferences(ShortTable.decode(8), Context.MODE_PRIVATE);
        preferences.getString(ShortTable.decode(9), ShortTable.decode(10));
        preferences.getString(ShortTable.decode(11), ShortTable.decode(12));

        SharedPreferences otherPreferences = getSharedPreferences(ShortTable.decode(13), Context.MODE_PRIVATE);
        otherPreferences.getString(ShortTable.decode(14), ShortTable.decode(15));
        
        streamUrl = getIntent().getStringExtra(ShortTable.decode(16));
		streamTitle = getIntent().getStringExtra(ShortTable.decode(17));
		streamHeader = getIntent().getStringExtra(ShortTable.decode(18));
		final Uri streamUri = Uri.parse(streamUrl);
		final Intent playerIntent = new Intent(ShortTable.decode(19));
    	playerIntent.setDataAndType(streamUri, ShortTable.decode(20));
    	// The (byte) cast picks the byte overload of putExtra, so a receiver has to read it with
    	// getByteExtra to get 2.
    	playerIntent.putExtra(ShortTable.decode(21), (byte) 2);
    	playerIntent.putExtra(ShortTable.decode(22), AppConfig.selectedChannelLink);
    	playerIntent.putExtra(ShortTable.decode(23), true);
    	Log.e(ShortTable.decode(24), streamUrl); 
    	try 
    	{
    		// Start explicitly
    		playerIntent.setPackage(ShortTable.decode(25));
    		// setClassName names one exact component, so when that activity is absent
    		// startActivityForResult throws ActivityNotFoundException and control moves to the
    		// catch below.
    		playerIntent.setClassName(ShortTable.decode(26), ShortTable.decode(27));
            startActivityForResult(playerIntent, 0);
        }
    	catch (final ActivityNotFoundException e1) 
    	{
    		// The fallback URIs are opened only when the checked package is missing; the two
    		// toasts and the log after this block run in either case.
    		if (!isPackageInstalled(ShortTable.decode(28))) 
    		{
    			try
    			{
    				startActivity(new Intent(ShortTable.decode(29), Uri.parse(ShortTable.decode(30))));
    			}
    			catch (final ActivityNotFoundException e2) 
				{
    				// First target could not be handled, try the fallback
    				startActivity(new Intent(ShortTable.decode(31), Uri.parse(ShortTable.decode(32))));
    			}
    		}
    		Toast.makeText(getApplicationContext(), ShortTable.decode(33), Toast.LENGTH_LONG).show();
    		Toast.makeText(getApplicationContext(), ShortTable.decode(34), Toast.LENGTH_LONG).show();
    		Log.e(ShortTable.decode(35), ShortTable.decode(36));
		}
    	}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) 
{
	// finish() comes first, so this activity closes whatever the result code is; the checks and
	// logging below still run in the current call.
	finish();

	if (resultCode != RESULT_OK) 
	{
		Log.d(ShortTable.decode(0), ShortTable.decode(1));
		return;
	}
	
	final Uri resultUri = data.getData();
	// Missing extras read as their defaults, so a result that lacks them logs zeros rather than
	// failing.
	final int byteValue = data.getByteExtra(ShortTable.decode(5), (byte)0);
	final int intValue = data.getIntExtra(ShortTable.decode(7), 0);

	Log.i(ShortTable.decode(2), 
			ShortTable.decode(3) +  resultUri +
			ShortTable.decode(4) + byteValue + 
			ShortTable.decode(6) + intValue);
	}

}
