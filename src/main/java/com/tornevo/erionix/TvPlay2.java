package com.tornevo.erionix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import io.lookup.ShortTable;

/**
 * Hands the stream to any external video player and closes itself once that player returns.
 */
public class TvPlay2 extends Activity {
	private final int urlKey;
	private final int labelKey;

	public TvPlay2() {
		this(882, 883);
	}

	/** For a player that receives the address and label under other keys. */
	protected TvPlay2(int urlKey, int labelKey) {
		this.urlKey = urlKey;
		this.labelKey = labelKey;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvplay);

		String url = getIntent().getStringExtra(ShortTable.decode(urlKey));
		String label = getIntent().getStringExtra(ShortTable.decode(labelKey));

		Intent playIntent = new Intent(Intent.ACTION_VIEW);
		// A null address becomes an empty Uri instead of failing. Data and type are set in one
		// call because setData alone would clear the type.
		playIntent.setDataAndType(Uri.parse(url == null ? "" : url), "video/*");
		playIntent.putExtra(Intent.EXTRA_TITLE, label);
		try {
			startActivityForResult(playIntent, 0);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), R.string.players_no_app, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code and data are ignored, so returning from the player by any route closes this
		// screen.
		finish();
	}
}
