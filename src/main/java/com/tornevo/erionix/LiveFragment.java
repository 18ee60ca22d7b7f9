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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.ads.brkan;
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
 * Lists channels from the category feed and starts one of several player activities, chosen by the
 * tapped item's name.
 */
public class LiveFragment extends Fragment {
	ProgressBar progressBar;
	ListView listView;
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
	
	List<ChannelItem> items;
	
	ChannelAdapter adapter;
	ChannelItem currentItem;
	DialogHelper dialogHelper = new DialogHelper();	
	private int selectedIndex;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.category_live, container, false);

		progressBar = rootView.findViewById(R.id.progressBar1);
		listView = rootView.findViewById(R.id.lsv_latest);

		
		
		imageList = new ArrayList<String>();
		nameList = new ArrayList<String>();
		idList = new ArrayList<String>();

		idStringList = new ArrayList<String>();
		nameStringList = new ArrayList<String>();
		urlList = new ArrayList<String>();
		descriptionList = new ArrayList<String>();

		imageArray = new String[imageList.size()];
		nameArray = new String[nameList.size()];
		idArray = new String[idList.size()];

		idStringArray = new String[idStringList.size()];
		nameStringArray = new String[nameStringList.size()];
		urlArray = new String[urlList.size()];
		descriptionArray = new String[descriptionList.size()];

		helper = new NetworkUtils(getActivity());
		
	    items = new ArrayList<ChannelItem>();
		
		// Uses the same feed address as CategoryFragment2. Offline, no task runs and the list
		// stays without an adapter.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			new LiveLoadTask().execute(AppConfig.baseUrl+AppConfig.apiPath);
		} else {
			showToast(getString(R.string.conn_msg3));
			dialogHelper.showAlertDialog(getActivity(),getString(R.string.conn_msg4),getString(R.string.conn_msg2), false);
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// categoryTitle keeps this default unless the URL contains one of three
				// markers. They are tested in order and the first match wins.
				String categoryTitle=ShortTable.decode(858);
    		    // currentUrl is read from urlArray, so the third extra carries the same value as
    		    // the first.
    		    String currentUrl=urlArray[position];
    		    if(urlArray[position].contains(ShortTable.decode(859))){
	    	    	categoryTitle = ShortTable.decode(860);
	    	    }else if(urlArray[position].contains(ShortTable.decode(861))){
	                categoryTitle = ShortTable.decode(862);
	            }else if(urlArray[position].contains(ShortTable.decode(863))) {
	                categoryTitle = ShortTable.decode(864);
	            }
    		    // Pick the player activity from the item's name; TvPlay is the fallback
    		    if(nameStringArray[position].toLowerCase().contains(ShortTable.decode(865))){
    	            // The name checks run against the lowercased name in a fixed order. The first
    	            // matching marker decides the activity, so a name with several markers goes to
    	            // the earliest branch. Every non-fallback branch passes the URL, categoryTitle
    	            // and currentUrl. Of them only JavaScript, whose offer shows the channel's
    	            // name, records the channel on AppConfig; the others leave it unchanged.
    	            Intent playIntent = new Intent(getActivity(), brkan.class);
    	            playIntent.putExtra(ShortTable.decode(866), urlArray[position]);
    	            playIntent.putExtra(ShortTable.decode(867), categoryTitle);
    	            playIntent.putExtra(ShortTable.decode(868), currentUrl);
    	            startActivity(playIntent);
    	        }else if(nameStringArray[position].toLowerCase().contains(ShortTable.decode(869))){
    	            currentItem = items.get(position);
    	            AppConfig.selectedChannelId = currentItem.getId();
    	            AppConfig.selectedChannelName = currentItem.getName();
    	            Intent playIntent = new Intent(getActivity(), JavaScript.class);
    	            playIntent.putExtra(ShortTable.decode(508), urlArray[position]);
    	            playIntent.putExtra(ShortTable.decode(871), categoryTitle);
    	            playIntent.putExtra(ShortTable.decode(872), currentUrl);
    	            startActivity(playIntent);
    	        }else if(nameStringArray[position].toLowerCase().contains(ShortTable.decode(873))){
    	            Intent playIntent = new Intent(getActivity(), AceStream.class);
    	            playIntent.putExtra(ShortTable.decode(16), urlArray[position]);
    	            playIntent.putExtra(ShortTable.decode(17), categoryTitle);
    	            playIntent.putExtra(ShortTable.decode(18), currentUrl);
    	            startActivity(playIntent);
    	        }else if(nameStringArray[position].toLowerCase().contains(ShortTable.decode(877))){
    	            Intent playIntent = new Intent(getActivity(), TvPlay5.class);
    	            playIntent.putExtra(ShortTable.decode(430), urlArray[position]);
    	            playIntent.putExtra(ShortTable.decode(879), categoryTitle);
    	            playIntent.putExtra(ShortTable.decode(880), currentUrl);
    	            startActivity(playIntent);
    	        }else if(nameStringArray[position].toLowerCase().contains(ShortTable.decode(881))) {
    	            Intent playIntent = new Intent(getActivity(), TvPlay2.class);
    	            playIntent.putExtra(ShortTable.decode(882), urlArray[position]);
    	            playIntent.putExtra(ShortTable.decode(883), categoryTitle);
    	            playIntent.putExtra(ShortTable.decode(884), currentUrl);
    	            startActivity(playIntent);
    	        }else{
					// This fallback records the channel id and name on AppConfig, as the
					// JavaScript branch does, and passes just the URL. items and
					// urlArray share feed order, so position picks the same channel in both.
					currentItem = items.get(position);
					AppConfig.selectedChannelId=currentItem.getId();
					AppConfig.selectedChannelName = currentItem.getName();
					Intent playIntent = new Intent(getActivity(), TvPlay.class);
					playIntent.putExtra(ShortTable.decode(885),urlArray[position]);
					startActivity(playIntent);
				}
			}
		});
	    
		return rootView;
	}
	
	public void setupAdapter() {
		adapter = new ChannelAdapter(getActivity(), R.layout.list_live, items);
		listView.setAdapter(adapter);
	}
	
	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * The feed text is fetched in the background. Parsing and list updates happen in onPostExecute
	 * on the main thread.
	 */
	private class LiveLoadTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			// The list stays hidden until the response arrives, even when it turns out empty.
			listView.setVisibility(View.GONE);
		}
		
		@Override
		protected String doInBackground(String... params) {
			return NetworkUtils.getJSONString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Once the fragment has left its screen there is no context to show the result in.
			if (!isAdded()) return;
			progressBar.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
			
			
			// A null or empty response sets no adapter, so the list is shown empty.
			if (result == null || result.length() == 0) {
				showToast(getString(R.string.nodata));
			} else {
				JSONArray jArray;
				// A JSONException stops parsing at the failing entry. Earlier channels remain in
				// items and are still listed.
				try {
					JSONObject json = new JSONObject(result);
					jArray = json.getJSONArray(ShortTable.decode(886));
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jsonobject = jArray.getJSONObject(i);
						ChannelItem channel = new ChannelItem();
						channel.setId(jsonobject.getInt(ShortTable.decode(887)));
					    channel.setImage(jsonobject.getString(ShortTable.decode(888)));
					    channel.setLink(jsonobject.getString(ShortTable.decode(889)));
						channel.setName(jsonobject.getString(ShortTable.decode(890)));
				        channel.setDescription(jsonobject.getString(ShortTable.decode(891)));
					    items.add(channel);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Each list gets one entry per item in the same order, so index i in urlArray and
				// nameStringArray matches items.get(i). toArray returns a new array when the given
				// one is too small.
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
				
				setupAdapter();
			}
		}
	}

}
