/*
 * onCreate loads the address from the intent into the WebView with JavaScript and DOM storage
 * turned on. onBackPressed then uses the WebView's own history before letting the activity close.
 */
package com.tornevo.erionix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.lookup.ShortTable;

/**
 * Shows the address it is given (a channel page, or the programme guide from the main menu) in a
 * WebView. Links opened on the page stay in the view, and the back key steps back through them.
 */
public class TvPlay5 extends Activity {

	private WebView webView;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvplay_page);

		String url = getIntent().getStringExtra(ShortTable.decode(430));

		webView = findViewById(R.id.tvplay_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps followed links loading inside this view rather than handing
		// them to another app.
		webView.setWebViewClient(new WebViewClient());
		// With no address the view stays blank, and back closes the screen at once because there
		// is no history.
		if (url != null) webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) webView.goBack();
		else super.onBackPressed();
	}
}
