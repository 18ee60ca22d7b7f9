/*
 * Runs the search stored in AppConfig.searchQuery against the server and shows the matching
 * channels in a grid. onCreate starts LoadChannelsTask when a network is available; otherwise it
 * shows a toast and an alert dialog and loads nothing. The task hides the grid behind a progress
 * bar and fetches the JSON off the UI thread. It then parses each array element into channelList
 * and hands the list to a new adapter. Tapping a cell stores that channel's id, name and link in
 * static AppConfig fields and opens SingleChannelActivity.
 */
package com.app.erionix;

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

import com.tornevo.erionix.R;
import com.tornevo.erionix.SingleChannelActivity;

import com.app.data.model.ChannelItem;
import com.ui.adapter.ChannelAdapter;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.NetworkUtils;

import io.lookup.ShortTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search extends AppCompatActivity {
	 ProgressBar progressBar;
	 GridView gridView;
	 /**
	  * Shared by the adapter and the click listener, so a grid position indexes the same item in
	  * this list.
	  */
	 List<ChannelItem> channelList;
	 ChannelAdapter channelAdapter;
	 ChannelItem selectedChannel;
	 DialogHelper dialogHelper;
	 public Search() {
		    dialogHelper = new DialogHelper();
		    
		  }
		  
		  public void showToast(String message)
		  {
		    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		  }
		
		  @Override
		  protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.activity_categoryitem);
		    Toolbar toolbar = findViewById(R.id.toolbar);
		    toolbar.setTitle(AppConfig.appName);
		    setSupportActionBar(toolbar);
		    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		    getSupportActionBar().setDisplayShowHomeEnabled(true);
		    progressBar = findViewById(R.id.progressBar1);
		    gridView = findViewById(R.id.lsv_latest);
		    channelList = new ArrayList<>();
		    // The query comes from a static field rather than the intent, and one replacement is
		    // applied before it is appended to the search path.
		    String search=AppConfig.searchQuery.replace(ShortTable.decode(1104), ShortTable.decode(1105));
		 
		    if (NetworkUtils.isNetworkAvailable(this)) {
		      new LoadChannelsTask().execute(new String[]{AppConfig.serverUrl + AppConfig.searchPath+search});
		    } else {
		      showToast(getString(R.string.conn_msg3));
		      dialogHelper.showAlertDialog(this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
		    }
		    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      @Override
		      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        // The chosen channel is handed to the next screen through static AppConfig fields,
		        // not intent extras.
		        selectedChannel = channelList.get(position);
		        AppConfig.selectedChannelId = selectedChannel.getId();
		        AppConfig.selectedChannelName = selectedChannel.getName();
		        AppConfig.selectedChannelLink = selectedChannel.getLink();
		        Intent i = new Intent(Search.this, SingleChannelActivity.class);
		        startActivity(i);
		      }
		    });
		  
		  }
		    @Override
		    public boolean onOptionsItemSelected(MenuItem item) {
		        switch (item.getItemId()) {
		        case android.R.id.home:
		            onBackPressed();
		            return true;

		        }
		        return super.onOptionsItemSelected(item);
		    }

		private class LoadChannelsTask extends AsyncTask {
		    protected String fetchResponse(String... url) {
		      return NetworkUtils.getJSONString(url[0]);
		    }
		    /**
		     * Called on the UI thread from onPostExecute. A null or empty result shows the no-data
		     * toast and never sets an adapter, leaving the grid empty.
		     */
		    protected void parseChannels(String result) {
		        super.onPostExecute(result);
		        progressBar.setVisibility(View.INVISIBLE);
		        gridView.setVisibility(View.VISIBLE);
		        if (result == null || result.length() == 0) {
		            showToast(getString(R.string.nodata));
		        } else {
		            try {
		                JSONObject reader = new JSONObject(result);
		                JSONArray res = reader.getJSONArray(ShortTable.decode(1098));
		                for (int i = 0; i < res.length(); i++) {
		                    JSONObject c = res.getJSONObject(i);
		                    ChannelItem channelItem = new ChannelItem();
		                    channelItem.setId(c.getInt(ShortTable.decode(1099)));
		                    channelItem.setName(c.getString(ShortTable.decode(1100)));
		                    channelItem.setImage(c.getString(ShortTable.decode(1101)));
		                    channelItem.setDescription(c.getString(ShortTable.decode(1102)));
		                    channelItem.setLink(c.getString(ShortTable.decode(1103)));
		                    channelList.add(channelItem);
		                }
		            } catch (JSONException e) {
		                e.printStackTrace();
		            }
		            // A JSONException stops parsing at the bad element, but items added before it
		            // are still shown: if the third element lacks a key, the first two appear.
		            populateList();
		        }
		    }

		    @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		        progressBar.setVisibility(View.VISIBLE);
		        // GONE removes the grid from the layout while loading; parseChannels makes it
		        // visible again whatever the result.
		        gridView.setVisibility(View.GONE);
		    }

		    @Override
		    protected Object doInBackground(Object[] params) {
		        return fetchResponse((String[]) params);
		    }

		    @Override
		    protected void onPostExecute(Object result) {
		        parseChannels((String) result);
		    }
		}
		/**
		 * A new adapter is built over channelList on each call, so the grid shows the list's
		 * current contents.
		 */
		public void populateList() {
		    channelAdapter = new ChannelAdapter(this, R.layout.list_row2, channelList);
		    gridView.setAdapter(channelAdapter);
		  }


}
