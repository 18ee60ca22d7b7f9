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

import com.tornevo.erionix.R;
import com.tornevo.erionix.TvPlay5;
import com.app.data.model.ChannelItem;
import com.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import io.lookup.ShortTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of channels loaded once per onCreateView from AppConfig.baseUrl plus apiPath. Tapping a
 * cell opens TvPlay5 with that channel's URL.
 */
public class CategoryFragment2 extends Fragment {

    GridView gridView;

    /**
     * Each array mirrors the list of the same kind below and the channels list index for index, so
     * a grid position can index any of them.
     */
    String[] idArray;
    String[] titleArray;
    String[] descriptionArray;
    String[] idStrArray;
    String[] typeArray;
    String[] urlArray;
    String[] thumbUrlArray;

    ArrayList<String> channelIds;
    ArrayList<String> titles;
    ArrayList<String> descriptions;
    ArrayList<String> channelIdStrings;
    ArrayList<String> typeNames;
    ArrayList<String> urls;
    ArrayList<String> thumbUrls;

    List<ChannelItem> channels;
    com.ui.adapter.ChannelAdapter adapter;
    ChannelItem selected;

    DialogHelper dialogHelper = new DialogHelper();
    com.util.NetworkUtils httpHelper;

    ProgressBar progressBar;
    private int pendingSelection;

    int loadCount = 0;

    GridView latestGrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.category_fragment, container,
                false);

        progressBar = (ProgressBar) root.findViewById(R.id.progressBar1);

        gridView = (GridView) root.findViewById(R.id.lsv_latest);

        thumbUrls = new ArrayList<>();
        titles = new ArrayList<>();
        channelIds = new ArrayList<>();
        channelIdStrings = new ArrayList<>();
        typeNames = new ArrayList<>();
        urls = new ArrayList<>();
        descriptions = new ArrayList<>();

        // These start as zero-length arrays, so each later toArray call allocates a fresh array
        // sized to its list.
        thumbUrlArray = new String[thumbUrls.size()];
        titleArray = new String[titles.size()];
        idStrArray = new String[channelIdStrings.size()];
        idArray = new String[channelIds.size()];
        urlArray = new String[urls.size()];
        typeArray = new String[typeNames.size()];
        descriptionArray = new String[descriptions.size()];

        httpHelper = new com.util.NetworkUtils(getActivity());
        channels = new ArrayList<ChannelItem>();

        final String url = com.util.AppConfig.baseUrl + com.util.AppConfig.apiPath;

        // When offline, only a toast and a dialog appear. No task starts, so the grid never gets
        // an adapter or clickable cells.
        if(!com.util.NetworkUtils.isNetworkAvailable(getActivity())){

            showToast(getString(R.string.conn_msg3));

            dialogHelper.showAlertDialog(getActivity(), getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);

        } else {

            new LoadChannelsTask().execute(url);

        }

        // position comes from the adapter built on channels. urlArray is built from the same list
        // in the same order, so both indexes agree.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected = channels.get(position);
                    // These are static AppConfig fields, so the values outlive this fragment and
                    // the next selection overwrites them.
                    com.util.AppConfig.selectedChannelId = selected.getId();
                    com.util.AppConfig.selectedChannelName = selected.getName();
                    Intent playIntent = new Intent(getActivity(), TvPlay5.class);
                    playIntent.putExtra(ShortTable.decode(430), urlArray[position]);
                    startActivity(playIntent);


            }
        });

        return root;
    }


    /**
     * doInBackground runs on a worker thread and the other callbacks run on the main thread. So
     * only fetchJson touches the network and only the main-thread steps touch views.
     */
    private class LoadChannelsTask extends AsyncTask<String, JSONObject, String> {

        protected String fetchJson(String... url) {
            return com.util.NetworkUtils.getJSONString(url[0]);
        }


        /**
         * Runs on the main thread after the fetch. A null or empty body shows a toast and leaves
         * the grid visible but empty.
         */
        protected void parseResponse(String result) {
            super.onPostExecute(result);
            // Once the fragment has left its screen there is no context to show the result in.
            if (!isAdded()) return;
            progressBar.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);

            ChannelItem channel;

            if ((result == null) || (result.length() == 0)) {
                showToast(getString(R.string.nodata));
            }
            else {
                // A JSONException stops the loop at the bad entry. Channels added before it are
                // kept and still shown; for example, a bad fifth entry leaves four cells.
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray(ShortTable.decode(431));

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json = jsonArray.getJSONObject(i);
                        channel = new ChannelItem();
                        // getInt and getString throw JSONException when a key is missing, so one
                        // incomplete entry ends parsing at that point.
                        channel.setId(json.getInt(ShortTable.decode(432)));
                        channel.setImage(json.getString(ShortTable.decode(433)));
                        channel.setLink(json.getString(ShortTable.decode(434)));
                        channel.setName(json.getString(ShortTable.decode(435)));
                        channel.setDescription(json.getString(ShortTable.decode(436)));
                        channels.add(channel);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try, so it covers whatever parsed before any failure. Each
                // toArray returns a new array one longer than before; after three channels,
                // urlArray has length three.
                for(int i = 0; i< channels.size(); i++){

                    selected = channels.get(i);

                    thumbUrls.add(selected.getImage());
                    thumbUrlArray = thumbUrls.toArray(thumbUrlArray);
                    titles.add(selected.getName());
                    titleArray = titles.toArray(titleArray);
                    channelIdStrings.add(String.valueOf(selected.getId()));
                    idStrArray = channelIdStrings.toArray(idStrArray);
                    channelIds.add(String.valueOf(selected.getId()));
                    idArray = channelIds.toArray(idArray);
                    urls.add(String.valueOf(selected.getLink()));
                    urlArray = urls.toArray(urlArray);
                    // Filled from getName(), the same getter used for titles.
                    typeNames.add(String.valueOf(selected.getName()));
                    typeArray = typeNames.toArray(typeArray);
                    descriptions.add(selected.getDescription());
                    descriptionArray = descriptions.toArray(descriptionArray);

                }

                // Reached only for a non-empty body. The adapter reads channels directly, not the
                // arrays.
                bindAdapter();

            }

        }
        /**
         * Hides the grid with GONE until parseResponse shows it again, so no cell can be tapped
         * mid-load.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... url) {
            return fetchJson(url);
        }


        @Override
        protected void onPostExecute(String result) {

            parseResponse(result);

        }
    }


    /**
     * Replaces any earlier adapter. The grid then shows every entry of channels.
     */
    public void bindAdapter() {
        adapter = new com.ui.adapter.ChannelAdapter(getActivity(), R.layout.list_row2, channels);
        gridView.setAdapter(adapter);
    }


    public void showToast(String message) {
        Toast.makeText(CategoryFragment2.this.getActivity(),
                message,
                Toast.LENGTH_LONG).show();
    }

}
