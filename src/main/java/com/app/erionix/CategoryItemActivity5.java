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
import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.google.android.gms.ads.AdView;
import com.util.ActivityHelper;
import com.util.AdHelper;
import com.util.AppConfig;
import com.util.DialogHelper;

import io.lookup.ShortTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItemActivity5 extends AppCompatActivity {

    GridView gridView;
    ProgressBar progressBar;
    com.ui.adapter.CategoryAdapter2 adapter;
    List<ChannelItem> items;
    ChannelItem selectedItem;
    //ad
    private AdView adView;

    DialogHelper alertHelper = new DialogHelper();


    public void showToast(String message) {
        Toast.makeText(CategoryItemActivity5.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoryitem);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(AppConfig.selectedCategoryName);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog dialog = new com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog(this);

        dialog.setTitle(ShortTable.decode(168));
        dialog.setContent(ShortTable.decode(169));
        dialog.showOnlyOnce(false);
        dialog.start();

        AdBlockerAdvise.isAdBlockerActivated();

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        gridView = (GridView) findViewById(R.id.lsv_latest);

        items = new ArrayList<ChannelItem>();

        if (com.util.NetworkUtils.isNetworkAvailable(this)) {
            new LoadCategoriesTask().execute(com.util.AppConfig.serverUrl + com.util.AppConfig.apiPath + com.util.AppConfig.selectedCategoryId);
            ActivityHelper.setup(this);

        } else {
            showToast(getString(R.string.conn_msg3));
            alertHelper.showAlertDialog(CategoryItemActivity5.this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), Boolean.valueOf(false));
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdHelper.showAd(CategoryItemActivity5.this);

                selectedItem = items.get(position);
                com.util.AppConfig.selectedChannelId = selectedItem.getId();
                com.util.AppConfig.selectedChannelName = selectedItem.getName();

                Intent alertDialog = new Intent(CategoryItemActivity5.this, SingleChannelActivityEe.class);
                startActivity(alertDialog);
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

    public void populateGrid() {
        adapter = new com.ui.adapter.CategoryAdapter2(CategoryItemActivity5.this, R.layout.list_row, items);
        gridView.setAdapter(adapter);
    }

    // Loads the category's channels from the server
    private class LoadCategoriesTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String response = com.util.NetworkUtils.getJSONString(params[0]);
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(String mainObj) {
            super.onPostExecute(mainObj);
            progressBar.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);

            try {
                if (mainObj == null || mainObj.length() == 0) {
                    showToast(getString(R.string.nodata));
                    return;
                }

                JSONObject mainJson = new JSONObject(mainObj);
                JSONArray jsonArray = mainJson.getJSONArray(ShortTable.decode(163));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
                    ChannelItem objItem = new ChannelItem();

                    objItem.setId(objJson.getInt(ShortTable.decode(164)));
                    objItem.setImage(objJson.getString(ShortTable.decode(165)));
                    objItem.setLink(objJson.getString(ShortTable.decode(166)));
                    objItem.setName(objJson.getString(ShortTable.decode(167)));

                    items.add(objItem);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            populateGrid();
        }

    }

}
