/*
 * Shows a grid of categories fetched as JSON from the server and opens a detail screen for the
 * tapped one. onCreateView builds the view, starts with an empty categories list and, only when a
 * connection is reported, runs CategoryLoadTask on AppConfig.serverUrl plus
 * AppConfig.categoryPath; otherwise it shows a toast and an alert. The task downloads off the UI
 * thread, then on the UI thread turns each array entry into a Category, appends it to the shared
 * list and calls populateAdapter. A tap reads that same list by position and passes the choice to
 * CategoryItemActivity through static AppConfig fields.
 */
package com.app.erionix;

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

import com.app.data.model.Category;
import com.tornevo.erionix.R;
import com.ui.adapter.CategoryAdapter;
import com.storage.prefs.PreferenceStore;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.NetworkUtils;
import io.lookup.ShortTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {
	
	ProgressBar progressBar;
	GridView gridView;
	/**
	 * Filled only in CategoryLoadTask.onPostExecute and read by position in the click listener;
	 * onCreateView replaces it with an empty list, so a recreated view starts without the previous
	 * load's entries.
	 */
	List<Category> categories;
	CategoryAdapter adapter; 
	private Category selectedCategory;
	DialogHelper dialogHelper = new DialogHelper();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	         Bundle savedInstanceState) 
	{
	         View view = inflater.inflate(R.layout.category_fragment, container, false);
	         
	         progressBar = view.findViewById(R.id.progressBar1);
	         gridView = view.findViewById(R.id.lsv_latest);
	         categories = new ArrayList<Category>();
	         // The new PreferenceStore is not kept in any field; only its constructor runs.
	         new PreferenceStore(this.getActivity().getApplicationContext());
		     // Without a network no task starts, so the grid stays empty and the listener below
		     // has nothing to hand out.
		     if(NetworkUtils.isNetworkAvailable(this.getActivity())) 
		     {
		    	 new CategoryLoadTask().execute(AppConfig.serverUrl +  AppConfig.categoryPath);
		     }
		     else
		     {
		    	 showToast(getString(R.string.conn_msg3));
		    	 dialogHelper.showAlertDialog(this.getActivity(), getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
		    		
		     }
	         
		    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		    {
		    	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		    	{
		    		selectedCategory = categories.get(position);
		    		AppConfig.selectedCategoryName = selectedCategory.getName();
		    		AppConfig.selectedCategoryId = selectedCategory.getId();
		    		// No extras go on the intent, so both AppConfig fields must be set before
		    		// startActivity for CategoryItemActivity to see this choice.
		    		Intent i = new Intent(getActivity(), CategoryItemActivity.class);
		    		startActivity(i);
		    	}
		    });	    
		return view;
	}
	
	//we need a method to populate the gridview
	public void populateAdapter()
	{
		// Passes the same categories list the click listener indexes into, and builds a new
		// adapter on every call.
		adapter = new CategoryAdapter(getActivity(), R.layout.list_row, categories );
		gridView.setAdapter(adapter);
	}
	
	//method to show toast message
	public void showToast(String message)
	{
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();	
	}	
	
	//async task to fetch and parse the json data from the supplied url
	private class CategoryLoadTask extends AsyncTask<String, String, String> 
	{
		@Override
		protected String doInBackground(String... params) 
		{
			return NetworkUtils.getJSONString(params[0]);
		}
 
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// The grid stays hidden until onPostExecute, so no tap can reach a half-filled list.
			progressBar.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}
 
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			// Once the fragment has left its screen there is no context to show the result in.
			if (!isAdded()) return;
			progressBar.setVisibility(View.INVISIBLE);
			gridView.setVisibility(View.VISIBLE);
 
			if (result == null || result.length() == 0) 
			{
				showToast(getString(R.string.nodata));
			}
			else
			{	
				try 
				{		 
					JSONObject jsonRootObject = new JSONObject(result);
					// A JSON error stops the loop but keeps the categories already added.
					JSONArray jsonArray = jsonRootObject.getJSONArray(ShortTable.decode(61)); 
					// Example: if the third entry has no id key, getInt throws at i = 2 and the
					// grid shows the first two categories.
					for (int i = 0; i < jsonArray.length(); i++) 
					{	 
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						Category category = new Category();
						category.setName(jsonObject.getString(ShortTable.decode(62)));
						category.setId(jsonObject.getInt(ShortTable.decode(63)));
						category.setImage(jsonObject.getString(ShortTable.decode(64)));
						categories.add(category);
					}
				} catch (JSONException e) 
				{	 
					e.printStackTrace();
				}
				// Outside the try, so the grid is bound even when parsing fails partway or at the
				// very start.
				populateAdapter();
			}
		}	
	}
}
