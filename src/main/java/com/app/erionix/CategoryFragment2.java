/*
 * Fetches a channel list as JSON from AppConfig.baseUrl plus AppConfig.apiPath, shows it in a grid
 * and opens TvPlay5 for the tapped channel. onCreateView creates empty lists and arrays, checks
 * the network and starts LoadChannelsTask. The task fetches the body on a background thread, then
 * on the main thread parses each entry into a ChannelItem, copies its fields into parallel lists
 * and arrays, and binds a ChannelAdapter over channels. The click listener relies on channels and
 * urlArray sharing indexes, so grid cell i maps to entry i in both.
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

import com.tornevo.erionix.R;
import com.tornevo.erionix.TvPlay5;
import com.app.data.model.ChannelItem;
import com.ui.adapter.ChannelAdapter;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import io.lookup.ShortTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment2 extends Fragment {

    GridView gridView;

    /**
     * Parallel to channels by index once a load has run. Each starts at length zero and is
     * replaced by a longer array as entries are copied in.
     */
    String[] idArray;
    String[] titleArray;
    String[] descriptionArray;
    String[] idStrArray;
    String[] nameStringArray;
    String[] urlArray;
    String[] imageArray;

    ArrayList<String> channelIds;
    ArrayList<String> titles;
    ArrayList<String> descriptions;
    ArrayList<String> channelIdStrings;
    ArrayList<String> nameStrings;
    ArrayList<String> urls;
    ArrayList<String> images;

    /**
     * Parsed channels in response order. The same list object is given to the adapter and read by
     * the click listener.
     */
    List<ChannelItem> channels;
    ChannelAdapter adapter;
    /**
     * Shared by the parse loop, which reassigns it for every entry, and by the click listener,
     * which sets it to the tapped item.
     */
    ChannelItem selected;

    DialogHelper dialogHelper = new DialogHelper();
    NetworkUtils httpHelper;

    ProgressBar progressBar;
    private int pendingSelection;

    int loadCount = 0;

    GridView latestGrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.category_fragment, container,
                false);

        progressBar = root.findViewById(R.id.progressBar1);

        gridView = root.findViewById(R.id.lsv_latest);

        images = new ArrayList<>();
        titles = new ArrayList<>();
        channelIds = new ArrayList<>();
        channelIdStrings = new ArrayList<>();
        nameStrings = new ArrayList<>();
        urls = new ArrayList<>();
        descriptions = new ArrayList<>();

        // Zero-length arrays built from the new empty lists. parseResponse replaces each one with
        // a copy of its list.
        imageArray = new String[images.size()];
        titleArray = new String[titles.size()];
        idStrArray = new String[channelIdStrings.size()];
        idArray = new String[channelIds.size()];
        urlArray = new String[urls.size()];
        nameStringArray = new String[nameStrings.size()];
        descriptionArray = new String[descriptions.size()];

        httpHelper = new NetworkUtils(getActivity());
        channels = new ArrayList<ChannelItem>();

        final String url = AppConfig.baseUrl + AppConfig.apiPath;

        // Without a connection the task never starts, so the grid gets no adapter and stays empty
        // behind the toast and dialog.
        if(!NetworkUtils.isNetworkAvailable(getActivity())){

            showToast(getString(R.string.conn_msg3));

            dialogHelper.showAlertDialog(getActivity(), getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);

        } else {

            // AsyncTask runs onPreExecute on the main thread, doInBackground off it, and
            // onPostExecute back on the main thread.
            new LoadChannelsTask().execute(url);

        }

        // Registered before the load finishes. Until bindAdapter runs the grid has no cells, so no
        // click can carry an index past the end of channels.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position indexes both channels and urlArray, which parseResponse fills to
                    // the same length. For example, 3 parsed entries give 3 cells and a urlArray
                    // of length 3.
                    selected = channels.get(position);
                    AppConfig.selectedChannelId = selected.getId();
                    AppConfig.selectedChannelName = selected.getName();
                    Intent playIntent = new Intent(getActivity(), TvPlay5.class);
                    playIntent.putExtra(ShortTable.decode(430), urlArray[position]);
                    startActivity(playIntent);


            }
        });

        return root;
    }


    /**
     * One fetch per execute call: onPreExecute shows the spinner, doInBackground calls fetchJson,
     * and onPostExecute hands the string to parseResponse.
     */
    private class LoadChannelsTask extends AsyncTask<String, JSONObject, String> {

        /**
         * Only the first argument is used. It runs on the background thread, so it must not touch
         * views.
         */
        protected String fetchJson(String... url) {
            return NetworkUtils.getJSONString(url[0]);
        }


        protected void parseResponse(String result) {
            super.onPostExecute(result);
            // Once the fragment has left its screen there is no context to show the result in.
            if (!isAdded()) return;
            // The spinner is hidden and the grid shown for every outcome, including empty and
            // failed responses.
            progressBar.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);

            ChannelItem channel;

            // A null or zero-length body shows the no-data toast and binds no adapter.
            if ((result == null) || (result.length() == 0)) {
                showToast(getString(R.string.nodata));
            }
            else {
                // A JSONException stops the loop at the bad entry. Channels added before it are
                // kept and still shown.
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // If the top-level array key is missing this throws, so no entries are added
                    // and the adapter is bound over an empty list.
                    JSONArray jsonArray = mainJson.getJSONArray(ShortTable.decode(431));

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json = jsonArray.getJSONObject(i);
                        channel = new ChannelItem();
                        // getInt and getString throw when a key is absent or its value can't be
                        // converted, so one incomplete entry ends the loop.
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
                // toArray returns a new array one longer than before.
                for(int i = 0; i< channels.size(); i++){

                    selected = channels.get(i);

                    // Each pass adds one value to each list and swaps in a fresh array copy. With
                    // 3 channels, every array ends at length 3.
                    images.add(selected.getImage());
                    imageArray = images.toArray(imageArray);
                    titles.add(selected.getName());
                    titleArray = titles.toArray(titleArray);
                    channelIdStrings.add(String.valueOf(selected.getId()));
                    idStrArray = channelIdStrings.toArray(idStrArray);
                    channelIds.add(String.valueOf(selected.getId()));
                    idArray = channelIds.toArray(idArray);
                    urls.add(String.valueOf(selected.getLink()));
                    urlArray = urls.toArray(urlArray);
                    // Filled from getName(), the same getter used for titles.
                    nameStrings.add(String.valueOf(selected.getName()));
                    nameStringArray = nameStrings.toArray(nameStringArray);
                    descriptions.add(selected.getDescription());
                    descriptionArray = descriptions.toArray(descriptionArray);

                }

                // Builds a new adapter on every call. It is reached after a parse failure too, and
                // then shows only the entries parsed before the failure.
                bindAdapter();

            }

        }
        /**
         * GONE removes the grid from the layout while the spinner shows.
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
     * Wraps channels in the list_row2 cell layout and attaches the adapter to the grid.
     */
    public void bindAdapter() {
        adapter = new ChannelAdapter(getActivity(), R.layout.list_row2, channels);
        gridView.setAdapter(adapter);
    }


    public void showToast(String message) {
        Toast.makeText(getActivity(),
                message,
                Toast.LENGTH_LONG).show();
    }

}
