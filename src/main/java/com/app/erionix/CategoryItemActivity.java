/*
 * Shows the channels of the category chosen earlier and opens the one that is tapped. onCreate
 * sets the toolbar title from AppConfig, starts an ad blocker notice and, when the network is
 * available, runs CategoryLoadTask on a URL made by concatenating AppConfig values with the
 * category id. The task fetches JSON in the background, parses each array entry into a ChannelItem
 * appended to channelList, and populateGrid binds that list to the grid. A tap copies the
 * channel's id and link into static AppConfig fields and starts SingleChannelActivity, which reads
 * them there instead of from intent extras.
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
import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog;
import com.google.android.gms.ads.AdView;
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

public class CategoryItemActivity extends AppCompatActivity {

    ChannelAdapter adapter;
    ChannelItem selectedItem;
    GridView gridView;
    ProgressBar progressBar;
    /**
     * Shared by the load task, which fills it, and the click handler, which indexes it; grid
     * positions match list indices because the adapter is built over this same list.
     */
    List<ChannelItem> channelList;
    DialogHelper dialogHelper = new DialogHelper();

    private AdView adView;

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoryitem);


        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is set before setSupportActionBar so the action bar takes it over.
        toolbar.setTitle(AppConfig.selectedCategoryName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Checking adBlocker
        AdBlockerAdviseDialog dialog = new AdBlockerAdviseDialog(this);
        dialog.setTitle(ShortTable.decode(78));
        dialog.setContent(ShortTable.decode(79));
        dialog.showOnlyOnce(false);
        dialog.start();
        AdBlockerAdvise.isAdBlockerActivated().booleanValue();

        //Identifying view
        progressBar = findViewById(R.id.progressBar1);
        gridView = findViewById(R.id.lsv_latest);
        // Created before the task starts so onPostExecute can append to it.
        channelList = new ArrayList<ChannelItem>();

        //Loading network
        if (NetworkUtils.isNetworkAvailable(this)) {

            // No separator is inserted.
            new CategoryLoadTask().execute(AppConfig.baseUrl + AppConfig.apiPath + AppConfig.selectedCategoryId);
            ActivityHelper.setup(this);

        } else {
            // Offline, no task runs, so the list stays empty and the grid gets no adapter.
            showToast(getString(R.string.conn_msg3));
            dialogHelper.showAlertDialog(this, getString(R.string.conn_msg4),
                    getString(R.string.conn_msg2), false);
        }

        //Gridview item click
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)

            {
                // Assumes the grid still shows channelList in order, so the position maps straight
                // to an item.
                selectedItem = channelList.get(position);

                // These static values outlive this screen; AceStream, for one, later reads
                // selectedChannelLink.
                AppConfig.selectedChannelId = selectedItem.getId();
                AppConfig.selectedChannelLink = selectedItem.getLink();

                // Open the selected channel
                Intent intent = new Intent(CategoryItemActivity.this, SingleChannelActivity.class);
                // The intent carries no extras; the channel is passed only through AppConfig.
                startActivity(intent);


            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * doInBackground runs off the main thread; onPreExecute and onPostExecute run on it, so they
     * can touch the views.
     */
    private class CategoryLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... uri) {
            // Only the first argument is used; onCreate passes exactly one URL.
            return NetworkUtils.getJSONString(uri[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // INVISIBLE keeps the spinner's layout space, whereas GONE would remove it.
            progressBar.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);
            // A null or empty response shows a toast and leaves the grid with no adapter.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // If a later entry lacks a field, getInt or getString throws and the loop
                    // stops; with a bad third entry, for example, the first two items stay in the
                    // list.
                    JSONArray jsonArray = jsonResponse.getJSONArray(ShortTable.decode(73));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        ChannelItem channelItem = new ChannelItem();
                        channelItem.setId(object.getInt(ShortTable.decode(74)));
                        channelItem.setName(object.getString(ShortTable.decode(75)));
                        channelItem.setImage(object.getString(ShortTable.decode(76)));
                        channelItem.setLink(object.getString(ShortTable.decode(77)));
                        channelList.add(channelItem);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSONException, so whatever was parsed before the failure is
                // still shown.
                populateGrid();

            } else {

                showToast(getString(R.string.nodata));
            }
        }
    }

    public void populateGrid() {
        // A new adapter is built over channelList on each call, with list_row2 as the cell layout.
        adapter = new ChannelAdapter(this, R.layout.list_row2, channelList);
        gridView.setAdapter(adapter);

    }


}
