/*
 * Loads a channel feed as JSON on a background task, shows it in a grid, and opens the player
 * activity for a tapped cell. onCreateView creates empty lists and arrays and attaches the click
 * listener. It starts CategoryLoadTask only when a network is available; otherwise it shows a
 * toast and an alert dialog. The task hides the grid while fetching and turns each feed entry into
 * a ChannelItem appended to items. It then mirrors every item into parallel lists and arrays and
 * calls setupAdapter. Clicks rely on that task having filled items and urlArray in the same order.
 */
package com.tornevo.erionix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.data.model.ChannelItem;
import com.ui.adapter.ChannelAdapter;
import com.util.DialogHelper;
import com.util.AppConfig;
import com.util.NetworkUtils;

import io.lookup.ShortTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows channels from the category feed in a grid. Tapping a cell opens TvPlay5 with that
 * channel's URL.
 */
public class CategoryFragment2 extends Fragment {
	ProgressBar progressBar;
	GridView gridView;
	GridView extraGridView;

	ArrayList<String> imageList;
	ArrayList<String> nameList;
	ArrayList<String> idList;

	ArrayList<String> idStringList;
	ArrayList<String> nameStringList;
	ArrayList<String> urlList;
	ArrayList<String> descriptionList;

	int counter = 0;

	String[] imageArray;
	String[] nameArray;
	String[] idArray;

	String[] idStringArray;
	String[] nameStringArray;
	String[] urlArray;
	String[] descriptionArray;

	NetworkUtils helper;
	
	/**
	 * Shared by the adapter and the click listener. It is filled only in onPostExecute, so until
	 * the load finishes the grid has no adapter and no cells to tap.
	 */
	List<ChannelItem> items;
	
	ChannelAdapter adapter;
	ChannelItem currentItem;
	DialogHelper dialogHelper = new DialogHelper();	
	private int selectedIndex;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.category_fragment, container, false);

		progressBar = rootView.findViewById(R.id.progressBar1);
		gridView = rootView.findViewById(R.id.lsv_latest);

		
		
		imageList = new ArrayList<String>();
		nameList = new ArrayList<String>();
		idList = new ArrayList<String>();

		idStringList = new ArrayList<String>();
		nameStringList = new ArrayList<String>();
		urlList = new ArrayList<String>();
		descriptionList = new ArrayList<String>();

		// Each array starts with length zero, so reads before the feed loads find no entries
		// rather than null.
		imageArray = new String[imageList.size()];
		nameArray = new String[nameList.size()];
		idArray = new String[idList.size()];

		idStringArray = new String[idStringList.size()];
		nameStringArray = new String[nameStringList.size()];
		urlArray = new String[urlList.size()];
		descriptionArray = new String[descriptionList.size()];

		helper = new NetworkUtils(getActivity());
		
	    items = new ArrayList<ChannelItem>();
		
		// When offline no task runs, items stays empty and the grid never gets an adapter.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			new CategoryLoadTask().execute(AppConfig.baseUrl+AppConfig.apiPath);
		} else {
			showToast(getString(R.string.conn_msg3));
			dialogHelper.showAlertDialog(getActivity(),getString(R.string.conn_msg4),getString(R.string.conn_msg2), false);
		}
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes items and urlArray alike. Both are filled in feed order, so
				// they refer to the same channel.
				currentItem = items.get(position);
				// The chosen id and name are stored in static fields on AppConfig before the
				// player starts.
				AppConfig.selectedChannelId=currentItem.getId();
				AppConfig.selectedChannelName = currentItem.getName();
				Intent playIntent = new Intent(getActivity(), TvPlay5.class);
				// The extra key comes from ShortTable, and TvPlay5 has to read the URL under the
				// same key.
				playIntent.putExtra(ShortTable.decode(430),urlArray[position]);
				startActivity(playIntent);
			}
		});
	    
		return rootView;
	}
	
	/**
	 * Builds a fresh ChannelAdapter over the items list itself, with list_row2 as the cell layout.
	 */
	public void setupAdapter() {
		adapter = new ChannelAdapter(getActivity(), R.layout.list_row2, items);
		gridView.setAdapter(adapter);
	}
	
	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	private class CategoryLoadTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground. GONE frees the grid's space while the
			// progress bar shows.
			progressBar.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread. Its string, which may be null or empty as the check below
			// allows, is handed to onPostExecute.
			return NetworkUtils.getJSONString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Once the fragment has left its screen there is no context to show the result in.
			if (!isAdded()) return;
			progressBar.setVisibility(View.INVISIBLE);
			gridView.setVisibility(View.VISIBLE);
			
			
			// An empty or missing response only shows a toast, and no adapter is set.
			if (result == null || result.length() == 0) {
				showToast(getString(R.string.nodata));
			} else {
				JSONArray jArray;
				// A JSONException stops parsing at the failing entry but keeps what was already
				// added. If entry 3 of 5 lacks a field, items holds 2 channels, which are still
				// mirrored and shown below.
				try {
					JSONObject json = new JSONObject(result);
					jArray = json.getJSONArray(ShortTable.decode(431));
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jsonobject = jArray.getJSONObject(i);
						ChannelItem channel = new ChannelItem();
						// getInt and getString throw JSONException when a key is missing or its
						// value cannot be converted.
						channel.setId(jsonobject.getInt(ShortTable.decode(432)));
					    channel.setImage(jsonobject.getString(ShortTable.decode(433)));
					    channel.setLink(jsonobject.getString(ShortTable.decode(434)));
						channel.setName(jsonobject.getString(ShortTable.decode(435)));
				        channel.setDescription(jsonobject.getString(ShortTable.decode(436)));
					    items.add(channel);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Each list gets one entry per item in the same order, so index i in every array
				// matches items.get(i). toArray returns a new array when the given one is too
				// small.
				for (int i = 0; i < items.size(); i++) {
					currentItem = items.get(i);
					imageList.add(currentItem.getImage());
					imageArray = imageList.toArray(imageArray);
					
					nameList.add(currentItem.getName());
					nameArray = nameList.toArray(nameArray);
					
					idStringList.add(String.valueOf(currentItem.getId()));
					idStringArray = idStringList.toArray(idStringArray);
					
					idList.add(String.valueOf(currentItem.getId()));
					idArray = idList.toArray(idArray);
					
					urlList.add(String.valueOf(currentItem.getLink()));
					urlArray = urlList.toArray(urlArray);
					
					nameStringList.add(String.valueOf(currentItem.getName()));
					nameStringArray = nameStringList.toArray(nameStringArray);
					
					descriptionList.add(currentItem.getDescription());
					descriptionArray = descriptionList.toArray(descriptionArray);
				}
				
				// Called after both loops so the adapter sees every parsed channel.
				setupAdapter();
			}
		}
	}

}
