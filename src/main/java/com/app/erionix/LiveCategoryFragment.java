/*
 * Loads live channels as JSON from AppConfig.baseUrl plus AppConfig.apiPath into a list and starts
 * a player activity for the tapped row. LoadChannelsTask fetches the body off the main thread,
 * then parses entries into channels, mirrors their fields into parallel arrays and binds a
 * ChannelAdapter. On a tap, the listener picks a title from substrings of the channel's URL, then
 * picks the target activity from substrings of its lower-cased name, reading both from urlArray
 * and nameStringArray at the tapped position. The arrays must therefore be filled before any row
 * can be tapped; bindAdapter runs only after they are filled.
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
import com.tornevo.erionix.TvPlay;
import com.tornevo.erionix.TvPlay2;
import com.tornevo.erionix.TvPlay5;
import com.app.ads.brkan;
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

/**
 * List of live channels. A tap routes to a player activity chosen by substrings of the channel's
 * name.
 */
public class LiveCategoryFragment extends Fragment {

    ListView listView;
    GridView gridView;

    /**
     * Parallel to channels by index. nameStringArray drives routing and urlArray supplies the
     * address passed to the player.
     */
    String[] idArray;
    String[] titleArray;
    String[] descriptionArray;
    String[] idStrArray;
    String[] nameStringArray;
    String[] urlArray;
    String[] imageArray;

    /**
     * Backing lists for the parallel arrays. Each toArray call in the parse loop turns one of
     * these into a new array.
     */
    ArrayList<String> channelIds;
    ArrayList<String> titles;
    ArrayList<String> descriptions;
    ArrayList<String> channelIdStrings;
    ArrayList<String> nameStrings;
    ArrayList<String> urls;
    ArrayList<String> images;

    /**
     * Parsed channels in response order. The adapter shows this list, and the fallback click
     * branch reads it.
     */
    List<ChannelItem> channels;
    ChannelAdapter adapter;
    /**
     * Reassigned for every entry by the parse loop, and set to the tapped item only by the
     * fallback click branch.
     */
    ChannelItem selected;

    DialogHelper dialogHelper = new DialogHelper();
    NetworkUtils httpHelper;

    ProgressBar progressBar;
    private int pendingSelection;

    int loadCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.category_live, container,
                false);

        progressBar = root.findViewById(R.id.progressBar1);

        listView = root.findViewById(R.id.lsv_latest);

        images = new ArrayList<>();
        titles = new ArrayList<>();
        channelIds = new ArrayList<>();
        channelIdStrings = new ArrayList<>();
        nameStrings = new ArrayList<>();
        urls = new ArrayList<>();
        descriptions = new ArrayList<>();

        // All start at length zero. The parse loop replaces each with a copy of its list.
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

        // Without a connection no task runs, so the list gets no adapter and no row can be tapped.
        if(!NetworkUtils.isNetworkAvailable(getActivity())){

            showToast(getString(R.string.conn_msg3));

            dialogHelper.showAlertDialog(getActivity(), getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);

        } else {

            new LoadChannelsTask().execute(url);

        }

        // Registered before the load completes. Rows exist only after bindAdapter, which runs
        // after every array is filled, so the position is in range for all of them.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Default title, replaced by the first matching substring test on currentUrl below.
                // The tests run in order and stop at the first hit.
                String title = ShortTable.decode(858);
                // currentUrl holds the same URL that is sent as the first extra.
                String currentUrl = urlArray[position];

                // The URL tests decide only the title. The name tests below decide only the
                // activity, so the two checks are independent.
                if (currentUrl.contains(ShortTable.decode(859))) {
                    title = ShortTable.decode(860);
                } else if (currentUrl.contains(ShortTable.decode(861))) {
                    title = ShortTable.decode(862);
                } else if (currentUrl.contains(ShortTable.decode(863))) {
                    title = ShortTable.decode(864);
                }

                // The first matching name substring wins, so a name containing several of them
                // goes to the earliest branch. Each test runs on the lower-cased name.
                if (nameStringArray[position].toLowerCase().contains(ShortTable.decode(865))) {
                    // Every branch except the fallback sends three extras (URL, title, currentUrl)
                    // under its own decoded keys, so each target activity reads a different key
                    // set.
                    Intent playIntent = new Intent(getActivity(), brkan.class);
                    playIntent.putExtra(ShortTable.decode(866), urlArray[position]);
                    playIntent.putExtra(ShortTable.decode(867), title);
                    playIntent.putExtra(ShortTable.decode(868), currentUrl);
                    startActivity(playIntent);
                } else if (nameStringArray[position].toLowerCase().contains(ShortTable.decode(869))) {
                    Intent playIntent = new Intent(getActivity(), JavaScript.class);
                    playIntent.putExtra(ShortTable.decode(508), urlArray[position]);
                    playIntent.putExtra(ShortTable.decode(871), title);
                    playIntent.putExtra(ShortTable.decode(872), currentUrl);
                    startActivity(playIntent);
                } else if (nameStringArray[position].toLowerCase().contains(ShortTable.decode(873))) {
                    Intent playIntent = new Intent(getActivity(), AceStream.class);
                    playIntent.putExtra(ShortTable.decode(16), urlArray[position]);
                    playIntent.putExtra(ShortTable.decode(17), title);
                    playIntent.putExtra(ShortTable.decode(18), currentUrl);
                    startActivity(playIntent);
                } else if (nameStringArray[position].toLowerCase().contains(ShortTable.decode(877))) {
                    // Uses the same first-extra key as the TvPlay5 launch in CategoryFragment2.
                    Intent playIntent = new Intent(getActivity(), TvPlay5.class);
                    playIntent.putExtra(ShortTable.decode(430), urlArray[position]);
                    playIntent.putExtra(ShortTable.decode(879), title);
                    playIntent.putExtra(ShortTable.decode(880), currentUrl);
                    startActivity(playIntent);
                } else if (nameStringArray[position].toLowerCase().contains(ShortTable.decode(881))) {
                    Intent playIntent = new Intent(getActivity(), TvPlay2.class);
                    playIntent.putExtra(ShortTable.decode(882), urlArray[position]);
                    playIntent.putExtra(ShortTable.decode(883), title);
                    playIntent.putExtra(ShortTable.decode(884), currentUrl);
                    startActivity(playIntent);
                } else {
                    // Only this fallback updates the static AppConfig selection, and it sends just
                    // the URL, without title or currentUrl.
                    selected = channels.get(position);
                    AppConfig.selectedChannelId = selected.getId();
                    AppConfig.selectedChannelName = selected.getName();

                    Intent playIntent = new Intent(getActivity(), TvPlay.class);
                    playIntent.putExtra(ShortTable.decode(885), urlArray[position]);
                    startActivity(playIntent);
                }
            }
        });

        return root;
    }


    private class LoadChannelsTask extends AsyncTask<String, JSONObject, String> {

        protected String fetchJson(String... url) {
            // Background thread. Only the first URL passed to execute is fetched.
            return NetworkUtils.getJSONString(url[0]);
        }


        protected void parseResponse(String result) {
            super.onPostExecute(result);
            // Once the fragment has left its screen there is no context to show the result in.
            if (!isAdded()) return;
            // The spinner is hidden and the list shown even when the body is empty or failed to
            // parse.
            progressBar.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);

            ChannelItem channel;

            // A null or empty body shows the no-data toast, and no adapter is bound.
            if ((result == null) || (result.length() == 0)) {
                showToast(getString(R.string.nodata));
            }
            else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // A missing array key throws here. channels then stays empty and an empty
                    // adapter is bound.
                    JSONArray jsonArray = mainJson.getJSONArray(ShortTable.decode(886));

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json = jsonArray.getJSONObject(i);
                        channel = new ChannelItem();
                        // getInt and getString throw on a missing or unconvertible value, which
                        // ends the loop at that entry.
                        channel.setId(json.getInt(ShortTable.decode(887)));
                        channel.setImage(json.getString(ShortTable.decode(888)));
                        channel.setLink(json.getString(ShortTable.decode(889)));
                        channel.setName(json.getString(ShortTable.decode(890)));
                        channel.setDescription(json.getString(ShortTable.decode(891)));
                        channels.add(channel);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for(int i = 0; i< channels.size(); i++){

                    selected = channels.get(i);

                    // Each pass grows every array by one. With 4 channels, nameStringArray and
                    // urlArray both end at length 4, matching the list positions.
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
                    // nameStringArray, which decides routing on click, is filled from getName(),
                    // the same value as titles.
                    nameStrings.add(String.valueOf(selected.getName()));
                    nameStringArray = nameStrings.toArray(nameStringArray);
                    descriptions.add(selected.getDescription());
                    descriptionArray = descriptions.toArray(descriptionArray);

                }

                // Reached after a parse failure too, so the list shows whatever entries were
                // parsed.
                bindAdapter();

            }

        }
        /**
         * GONE frees the list's space for the spinner until the result arrives.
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
        // Binds channels with the list_live row layout. A new adapter is made on each call.
        adapter = new ChannelAdapter(getActivity(), R.layout.list_live, channels);
        listView.setAdapter(adapter);
    }


    /**
     * Long toast shown in the hosting activity's context.
     */
    public void showToast(String message) {
        Toast.makeText(getActivity(),
                message,
                Toast.LENGTH_LONG).show();
    }

}
