/*
 * Loads one category's channels from a JSON endpoint into a grid and opens a player or a report
 * screen for a chosen entry. onCreate sets up the toolbar, a banner ad and the empty lists, then
 * starts LoadCategoriesTask only when the network is up. The task parses the response into
 * channelList, copies each field into parallel String arrays in the same pass, and then calls
 * checkLicense. Only the check's allow callback attaches the adapter to latestGrid, so the tap and
 * long-press listeners can fire only after both steps have finished. selectedChannel is shared
 * state: the array loop leaves it on the last item, the allow callback reads it, and the tap
 * fallback overwrites it.
 */
package com.app.erionix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevo.erionix.R;
import com.tornevo.erionix.TvPlay;
import com.tornevo.erionix.TvPlay2;
import com.tornevo.erionix.TvPlay5;
import com.app.ads.RemoteConfig;
import com.app.ads.brkan;
import com.app.data.model.Category;
import com.app.data.model.ChannelItem;
import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.storage.prefs.PreferenceStore;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.util.ActivityHelper;
import com.util.ActivityHelper2;
import com.util.AdHelper;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.NetworkUtils;
import com.ui.adapter.ChannelAdapter2;

import io.lookup.ShortTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one category's channels in a grid loaded from a JSON endpoint. A tap opens a player chosen
 * by the item's name, and a long press opens a report screen. The grid only gets its
 * adapter after the license check allows it.
 */
public class CategoryItemActivity3 extends AppCompatActivity {
    List<Category> category_list;
    GridView channelGrid;
    ProgressBar progressBar;

    ProgressBar loadingProgress;
    Snackbar snackbar;
    CoordinatorLayout coordinatorLayout;

    GridView latestGrid;

    Intent i;
    Button b1;
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
    /**
     * Parallel per-item lists that get exactly one entry for each ChannelItem, all appended in the
     * same pass of onPostExecute, so index i refers to the same item in every list.
     */
    ArrayList<String> itemIdList;
    ArrayList<String> titleList;
    ArrayList<String> detailsList;
    ArrayList<String> channelIdList;
    ArrayList<String> nameList;
    ArrayList<String> linkList;
    ArrayList<String> imageList;
    /**
     * Array copies of the lists above, which the grid listeners index by position. They start at
     * length zero in onCreate and are replaced after each append, so their length equals the
     * number of items processed.
     */
    String[] itemIds;
    String[] titles;
    String[] detailsArr;
    String[] channelIds;
    String[] names;
    String[] links;
    String[] images;

    int TestActivity;
    /**
     * Items parsed from the JSON response, in response order. The adapter shows this list, so grid
     * position i matches index i here and in the arrays.
     */
    List<ChannelItem> channelList;
    ChannelAdapter2 adapter;
    NetworkUtils netHelper;

    /**
     * Starts as null. The array loop in onPostExecute sets it to each item in turn, so after
     * loading it holds the last item, or stays null if nothing was parsed. The tap fallback later
     * overwrites it with the tapped item.
     */
    ChannelItem selectedChannel;
    TextView detailsView;
    String ch_desc;

    String header;
    String txt_desc;
    private AdView adBanner;
    LinearLayout adContainer;
    TextView channelNameView;
    private int TotalCountLoadAd = 0;
    private boolean bAdloaded = false;
    private boolean LoadCheckLic = false;
    private RewardedVideoAd mRewardedVideoAd;
    private boolean adsEnabled;
    private AdView mAdView;
    private int adCount;

    /**
     * Description of selectedChannel as set by the license allow callback. The long-press listener
     * sends it to the report screen, so it stays null until that callback has run with a non-null
     * selectedChannel.
     */
    String details;
    String ch_name1;

    DialogHelper dialogHelper = new DialogHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper2.apply(this);
        setContentView(R.layout.activity_categoryitem);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.selectedCategoryName);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar installed by setSupportActionBar on the line
        // above, so that call must come first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        adContainer = findViewById(R.id.adViewLnr);
        coordinatorLayout = findViewById(R.id.coordinatorLayout) ;

        adBanner = new AdView(this);
        Log.e(ShortTable.decode(149), ShortTable.decode(150) + AppConfig.adUnitId);

        AdRequest adRequestBanner = new AdRequest.Builder()       .build();
        adBanner.setAdSize(AdSize.SMART_BANNER);
        adBanner.setAdUnitId(AppConfig.adUnitId);
        adBanner.loadAd(adRequestBanner);



        // Clearing the container first leaves the newly built banner as its only child.
        adContainer.removeAllViews();
        adContainer.addView(adBanner);



        loadingProgress = findViewById(R.id.loadingProgress);
        channelGrid = findViewById(R.id.gv_cat_item);

        // All lists must exist before the task runs, because onPostExecute appends to them and the
        // click listeners read the arrays built from them.
        channelList = new ArrayList<>();

        imageList = new ArrayList<>();
        titleList = new ArrayList<>();
        itemIdList = new ArrayList<>();
        channelIdList = new ArrayList<>();
        nameList = new ArrayList<>();
        linkList = new ArrayList<>();
        detailsList = new ArrayList<>();

        // Zero-length arrays taken from the still-empty lists. In onPostExecute, toArray returns a
        // new array whenever a list outgrows the one passed in.
        images = new String[imageList.size()];
        titles = new String[titleList.size()];
        channelIds = new String[channelIdList.size()];
        itemIds = new String[itemIdList.size()];
        links = new String[linkList.size()];
        names = new String[nameList.size()];
        detailsArr = new String[detailsList.size()];

        netHelper = new NetworkUtils(getApplicationContext());
        detailsView = findViewById(R.id.txt_details);
        channelNameView = findViewById(R.id.txt_channelname);

        final AdBlockerAdviseDialog adBlockerAdviseDialog = new AdBlockerAdviseDialog(this);
        adBlockerAdviseDialog.setTitle(ShortTable.decode(151));
        adBlockerAdviseDialog.setContent(ShortTable.decode(152));
        adBlockerAdviseDialog.showOnlyOnce(Boolean.FALSE);
        adBlockerAdviseDialog.start();

        AdBlockerAdvise.isAdBlockerActivated().booleanValue();

        progressBar = findViewById(R.id.progressBar1);

        latestGrid = findViewById(R.id.lsv_latest);

        // Formatted once here and captured by the long-press listener. Every report sent from this
        // screen therefore carries the time the activity was created, not the time of the press.
        final String currentDateTimeString = new SimpleDateFormat(ShortTable.decode(153)).format(Calendar.getInstance().getTime());
        // With no network the task never starts, so channelList and the arrays stay empty and
        // neither grid listener can fire. Otherwise the request url is the base url, the API path
        // and the category id joined with no separator, so AppConfig must hold them with any
        // needed slashes.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.conn_msg3));
            dialogHelper.showAlertDialog(this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
        }else{
            // Calling async task to get json
            new LoadCategoriesTask().execute(AppConfig.baseUrl + AppConfig.apiPath + AppConfig.selectedCategoryId);
            ActivityHelper.setup(this);

        }


        // The position indexes the parallel arrays and channelList. They are all filled in
        // the same loop, so one index refers to the same item in each.
        latestGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Shows an ad first, then picks a label from the url and a player from the name. Since
            // url is the same string as links[position], each player except the fallback receives
            // the link twice, under two different extra keys.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                AdHelper.showAd(CategoryItemActivity3.this);
                // Default label, replaced when the url matches one of the known patterns
                String mimeType = ShortTable.decode(80);
                String url = links[position];

                // The url checks run in order and the first match sets the label, so a url
                // containing several of the patterns gets the label of the earliest one.
                if (links[position].contains(ShortTable.decode(81))) {
                    mimeType = ShortTable.decode(82);
                } else if (links[position].contains(ShortTable.decode(83))) {
                    mimeType = ShortTable.decode(84);
                } else if (links[position].contains(ShortTable.decode(85))) {
                    mimeType = ShortTable.decode(86);
                }

                // These checks match on the lower-cased name. The first match wins, which makes the
                // order of the branches significant.
                if (names[position].toLowerCase().contains(ShortTable.decode(87))) {
                    Intent intent = new Intent(CategoryItemActivity3.this, brkan.class);
                    intent.putExtra(ShortTable.decode(866), links[position]);

                    intent.putExtra(ShortTable.decode(867), mimeType);

                    intent.putExtra(ShortTable.decode(90), url);
                    startActivity(intent);
                } else if (names[position].toLowerCase().contains(ShortTable.decode(91))) {
                    Intent intent = new Intent(CategoryItemActivity3.this, JavaScript.class);
                    intent.putExtra(ShortTable.decode(508), links[position]);
                    intent.putExtra(ShortTable.decode(93), mimeType);
                    intent.putExtra(ShortTable.decode(94), url);
                    startActivity(intent);
                } else if (names[position].toLowerCase().contains(ShortTable.decode(95))) {
                    Intent intent = new Intent(CategoryItemActivity3.this, AceStream.class);
                    intent.putExtra(ShortTable.decode(16), links[position]);

                    intent.putExtra(ShortTable.decode(17), mimeType);

                    intent.putExtra(ShortTable.decode(18), url);
                    startActivity(intent);
                } else if (names[position].toLowerCase().contains(ShortTable.decode(99))) {
                    Intent intent = new Intent(CategoryItemActivity3.this, TvPlay5.class);
                    intent.putExtra(ShortTable.decode(430), links[position]);
                    intent.putExtra(ShortTable.decode(879), mimeType);
                    intent.putExtra(ShortTable.decode(102), url);
                    startActivity(intent);
                } else if (names[position].toLowerCase().contains(ShortTable.decode(103))) {
                    Intent intent = new Intent(CategoryItemActivity3.this, TvPlay2.class);
                    intent.putExtra(ShortTable.decode(882), links[position]);
                    intent.putExtra(ShortTable.decode(883), mimeType);
                    intent.putExtra(ShortTable.decode(106), url);
                    startActivity(intent);
                } else {

                    // Only this fallback records the tapped item in selectedChannel and AppConfig
                    // before starting the player, and it passes just the link, without the label.
                    selectedChannel = channelList.get(position);
                    AppConfig.selectedChannelId = selectedChannel.getId();
                    AppConfig.selectedChannelName = selectedChannel.getName();
                    Intent intent = new Intent(CategoryItemActivity3.this, TvPlay.class);
                    intent.putExtra(ShortTable.decode(885), links[position]);
                    startActivity(intent);
                }
            }
        });

        // Returning true consumes the long press, so the item click listener does not also fire
        // for the same gesture.
        latestGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id)
            {
                Intent i = new Intent(CategoryItemActivity3.this, ReportChannelActivity.class);
                // Passes the whole channel id array rather than the entry at position. details and
                // detailsView hold the description set by the license callback, that is, of the
                // last loaded item, not necessarily the pressed one.
                i.putExtra(ShortTable.decode(108), channelIds);
                i.putExtra(ShortTable.decode(109), details);
                i.putExtra(ShortTable.decode(110), images[position]);
                i.putExtra(ShortTable.decode(111), names[position]);
                i.putExtra(ShortTable.decode(112), ShortTable.decode(113));
                i.putExtra(ShortTable.decode(114), ShortTable.decode(115));
                i.putExtra(ShortTable.decode(116), ShortTable.decode(117) + detailsView.getText().toString());
                i.putExtra(ShortTable.decode(118), ShortTable.decode(119) + names[position]);
                i.putExtra(ShortTable.decode(120), ShortTable.decode(121) + currentDateTimeString);

                startActivity(i);

                return true;
            }
        });

        // getString falls back to the given default when the key is absent, so savedValue has a
        // value for the comparisons below.
        SharedPreferences prefs = getSharedPreferences(ShortTable.decode(154), Context.MODE_PRIVATE);
        String savedValue = prefs.getString(ShortTable.decode(155), ShortTable.decode(156));

        // The alert appears only when both the AppConfig flag and the category name match after
        // lower-casing, and the stored value matches one of three values. AppConfig.alertFlag and
        // selectedCategoryName must be non-null, or toLowerCase throws.
        if (AppConfig.alertFlag.toLowerCase().equals(ShortTable.decode(157)) && AppConfig.selectedCategoryName.toLowerCase().equals(ShortTable.decode(158))) {
            if (savedValue.toLowerCase().equals(ShortTable.decode(159)) ||
                    savedValue.toLowerCase().equals(ShortTable.decode(160)) ||
                    savedValue.toLowerCase().equals(ShortTable.decode(161))) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

                // Setting Dialog Title
                alertDialog.setTitle(AppConfig.alertTitle);
                // Because the dialog is not cancelable, its button is the only way to dismiss it,
                // and CloseActivityListener then finishes the activity.
                alertDialog.setCancelable(false);
                // Setting Dialog Icon
                alertDialog.setIcon(R.drawable.ic_launcher);
                // Setting Dialog Message
                alertDialog.setMessage(AppConfig.alertMessage);

                // Setting Positive Btn, which closes the activity
                alertDialog.setPositiveButton(AppConfig.alertButtonLabel,
                        new CloseActivityListener(this));

                // Showing Alert Dialog
                alertDialog.show();

            }

        }

    }

    /**
     * The toolbar's up arrow is handled as a back press. Other items fall through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the piracy check with the signing certificate and debug checks enabled, and reports the
     * result through one of the three callbacks. Only allow attaches the adapter, so after onError
     * or dontAllow the grid stays empty even though channelList is loaded.
     */
    public void checkLicense(){
        PiracyChecker checker = new PiracyChecker(this)
                .enableSigningCertificate(ShortTable.decode(162))
                .enableDebugCheck();
        // The callback is registered before start() at the end of this statement, so the check has
        // a receiver for its result.
        checker.callback(new PiracyCheckerCallback() {
            @Override public void allow() {
                // The adapter wraps channelList itself, so the grid shows every parsed item in the
                // same order as the arrays the listeners index.
                adapter = new ChannelAdapter2(CategoryItemActivity3.this, R.layout.list_row, channelList);
                latestGrid.setAdapter(adapter);
                // After the array loop selectedChannel is the last item, or null when the response
                // gave no items. In that case the adapter is still set but the detail views keep
                // their current text.
                if (selectedChannel == null) {
                    return;
                }
                details = selectedChannel.getDescription();

                detailsView.setText(details);

                ch_name1 = selectedChannel.getName();

                channelNameView.setText(ch_name1);

            }

            // Logs an analytics event and shows a short toast. The grid is left without an
            // adapter.
            @Override public void onError(@NonNull PiracyCheckerError error) {
                Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(140)));
                Toast.makeText(CategoryItemActivity3.this, ShortTable.decode(141), Toast.LENGTH_SHORT).show();
            }

            // Shows a non-cancelable dialog whose only button opens an intent and ends the screen.
            // It then refreshes remote settings when needed and logs device identifiers to
            // analytics.
            @Override public void dontAllow(@NonNull PiracyCheckerError error,
                                   @Nullable PirateApp app) {
                final AlertDialog.Builder alertDialog;
                // Builds an AlertDialog, with the Material theme on Android 5 and above
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(CategoryItemActivity3.this,android.R.style.Theme_Material_Dialog_Alert);
                }else {
                    alertDialog = new AlertDialog.Builder(CategoryItemActivity3.this);
                }
                // Setting Dialog Title
                alertDialog.setTitle(ShortTable.decode(124));
                // Setting Dialog Icon
                alertDialog.setIcon(R.drawable.ic_launcher);
                alertDialog.setCancelable(false);

                // Setting Dialog Message
                alertDialog.setMessage(ShortTable.decode(125));
                // Setting Positive Btn
                alertDialog.setPositiveButton(ShortTable.decode(126),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // finish runs right after startActivity, so leaving the opened
                                // screen does not return here.
                                Intent i = new Intent(ShortTable.decode(122));
                                i.setData(Uri.parse(ShortTable.decode(123)));
                                startActivity(i);

                                finish();
                            }
                        });

                // Showing Alert Message
                alertDialog.show();

                // RemoteConfig.fetchSettings runs only when at least one of the three stored
                // values is empty.
                PreferenceStore preferenceManager = new PreferenceStore(CategoryItemActivity3.this );

                if(preferenceManager.getValue(ShortTable.decode(245)).isEmpty() ||
                        preferenceManager.getValue(ShortTable.decode(246)).isEmpty() ||
                        preferenceManager.getValue(ShortTable.decode(247)).isEmpty()){
                    RemoteConfig.fetchSettings(CategoryItemActivity3.this);
                }

                // The device id and a random UUID are only written to the log. The UUID is new on
                // each call and is not kept.
                String android_id = Settings.Secure.getString(getContentResolver(),
                        ShortTable.decode(131));
                Log.e(ShortTable.decode(130), android_id);
                String uniqueID = UUID.randomUUID().toString();
                Log.e(ShortTable.decode(132), uniqueID);
                Log.i(ShortTable.decode(133), ShortTable.decode(134) + Build.SERIAL );
                // Track an interaction!
                Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(135) + Build.SERIAL + ShortTable.decode(136) +
                        preferenceManager.getValue(ShortTable.decode(245)).replace(ShortTable.decode(138),ShortTable.decode(139)).toString()));
            } }).start();

    }

    /***
     *
     * Async task class to get json by making HTTP call
     * */
    private class LoadCategoriesTask extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute. Because it cannot be cancelled,
         * it blocks the screen until the request returns.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(CategoryItemActivity3.this);
            pDialog.setMessage(ShortTable.decode(142));
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... urls) {
            return NetworkUtils.getJSONString(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) { // This is run on main thread.
            super.onPostExecute(result);

            // Dismiss the progress dialog
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // For an empty string the toast is followed by a JSONException from the parser. The
            // exception is caught, so channelList stays empty and checkLicense still runs with no
            // items.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.nodata));
            }

            try {
                // A missing or mistyped field aborts the loop at that entry, but items added
                // earlier stay in the list.
                JSONObject jsonObj = new JSONObject(result);

                // Getting JSON Array node
                JSONArray channels = jsonObj.getJSONArray(ShortTable.decode(143));

                // looping through all entries
                for ( int i = 0; i < channels.length(); i++) {
                    // Every entry must have an int id and string image, link, name and description
                    // fields, or getInt or getString throws and parsing stops at that entry.
                    JSONObject channelObject = channels.getJSONObject(i);

                    ChannelItem item = new ChannelItem();
                    item.setId(channelObject.getInt(ShortTable.decode(144)));
                    item.setImage(channelObject.getString(ShortTable.decode(145)));
                    item.setLink(channelObject.getString(ShortTable.decode(146)));
                    item.setName(channelObject.getString(ShortTable.decode(147)));
                    item.setDescription(channelObject.getString(ShortTable.decode(148)));
                    // Items are appended in response order, which fixes the grid position of each
                    // one.
                    channelList.add(item);

                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }




            // Every list gets one value per item in the same pass, and its array is rebuilt each
            // time, so the indexes match.
            for(int i=0; i<channelList.size(); i++) {

                // selectedChannel is reused as the loop variable, which is why it ends on the last
                // item when checkLicense runs.
                selectedChannel = channelList.get(i);
                imageList.add(selectedChannel.getImage());
                // Each append grows the list past the current array's length, so toArray allocates
                // a new array every time. Example: after the third item, images has length 3 and
                // images[2] is that item's image.
                images = imageList.toArray(images);
                titleList.add(selectedChannel.getName());
                titles = titleList.toArray(titles);
                channelIdList.add(String.valueOf(selectedChannel.getId()));
                channelIds = channelIdList.toArray(channelIds);
                // itemIds receives the same id strings as channelIds.
                itemIdList.add(String.valueOf(selectedChannel.getId()));
                itemIds = itemIdList.toArray(itemIds);
                linkList.add(String.valueOf(selectedChannel.getLink()));
                links = linkList.toArray(links);
                nameList.add(String.valueOf(selectedChannel.getName()));
                names = nameList.toArray(names);

                detailsList.add(selectedChannel.getDescription());
                detailsArr = detailsList.toArray(detailsArr);



            }
            // Verify the license before filling the grid
            checkLicense();

        }

    }


    /**
     * Keeps the activity passed to it and finishes that activity when the closing alert's button
     * is pressed.
     */
    class CloseActivityListener implements DialogInterface.OnClickListener {

        final CategoryItemActivity3 activity;

        CloseActivityListener(CategoryItemActivity3 activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog,
                            int id) {
            activity.finish();
        }
    }

}
