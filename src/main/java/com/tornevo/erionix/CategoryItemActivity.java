/*
 * Lists the channels of the category chosen in AppConfig in a grid. onCreate sets the toolbar
 * title and shows an ad-blocker notice. When the network is up, it runs CategoryLoader with a URL
 * that ends in the category id. The loader downloads JSON off the main thread, parses its array
 * into ChannelItems appended to channelList, and calls populateGrid to bind them. A tap copies the
 * chosen item's id, link and name into AppConfig fields and opens SingleChannelActivity.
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

import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog;
import com.google.android.gms.ads.AdView;

import com.app.data.model.ChannelItem;
import com.ui.adapter.ChannelAdapter;
import com.util.ActivityHelper;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.NetworkUtils;

import io.lookup.ShortTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItemActivity extends AppCompatActivity
{
	ProgressBar loadingBar;
	GridView gridView;
	/**
	 * Created in onCreate before the loader starts; parseResult appends to this list, and the
	 * adapter and the click listener read the same list.
	 */
	List<ChannelItem> channelList;
	ChannelAdapter adapter;
	ChannelItem selectedItem; 
	DialogHelper dialogHelper = new DialogHelper();
	
	private AdView adView;

	public void showToast(String msg) 
	{
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	} 

	// The JSON Parser Class and Receive Data Handler
	private class CategoryLoader extends AsyncTask<String, String, String>
	{
		/**
		 * Runs on the background thread through doInBackground and returns the raw response text;
		 * only the first URL is used.
		 */
		protected String download(String... urls) 
		{
			return NetworkUtils.getJSONString(urls[0]);
		}

		@Override
		protected void onPostExecute(String res) 
		{
			parseResult(res);
		}

		/**
		 * Runs on the UI thread through onPostExecute, so it can change the views directly.
		 */
		protected void parseResult(String result) 
		{
			super.onPostExecute(result);
			loadingBar.setVisibility(View.INVISIBLE);
			gridView.setVisibility(View.VISIBLE);

			// On null or empty text no adapter is set, which leaves the grid visible but empty.
			if (result == null || result.length() == 0)
				showToast(getString(R.string.nodata));
			else
			{
				try 
				{
					JSONObject jsonResponse = new JSONObject(result);
					// Each array element has to carry all four keys, because getInt and getString
					// throw JSONException when one is missing.
					JSONArray jsonMainNode = jsonResponse.getJSONArray(ShortTable.decode(73)); 

					for (int i = 0; i < jsonMainNode.length(); i++)
					{
						JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

						ChannelItem channelItem = new ChannelItem();
						channelItem.setId(jsonChildNode.getInt(ShortTable.decode(74)));
						channelItem.setName(jsonChildNode.getString(ShortTable.decode(75)));
						channelItem.setImage(jsonChildNode.getString(ShortTable.decode(76)));
						channelItem.setLink(jsonChildNode.getString(ShortTable.decode(77)));
						channelList.add(channelItem);
					}
				} 
				catch (JSONException e) 
				{
					// Items added before the failure stay in channelList and populateGrid still
					// runs, so if the third element lacks a key the grid shows the first two.
					e.printStackTrace();
				}
				// Each call builds a new adapter over the shared channelList.
				populateGrid();	    	
			}
		} 

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			loadingBar.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... urls) 
		{
			return download(urls);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categoryitem);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(AppConfig.selectedCategoryName);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);		
		
		// Show warning if an ad blocker is on
		AdBlockerAdviseDialog adBlockerAdvise = new AdBlockerAdviseDialog(this);
		adBlockerAdvise.setTitle(ShortTable.decode(78));
		adBlockerAdvise.setContent(ShortTable.decode(79));
		adBlockerAdvise.showOnlyOnce(false);
        adBlockerAdvise.start();
		AdBlockerAdvise.isAdBlockerActivated().booleanValue();
        
		loadingBar = findViewById(R.id.progressBar1);
		gridView = findViewById(R.id.lsv_latest);
		channelList = new ArrayList<ChannelItem>();

		// Check Internet Connectivity
		if(NetworkUtils.isNetworkAvailable(this))
		{
			// The URL is plain concatenation, so with category id 5 the text 5 follows apiPath
			// directly, and any separator has to be part of apiPath already.
			new CategoryLoader().execute(AppConfig.baseUrl + AppConfig.apiPath + AppConfig.selectedCategoryId);
			ActivityHelper.setup(this);
		}
		else 
		{
			showToast(getString(R.string.conn_msg3));
			// Without a connection nothing is loaded, so the grid stays empty behind the dialog.
			dialogHelper.showAlertDialog(this, getString(R.string.conn_msg4), 
					getString(R.string.conn_msg2), false);
		} 
		
		// Positions index channelList directly because the adapter wraps that same list.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				selectedItem = channelList.get(position);
				// These static fields carry the choice to the next screen; AceStream, for one,
				// puts selectedChannelLink into its player intent.
				AppConfig.selectedChannelId = selectedItem.getId();
				AppConfig.selectedChannelLink = selectedItem.getLink(); 
				AppConfig.selectedChannelName = selectedItem.getName();
				Intent intent = new Intent(CategoryItemActivity.this, SingleChannelActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId())
		{
		// The toolbar's up arrow behaves like Back, and returning true consumes the event.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	public void populateGrid()
	{
		// Uses list_row2 as the row layout; setting a new adapter makes the grid redraw from the
		// current contents of channelList.
		adapter = new ChannelAdapter(this, R.layout.list_row2, channelList);
		gridView.setAdapter(adapter);
	}
}
