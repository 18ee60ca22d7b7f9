/*
 * Fetches a category list as JSON from AppConfig.serverUrl3 plus categoryPath3, shows it in a grid
 * through CategoryAdapter3 and opens CategoryItemActivity3 for the tapped entry. onCreateView
 * inflates the shared category_fragment layout, resets the categories list and starts
 * CategoryLoadTask3 only when NetworkUtils reports a connection; otherwise it shows a toast and an
 * alert. The task's onPostExecute parses each array entry into a Category, appends it to the list,
 * then binds the list to the grid. The tap handler passes the choice on by writing static
 * AppConfig fields rather than intent extras.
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
import com.ui.adapter.CategoryAdapter3;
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

public class CategoryFragment3 extends Fragment {
	
	ProgressBar progressBar;
	GridView gridView;
	/**
	 * Shared between the load task, which appends to it, and the tap handler, which reads it by
	 * position; it is new and empty on each onCreateView.
	 */
	List<Category> categories;
	CategoryAdapter3 adapter; 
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
	         new PreferenceStore(this.getActivity().getApplicationContext());
		     if(NetworkUtils.isNetworkAvailable(this.getActivity())) 
		     {
		    	 // The request URL is a plain concatenation of the two AppConfig values, with no
		    	 // separator added between them.
		    	 new CategoryLoadTask3().execute(AppConfig.serverUrl3 +  AppConfig.categoryPath3);
		     }
		     else
		     {
		    	 showToast(getString(R.string.conn_msg3));
		    	 dialogHelper.showAlertDialog(this.getActivity(), getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
		    		
		     }
	         
		    // The listener is attached even when no load was started; in that case the grid has no
		    // cells to tap.
		    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		    {
		    	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		    	{
		    		selectedCategory = categories.get(position);
		    		AppConfig.selectedCategoryName = selectedCategory.getName();
		    		AppConfig.selectedCategoryId = selectedCategory.getId();
		    		Intent i = new Intent(getActivity(), CategoryItemActivity3.class);
		    		startActivity(i);
		    	}
		    });	    
		return view;
	}
	
	//we need a method to populate the gridview
	public void populateAdapter()
	{
		adapter = new CategoryAdapter3(getActivity(), R.layout.list_row, categories );
		gridView.setAdapter(adapter);
	}
	
	//method to show toast message
		public void showToast(String message)
		{
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();	
		}	
		
		//async task to fetch and parse the json data from the supplied url
		private class CategoryLoadTask3 extends AsyncTask<String, String, String> 
		{
			@Override
			protected String doInBackground(String... params) 
			{
				// A null or empty string from here is reported in onPostExecute as no data instead
				// of being parsed.
				return NetworkUtils.getJSONString(params[0]);
			}
	 
			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				progressBar.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
			}
	 
			@Override
			protected void onPostExecute(String result) 
			{
				super.onPostExecute(result);
				// Once the fragment has left its screen there is no context to show the result in.
				if (!isAdded()) return;
				// Both the empty-result and the parse branches reveal the grid, so a failed load
				// shows an empty grid beside the toast.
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
						JSONArray jsonArray = jsonRootObject.getJSONArray(ShortTable.decode(65)); 
						// Entries are appended in array order; a JSONException at any entry ends
						// the loop but keeps those already appended, so a bad fourth entry leaves
						// three categories.
						for (int i = 0; i < jsonArray.length(); i++) 
						{	 
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Category category = new Category();
							category.setName(jsonObject.getString(ShortTable.decode(66)));
							category.setId(jsonObject.getInt(ShortTable.decode(67)));
							category.setImage(jsonObject.getString(ShortTable.decode(68)));
							categories.add(category);
						}
					} catch (JSONException e) 
					{	 
						e.printStackTrace();
					}
					// Runs after the catch, so the grid is bound even when the root object or its
					// array could not be read.
					populateAdapter();
				}
			}	
		}
	
	
}
