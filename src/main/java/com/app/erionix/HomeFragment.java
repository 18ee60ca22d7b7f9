/*
 * Fetches a channel list as JSON from AppConfig.homeUrl plus AppConfig.apiPath, shows it in a list
 * and opens SingleChannelActivity for the tapped row. onCreateView creates empty lists and arrays,
 * checks the network and starts LoadChannelsTask. The task fetches the body on a background
 * thread, then on the main thread parses entries into channels, mirrors each field into parallel
 * lists and arrays, and binds a ChannelAdapter to listView. The row click indexes channels and
 * urlArray with the same position, so both must stay the same length.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tornevo.erionix.R;
import com.tornevo.erionix.SingleChannelActivity;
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

public class HomeFragment extends Fragment {

    ListView listView;

    GridView gridView;

    /**
     * Parallel to channels by index after a load. They start empty and grow one element per parsed
     * entry.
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
     * Parsed channels in response order, shared with the adapter and the click listener.
     */
    List<ChannelItem> channels;
    ChannelAdapter adapter;
    ChannelItem selected;

    DialogHelper dialogHelper = new DialogHelper();
    NetworkUtils httpHelper;

    ProgressBar progressBar;
    private int pendingSelection;

    int loadCount = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_fragment, container,
                false);

        progressBar = root.findViewById(R.id.progressBar1);

        // Data and clicks go to listView. gridView is looked up from the same layout but gets no
        // adapter or listener here.
        listView = root.findViewById(R.id.lsv_latest);

        gridView = root.findViewById(R.id.gv_latest);

        images = new ArrayList<>();
        titles = new ArrayList<>();
        channelIds = new ArrayList<>();
        channelIdStrings = new ArrayList<>();
        nameStrings = new ArrayList<>();
        urls = new ArrayList<>();
        descriptions = new ArrayList<>();

        // Zero-length starting arrays. parseResponse replaces each one as its list grows.
        imageArray = new String[images.size()];
        titleArray = new String[titles.size()];
        idStrArray = new String[channelIdStrings.size()];
        idArray = new String[channelIds.size()];
        urlArray = new String[urls.size()];
        nameStringArray = new String[nameStrings.size()];
        descriptionArray = new String[descriptions.size()];

        httpHelper = new NetworkUtils(getActivity());
        channels = new ArrayList<>();

        final String url = AppConfig.homeUrl + AppConfig.apiPath;

        // With no connection only the toast and the alert dialog appear, and no task runs.
        if(!NetworkUtils.isNetworkAvailable(getActivity())){

            showToast(getString(R.string.conn_msg3));

            dialogHelper.showAlertDialog(getActivity(), getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);

        } else {

            new LoadChannelsTask().execute(url);

        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Stores the tapped channel's id and name in static AppConfig fields before the
                // activity starts. The URL comes from urlArray at the same position.
                selected = channels.get(position);
                AppConfig.selectedChannelId = selected.getId();
                AppConfig.selectedChannelName = selected.getName();
                Intent playIntent = new Intent(getActivity(), SingleChannelActivity.class);
                // The receiving activity reads the URL under this decoded key.
                playIntent.putExtra(ShortTable.decode(437), urlArray[position]);
                startActivity(playIntent);


            }
        });

        return root;
    }


    private class LoadChannelsTask extends AsyncTask<String, JSONObject, String> {

        /**
         * Runs off the main thread and reads only the first URL passed to execute.
         */
        protected String fetchJson(String... url) {
            return NetworkUtils.getJSONString(url[0]);
        }


        protected void parseResponse(String result) {
            super.onPostExecute(result);
            // Once the fragment has left its screen there is no context to show the result in.
            if (!isAdded()) return;
            // Runs for every outcome, so the list becomes visible even when nothing was parsed.
            progressBar.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);

            ChannelItem channel;

            // A null or empty body shows the no-data toast and leaves the list without an adapter.
            if ((result == null) || (result.length() == 0)) {
                showToast(getString(R.string.nodata));
            }
            else {
                // A JSONException at any entry stops parsing there. The entries already added
                // still go through the copy loop and into the adapter.
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray(ShortTable.decode(438));

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json = jsonArray.getJSONObject(i);
                        channel = new ChannelItem();
                        // Each field is required: a missing key or a value that can't be converted
                        // throws and ends the loop.
                        channel.setId(json.getInt(ShortTable.decode(439)));
                        channel.setImage(json.getString(ShortTable.decode(440)));
                        channel.setLink(json.getString(ShortTable.decode(441)));
                        channel.setName(json.getString(ShortTable.decode(442)));
                        channel.setDescription(json.getString(ShortTable.decode(443)));
                        channels.add(channel);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block. With 2 parsed channels, every array ends at length 2.
                for(int i = 0; i< channels.size(); i++){

                    selected = channels.get(i);

                    images.add(selected.getImage());
                    imageArray = images.toArray(imageArray);
                    titles.add(selected.getName());
                    titleArray = titles.toArray(titleArray);
                    // channelIdStrings and channelIds both receive the id as text.
                    channelIdStrings.add(String.valueOf(selected.getId()));
                    idStrArray = channelIdStrings.toArray(idStrArray);
                    channelIds.add(String.valueOf(selected.getId()));
                    idArray = channelIds.toArray(idArray);
                    urls.add(String.valueOf(selected.getLink()));
                    urlArray = urls.toArray(urlArray);
                    // Filled from getName(), like titles.
                    nameStrings.add(String.valueOf(selected.getName()));
                    nameStringArray = nameStrings.toArray(nameStringArray);
                    descriptions.add(selected.getDescription());
                    descriptionArray = descriptions.toArray(descriptionArray);

                }

                // A new adapter on each call, bound to listView with the list_row layout.
                bindAdapter();

            }

        }
        /**
         * Hides the list while loading so only the spinner shows.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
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


    public void bindAdapter() {
        adapter = new ChannelAdapter(getActivity(), R.layout.list_row, channels);
        listView.setAdapter(adapter);
    }


    /**
     * Long-duration toast in the hosting activity's context.
     */
    public void showToast(String message) {
        Toast.makeText(getActivity(),
                message,
                Toast.LENGTH_LONG).show();

    }
}
