/*
 * onCreate titles the toolbar from AppConfig.selectedChannelName and settles the stream address
 * once. It then wires the play button to start TvPlay with that address under the key TvPlay
 * reads. The address is fixed in the link field at creation, so a later change to AppConfig does
 * not reach a screen that is already open.
 */
package com.tornevo.erionix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.util.AppConfig;

import io.lookup.ShortTable;

/**
 * Shows the selected channel by name with a play button that hands its address to TvPlay. The
 * address comes from the launching intent when the caller sends one, otherwise from AppConfig.
 */
public class SingleChannelActivity extends AppCompatActivity {

	private String link;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_channel);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(AppConfig.selectedChannelName);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		link = getIntent().getStringExtra(ShortTable.decode(437));
		// Callers without the extra store the address in AppConfig; it may be empty.
		if (link == null) link = AppConfig.selectedChannelLink;

		findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SingleChannelActivity.this, TvPlay.class);
				// The same key index that TvPlay.onCreate reads the address under, so the two must
				// change together.
				intent.putExtra(ShortTable.decode(885), link);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow only finishes, which returns to whatever screen opened this one.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
