/*
 * Shows a grid of categories from the fifth configured server and opens CategoryItemActivity5 for
 * the tapped one. The load task runs only when a network is available; without one, a toast and an
 * alert are shown and the grid stays empty. CategoryLoadTask5 downloads the JSON in the
 * background, appends each entry to items, and binds CategoryAdapter5 to that list. A tap stores
 * the chosen category in static AppConfig fields, which the next activity reads.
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

import java.util.ArrayList;
import java.util.List;

import com.app.data.model.Category;
import com.ui.adapter.CategoryAdapter5;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.NetworkUtils;

import io.lookup.ShortTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment5 extends Fragment {

	CategoryAdapter5 adapter;
	ProgressBar progressBar;
	GridView gridView;
	/**
	 * Appended to by the task and indexed by the click listener; the adapter holds this same list.
	 */
	List<Category> items;
	private Category selectedItem;
	DialogHelper dialogHelper = new DialogHelper();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.category_fragment, container, false);

		progressBar = view.findViewById(R.id.progressBar1);
		gridView = view.findViewById(R.id.lsv_latest);

		items = new ArrayList<Category>();


		// When offline, nothing loads, so there are no rows and no clicks to handle.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			// The path is appended to serverUrl5 exactly as stored, with no separator added.
			new CategoryLoadTask5().execute(AppConfig.serverUrl5 + AppConfig.categoryPath5);

		} else {
			showToast(getString(R.string.conn_msg3));
			dialogHelper.showAlertDialog(getActivity(), getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position maps to the list index only while the adapter keeps list order.
				selectedItem = items.get(position);
				// The next activity depends on these static values being set before it starts.
				AppConfig.selectedCategoryId = selectedItem.getId();				
				AppConfig.selectedCategoryName = selectedItem.getName();


				Intent intent = new Intent(getActivity(), CategoryItemActivity5.class);
				startActivity(intent);
			}
		});

		return  view;
	
	}


	/**
	 * A fresh adapter is created over the full list; it runs once parsing has finished.
	 */
	public void showAdapter() {
		adapter = new CategoryAdapter5(getActivity(), R.layout.list_row, items);
		gridView.setAdapter(adapter);
	}

	/**
	 * Only the network fetch runs off the UI thread; the visibility changes and parsing run on it.
	 */
	private class CategoryLoadTask5 extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			return NetworkUtils.getJSONString(params[0]);
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			// Once the fragment has left its screen there is no context to show the result in.
			if (!isAdded()) return;

			progressBar.setVisibility(View.INVISIBLE);
			gridView.setVisibility(View.VISIBLE);
			// A missing or empty body shows the no-data toast and leaves the grid without an
			// adapter.
			if (response != null && response.length() != 0) {

				// A parse error ends the loop early; entries added before it remain and are
				// displayed.
				try {
					JSONObject jsonRootObject = new JSONObject(response);
					JSONArray jsonArray = jsonRootObject.getJSONArray(ShortTable.decode(69));

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						Category item = new Category();
						item.setName(jsonObject.getString(ShortTable.decode(70)));
						item.setId(jsonObject.getInt(ShortTable.decode(71)));
						item.setImage(jsonObject.getString(ShortTable.decode(72)));

						items.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				showAdapter();
			} else {
				showToast(getString(R.string.nodata));
			}
		}

	}
	

	/**
	 * Uses the host activity for the long toast.
	 */
	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	
}
