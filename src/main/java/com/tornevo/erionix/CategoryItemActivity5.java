/*
 * Shows the channels of the category chosen elsewhere, whose name and id are read from static
 * AppConfig fields, as a grid filled from a JSON list fetched over the network. onCreate sets up
 * the toolbar and the ad-blocker dialog, then starts FetchItemsTask only when a network is
 * available. The task parses the response into the shared items list, and populateGrid binds an
 * adapter over that same list. Tapping a cell copies that channel's id, name and link into
 * AppConfig before SingleChannelActivityEe is started, so the item index and the grid position
 * must stay aligned.
 */
package com.tornevo.erionix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.data.model.ChannelItem;
import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog;
import com.google.android.gms.ads.AdView;
import com.ui.adapter.CategoryAdapter2;
import com.util.ActivityHelper;
import com.util.AdHelper;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.NetworkUtils;

import io.lookup.ShortTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItemActivity5 extends AppCompatActivity {

	GridView gridView;
	ProgressBar progressBar;
	/**
	 * Filled by the fetch task and read by the click listener; the adapter is built over this same
	 * list, so a grid position is also an index into it.
	 */
	List<ChannelItem> items;
	CategoryAdapter2 adapter;
	ChannelItem selectedItem;
	private AdView adView;
	DialogHelper dialogHelper = new DialogHelper();

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categoryitem);
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(AppConfig.selectedCategoryName);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		final AdBlockerAdviseDialog dialog = new AdBlockerAdviseDialog(this);
		dialog.setTitle(ShortTable.decode(168));
		dialog.setContent(ShortTable.decode(169));
		// With false the dialog is not limited to one appearance, so it can show on every visit to
		// this screen.
		dialog.showOnlyOnce(false);
		dialog.start();
		AdBlockerAdvise.isAdBlockerActivated().booleanValue();

		progressBar = findViewById(R.id.progressBar1);
		gridView = findViewById(R.id.lsv_latest);
		items = new ArrayList<ChannelItem>();

		// Without a network the fetch is never started: the user gets a toast and an alert, and
		// the grid stays empty although its click listener is still attached.
		if (NetworkUtils.isNetworkAvailable(this)) {
			// The URL is a plain concatenation with no separators added, so the server URL, API
			// path and category id must already carry any slashes they need.
			new FetchItemsTask().execute(AppConfig.serverUrl + AppConfig.apiPath + AppConfig.selectedCategoryId);
			ActivityHelper.setup(this);
		} else {
			showToast(getString(R.string.conn_msg3));
			dialogHelper.showAlertDialog(this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
		}
		

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AdHelper.showAd(CategoryItemActivity5.this);
				// Valid only because populateGrid built the adapter over items, so the tapped
				// position indexes the same element.
				selectedItem = items.get(position);
				AppConfig.selectedChannelId = selectedItem.getId();
				AppConfig.selectedChannelName = selectedItem.getName();
				AppConfig.selectedChannelLink = selectedItem.getLink();
				Intent intent = new Intent(CategoryItemActivity5.this, SingleChannelActivityEe.class);
				startActivity(intent);

			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
  
	/**
	 * Loads the channel list off the main thread: only params[0] is used as the URL, and the
	 * response string comes back to the UI thread through onPostExecute.
	 */
	private class FetchItemsTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The spinner replaces the grid until a response, or null, arrives.
			progressBar.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			return fetchResponse(params[0]);
		}

		@Override
		protected void onPostExecute(String response) {
			handleResponse(response);
		}

		protected String fetchResponse(String... params) {
			return NetworkUtils.getJSONString(params[0]);
		}

		/**
		 * Runs on the UI thread. It restores the grid's visibility before parsing, so the grid is
		 * shown even when no data came back.
		 */
		protected void handleResponse(String response) {
			super.onPostExecute(response);
			progressBar.setVisibility(View.INVISIBLE);
			gridView.setVisibility(View.VISIBLE);

			// A null or empty response only shows the "nodata" toast. A JSONException stops the
			// loop but still reaches populateGrid, so entries parsed before the bad one are shown;
			// for example, if the third entry lacks a field, two cells appear.
			if (response != null && response.length() != 0) {
				try {
					final JSONObject jsonObj = new JSONObject(response);
					JSONArray channels = jsonObj.getJSONArray(ShortTable.decode(163));

					for (int i = 0; i < channels.length(); i++) {
						JSONObject channelObject = channels.getJSONObject(i);
						ChannelItem item = new ChannelItem();
						item.setId(channelObject.getInt(ShortTable.decode(164)));
						item.setImage(channelObject.getString(ShortTable.decode(165)));
						item.setLink(channelObject.getString(ShortTable.decode(166)));
						item.setName(channelObject.getString(ShortTable.decode(167)));
						// Items are appended and the list is never cleared, so a second run of the
						// task would add to the entries already there.
						items.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				populateGrid();
			} else {
				showToast(getString(R.string.nodata));
			}
		}
	}

	public void populateGrid() {
		// A new adapter is made on each call, over the current contents of items.
		adapter = new CategoryAdapter2(CategoryItemActivity5.this, R.layout.list_row, items);

		gridView.setAdapter(adapter);
	}
}
