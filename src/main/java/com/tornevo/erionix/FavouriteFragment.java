/*
 * Hosts a WebView that loads one fixed page with two extra request headers, and intercepts both
 * link clicks and the Back key. WebClient keeps ordinary links inside the WebView and sends links
 * that match a pattern to TvPlayTi, adding a suffix read from private preferences. BackKeyListener
 * moves back through the WebView history on a set of known pages and, on one final page, asks
 * before finishing the activity. The network check only logs and hides the WebView; it does not
 * stop the page load.
 */
package com.tornevo.erionix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.lookup.ShortTable;

import java.util.HashMap;
import java.util.Map;

public class FavouriteFragment extends Fragment {

	private WebView webView;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.favourite_fragmentti, container, false);

		
		webView = view.findViewById(R.id.webViewtibo);

		// Read from the lookup table once, then used in the single loadUrl call below.
		String pageUrl = ShortTable.decode(187);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebClient());
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(ShortTable.decode(188));    
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();    
		// Check for network connections
		if(networkInfo != null && networkInfo.isConnected())
		{          
			Log.e(ShortTable.decode(191), ShortTable.decode(192));     
		}
		else
		{  
			Log.e(ShortTable.decode(189), ShortTable.decode(190));     
			webView.setVisibility(View.GONE);
		}          

		// The two headers go only with this first load; links reloaded in WebClient use loadUrl
		// without them.
		final Map<String,String> extraHeaders = new HashMap<String,String>(2);
		extraHeaders.put(ShortTable.decode(193), ShortTable.decode(194));
		extraHeaders.put(ShortTable.decode(195), ShortTable.decode(196));
		webView.loadUrl(pageUrl, extraHeaders);

		// Attached to the fragment's root view rather than the WebView.
		view.setOnKeyListener(new BackKeyListener());

		return   view;
	}


	class BackKeyListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// Back on any listed page steps back once, and on the last listed page it asks to
			// exit; either way the event is consumed, so the activity does not close as well.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:




					// Each check is an exact string match, so a page whose URL differs by a query
					// or trailing slash falls through, and Back is not consumed.
					if (webView.getUrl().equals(ShortTable.decode(170))) {
						webView.goBack();
						return true;

					}if (webView.getUrl().equals(ShortTable.decode(171))) {
						webView.goBack();
						return true;

					}if (webView.getUrl().equals(ShortTable.decode(172))) {
						webView.goBack();
						return true;

					}if (webView.getUrl().equals(ShortTable.decode(173))) {
						webView.goBack();
						return true;

					}if (webView.getUrl().equals(ShortTable.decode(174))) {
						webView.goBack();
						return true;

					}if (webView.getUrl().equals(ShortTable.decode(175))) {
						webView.goBack();
						return true;

					}if (webView.getUrl().equals(ShortTable.decode(176))) {
						webView.goBack();
						return true;

					} if (webView.getUrl().equals(ShortTable.decode(177))) {


						// From Lollipop on, the Material light alert theme is used; older devices
						// get the default dialog style.
						AlertDialog.Builder adb;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
						{ 
							adb = new AlertDialog.Builder(getActivity(),android.R.style.Theme_Material_Light_Dialog_Alert);
						}
						else
						{ 
							adb =new AlertDialog.Builder(getActivity());
						}
						adb.setTitle(getString(R.string.app_name));
						adb.setIcon(R.drawable.ic_launcher);
						adb.setMessage(ShortTable.decode(178));
						// The positive button finishes the host activity; the negative one only
						// closes the dialog.
						adb.setPositiveButton(ShortTable.decode(179), new ExitDialogListener());
						adb.setNegativeButton(ShortTable.decode(180), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.cancel();

							}
						});

						adb.show();
						return true;
					}
				}
			}
			// Other keys, key-up events and unlisted pages return false so normal handling goes
			// ahead.
			return false;
		}

		class ExitDialogListener implements DialogInterface.OnClickListener {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				getActivity().finish();
			}
		}

	}


	private class WebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A URL goes to the player if it contains the first marker or ends with the second; a
			// URL that matches neither is loaded in place.
			if (!url.contains(ShortTable.decode(181)) && !url.endsWith(ShortTable.decode(182))) {
				webView.loadUrl(url);
			} else {

				SharedPreferences prefs = getActivity().getSharedPreferences(ShortTable.decode(183),
						Context.MODE_PRIVATE);
				// The suffix comes from private preferences, with the decoded default used when
				// none is stored.
				String urlSuffix = prefs.getString(ShortTable.decode(184), ShortTable.decode(185));

				Intent i = new Intent(getActivity(), TvPlayTi.class);

				// This extra key is the same one TvPlayTi reads for streamUrl, and the suffix is
				// appended with no separator.
				i.putExtra(ShortTable.decode(1861), url + urlSuffix);
				startActivity(i);				
			}
			return true;
		}
	}

	/**
	 * Fragments need a public no-argument constructor so the system can recreate them.
	 */
	public FavouriteFragment() {
	}

}
