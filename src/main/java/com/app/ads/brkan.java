package com.app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.tornevo.erionix.R;

import io.lookup.ShortTable;

/**
 * Hands the stream to any external video player and closes itself once that player returns.
 */
public class brkan extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvplay);

		String url = getIntent().getStringExtra(ShortTable.decode(866));
		String label = getIntent().getStringExtra(ShortTable.decode(867));

		Intent playIntent = new Intent(Intent.ACTION_VIEW);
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
		finish();
	}
}
