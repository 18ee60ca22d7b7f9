/*
 * Shows a grid of channels for the category picked earlier, fetched as JSON from a URL built from
 * AppConfig's server URL, API path and selected category id. onCreate sets up the toolbar and an
 * ad-blocker notice, then starts LoadCategoriesTask only when the network is up; otherwise it
 * shows a toast and an alert. The task fills the shared items list on the main thread and then
 * binds it to the grid through populateGrid. Tapping a cell shows an ad, writes the channel's id
 * and name into AppConfig's static fields and opens SingleChannelActivityEe; the selection travels
 * only through those fields, since the Intent carries no extras.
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
import com.tornevo.erionix.SingleChannelActivityEe;
import com.app.data.model.ChannelItem;
import com.ui.adapter.CategoryAdapter2;
import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog;
import com.google.android.gms.ads.AdView;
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
    CategoryAdapter2 adapter;
    /**
     * Shared by the task, which appends to it, and the click listener, which indexes it by grid
     * position; the positions line up because the adapter is built over this same list.
     */
    List<ChannelItem> items;
    ChannelItem selectedItem;
    //ad
    private AdView adView;

    DialogHelper dialogHelper = new DialogHelper();


    public void showToast(String message) {
        Toast.makeText(CategoryItemActivity5.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoryitem);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title comes from the static AppConfig.selectedCategoryName, which must be set before
        // this screen starts.
        toolbar.setTitle(AppConfig.selectedCategoryName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AdBlockerAdviseDialog dialog = new AdBlockerAdviseDialog(this);

        dialog.setTitle(ShortTable.decode(168));
        dialog.setContent(ShortTable.decode(169));
        dialog.showOnlyOnce(false);
        dialog.start();

        AdBlockerAdvise.isAdBlockerActivated();

        progressBar = findViewById(R.id.progressBar1);
        gridView = findViewById(R.id.lsv_latest);

        // Must exist before the task starts, because onPostExecute appends to it and the click
        // listener reads from it.
        items = new ArrayList<ChannelItem>();

        if (NetworkUtils.isNetworkAvailable(this)) {
            // The URL is plain concatenation, so a selected category id of 12 makes the URL end in
            // "12". ActivityHelper.setup runs only on this online branch.
            new LoadCategoriesTask().execute(AppConfig.serverUrl + AppConfig.apiPath + AppConfig.selectedCategoryId);
            ActivityHelper.setup(this);

        } else {
            // Offline, no task runs and the grid never gets an adapter, so there are no cells to
            // click.
            showToast(getString(R.string.conn_msg3));
            dialogHelper.showAlertDialog(CategoryItemActivity5.this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdHelper.showAd(CategoryItemActivity5.this);

                // The clicked position indexes items directly, which holds because the adapter
                // shows this list in its own order.
                selectedItem = items.get(position);
                AppConfig.selectedChannelId = selectedItem.getId();
                AppConfig.selectedChannelName = selectedItem.getName();

                Intent intent = new Intent(CategoryItemActivity5.this, SingleChannelActivityEe.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Builds a fresh adapter over the shared list each time it is called; the task calls it once,
     * after parsing.
     */
    public void populateGrid() {
        adapter = new CategoryAdapter2(CategoryItemActivity5.this, R.layout.list_row, items);
        gridView.setAdapter(adapter);
    }

    // Loads the category's channels from the server
    private class LoadCategoriesTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            // Runs off the main thread; params[0] is the single URL passed to execute, and the raw
            // body is handed to onPostExecute.
            return NetworkUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // The grid stays hidden while loading so that only the spinner shows.
            gridView.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressBar.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);

            try {
                // A null or empty body shows a toast and returns before populateGrid, so the grid
                // gets no adapter.
                if (response == null || response.length() == 0) {
                    showToast(getString(R.string.nodata));
                    return;
                }

                JSONObject mainJson = new JSONObject(response);
                // Expects a top-level object that holds an array of channel objects under a fixed
                // key.
                JSONArray jsonArray = mainJson.getJSONArray(ShortTable.decode(163));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject channelObject = jsonArray.getJSONObject(i);
                    ChannelItem item = new ChannelItem();

                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type, which ends the loop.
                    item.setId(channelObject.getInt(ShortTable.decode(164)));
                    item.setImage(channelObject.getString(ShortTable.decode(165)));
                    item.setLink(channelObject.getString(ShortTable.decode(166)));
                    item.setName(channelObject.getString(ShortTable.decode(167)));

                    items.add(item);
                }

            } catch (JSONException e) {
                // Items parsed before the failing element stay in the list and are still shown,
                // because populateGrid runs after the catch; if element 3 is malformed, elements 0
                // to 2 appear.
                e.printStackTrace();
            }

            populateGrid();
        }

    }

}
