/*
 * Hosts a WebView that loads one fixed page with two extra request headers, and routes link clicks
 * through UrlOverrideClient and back presses through BackKeyListener. onCreateView enables
 * JavaScript, installs the client, checks connectivity and hides the WebView when no network is
 * connected, but calls loadUrl in either case. UrlOverrideClient sends links matching either of
 * two patterns to TvPlayTi, appending a suffix read from private SharedPreferences, and loads
 * every other link in the same WebView. BackKeyListener steps back in history when the current URL
 * equals one of seven fixed values and asks for confirmation before finishing the activity on an
 * eighth.
 */
package com.app.erionix;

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

import com.tornevo.erionix.R;
import io.lookup.ShortTable;

import java.util.HashMap;
import java.util.Map;

public class FavouriteFragment extends Fragment{
	private WebView webView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) 
	{		
		View view = inflater.inflate(R.layout.favourite_fragmentti, container, false);
		webView = view.findViewById(R.id.webViewtibo);
		// The page loads whether or not the network check below passes; only the view's visibility
		// depends on that check.
		String favoriteUrl = ShortTable.decode(187);
		webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UrlOverrideClient());
        // check the network connection and then load the url

           ConnectivityManager cm =
	                    (ConnectivityManager) getActivity().getSystemService(ShortTable.decode(188));
	           NetworkInfo nwInfo = cm.getActiveNetworkInfo();

	           if (nwInfo != null && nwInfo.isConnected()) {
	               // Network is present and we are called connected
	        	   Log.e(ShortTable.decode(191), ShortTable.decode(192));

	           } else {
	               // No network is available
	        	   Log.e(ShortTable.decode(189), ShortTable.decode(190));
	               // Only the view is hidden; loadUrl below still runs.
	               webView.setVisibility(View.GONE);
	           }
	        // The capacity of 2 matches the two headers put below; these headers go only with this
	        // first request, since later links are loaded by UrlOverrideClient with a plain
	        // loadUrl(url).
	        Map<String, String> headers = new HashMap<String, String>(2);   
	        headers.put(ShortTable.decode(193), ShortTable.decode(194));   
	        headers.put(ShortTable.decode(195), ShortTable.decode(196));   
	        webView.loadUrl(favoriteUrl, headers);
	        
       		
       	// The listener sits on the fragment's root view, so it sees only key events dispatched to
       	// that view.
       	view.setOnKeyListener(new BackKeyListener());
       	return view;
       }  
	
	//keeps navigation inside the webview, handing matching links to the player
	private class UrlOverrideClient extends WebViewClient  {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        // A link goes to the player if it contains the first table string or ends with the
	        // second; both branches return true, so the WebView never follows a link on its own,
	        // and the else branch reloads it through loadUrl instead.
	        if (url.contains(ShortTable.decode(181)) || url.endsWith(ShortTable.decode(182))) {

	        	SharedPreferences prefs = getActivity().getSharedPreferences(ShortTable.decode(183), Context.MODE_PRIVATE);
	        	// The second argument is the value used when the preference key has never been
	        	// written.
	        	String urlSuffix = prefs.getString(ShortTable.decode(184), ShortTable.decode(185));

	        	Intent i = new Intent(getActivity(), TvPlayTi.class);
	        	// TvPlayTi adds AppConfig.streamUrlSuffix after this, so the played URL carries both
	        	// suffixes.
	        	i.putExtra(ShortTable.decode(1861), url+urlSuffix);
	        	startActivity(i);
	        	return true;
	        }else {
	        // load url in webview		    	 
	    	webView.loadUrl(url);
	        }
	        return true;
	    }
	}
	class BackKeyListener implements View.OnKeyListener
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) 
		{
			// Only ACTION_DOWN is handled, so the matching ACTION_UP falls through to return
			// false.
			if (event.getAction() == KeyEvent.ACTION_DOWN)
			{
	          	if (keyCode == KeyEvent.KEYCODE_BACK){
	          		// The matches are exact string comparisons: a URL differing by any character
	          		// from all eight values falls through, and back is not consumed here.
	          		if (webView.getUrl().equals(ShortTable.decode(170))){
	          			webView.goBack();
	          			return true;}	          		
	          		if (webView.getUrl().equals(ShortTable.decode(171))){
	          			webView.goBack();
	          			return true;}	 
	          		if (webView.getUrl().equals(ShortTable.decode(172))){
	          			webView.goBack();
	          			return true;}	   
	          		if (webView.getUrl().equals(ShortTable.decode(173))){
	          			webView.goBack();
	          			return true;}	    
	          		if (webView.getUrl().equals(ShortTable.decode(174))){
	          			webView.goBack();
	          			return true;
	          			}
	          		if (webView.getUrl().equals(ShortTable.decode(175))){
	          			webView.goBack();
	          			return true;
	          			}
	          		if (webView.getUrl().equals(ShortTable.decode(176))){
	          			webView.goBack();
	          			return true;
	          			}
	          		// On this URL back does not navigate; it opens a dialog whose positive button
	          		// finishes the host activity through ExitConfirmListener and whose negative
	          		// button only cancels the dialog.
	          		if (webView.getUrl().equals(ShortTable.decode(177))){
	          	            AlertDialog.Builder alert;
	          		        // From Lollipop on, the dialog uses the Material light alert theme;
	          		        // older releases get the default dialog theme.
	          		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { alert = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);} 
	          		        else {alert = new AlertDialog.Builder(getActivity());}
	          		        alert.setTitle(getString(R.string.app_name));
	          		        alert.setIcon(R.drawable.ic_launcher);
	          	            alert.setMessage(ShortTable.decode(178));
	          	            alert.setPositiveButton(ShortTable.decode(179), new ExitConfirmListener());
	          	            alert.setNegativeButton(ShortTable.decode(180),
	          	                    new DialogInterface.OnClickListener() {
	          	                        @Override
	          	                        public void onClick(DialogInterface dialog, int which) {
	          	                            dialog.cancel();
	          	                        }
	          	                    });
	          	            alert.show();
	          	            return true;          		}
	          	}
	        } 
			// A back acted on above is consumed there; any other key event goes on to other
			// handlers.
			return false;
		}
		
		class ExitConfirmListener implements DialogInterface.OnClickListener
    	{

			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Finishes the whole hosting activity, not just this fragment.
				getActivity().finish();
			}  		
    	}
	}
	
		
}
