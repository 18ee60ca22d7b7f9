/*
 * Shows the channels of the category chosen in AppConfig as a grid, with a banner ad above it.
 * onCreate builds the views and loads the banner. When a network is available it starts
 * CategoryLoadTask, which fetches JSON in the background and, on the main thread, fills
 * channelList plus a set of parallel string arrays indexed like it. checkPiracy runs only after
 * parsing, and only its allow callback attaches the adapter, so the grid stays empty on the error
 * and deny paths. Tapping a cell sends its link to a player activity chosen from the channel name;
 * a long press opens a report screen.
 */
package com.tornevo.erionix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import com.app.data.model.Category;
import com.app.data.model.ChannelItem;
import com.app.ads.RemoteConfig;
import com.app.ads.brkan;
import com.app.erionix.ReportChannelActivity;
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
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.storage.prefs.PreferenceStore;
import com.ui.adapter.ChannelAdapter2;
import com.util.ActivityHelper;
import com.util.ActivityHelper2;
import com.util.AdHelper;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import io.lookup.ShortTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the parsed channels twice, as ChannelItem objects and as parallel String arrays; after
 * parseResult, index i in every array and in channelList refers to the same channel.
 */
public class CategoryItemActivity3 extends AppCompatActivity {
    private int counter = 0;
    private boolean loaded = false;
    private boolean checkDone = false;
    int position = 0;
    String detailText;
    String savedTitle;
    String savedSubtitle;
    String savedSummary;
    TextView channelNameView;
    Button actionButton;
    TextView detailsView;
    String channelName;

    DialogHelper dialogHelper = new DialogHelper();

    NetworkUtils netHelper;
    CoordinatorLayout coordinatorLayout;
    Snackbar snackbar;
    private AdView bannerAd;
    private RewardedVideoAd rewardedAd;
    private int adLoadAttempts;
    ProgressBar loadingBar;
    ProgressBar progressBar;

    private boolean adsEnabled;
    Intent launchIntent;
    LinearLayout adContainer;

    ChannelAdapter2 gridAdapter;
    /**
     * Serves both as the adapter's data and as the source of the parallel arrays, so a grid
     * position indexes directly into links, names, titles and the rest.
     */
    List<ChannelItem> channelList;
    /**
     * Reused for two purposes: the parse loop leaves it at the last channel, and the click handler
     * overwrites it with the tapped one.
     */
    ChannelItem currentChannel;
    GridView latestGrid;
    GridView channelGrid;
    private AdView topAdView;
    /**
     * Each ArrayList grows during parsing and backs the like-named array below, which is rebuilt
     * from it on every loop pass.
     */
    ArrayList<String> imageList;
    ArrayList<String> nameList;
    ArrayList<String> titleList;
    ArrayList<String> channelIdList;
    ArrayList<String> itemIdList;
    ArrayList<String> linkList;
    ArrayList<String> detailsList;
    String[] channelIds;
    String[] titles;
    String[] itemIds;
    String[] images;
    String[] links;
    String[] names;
    String[] detailsArr;

    List<Category> pendingItems;

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper2.apply(this);
        setContentView(R.layout.activity_categoryitem);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.selectedCategoryName);
        setSupportActionBar(toolbar);

        // getSupportActionBar cannot be null here because setSupportActionBar was called just
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        adContainer = findViewById(R.id.adViewLnr);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        // The banner is built in code rather than inflated, so its size and unit ID must be set
        // before loadAd.
        bannerAd = new AdView(this);

        Log.e(ShortTable.decode(149), ShortTable.decode(150) + AppConfig.adUnitId);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // SMART_BANNER makes the ad width follow the screen.
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        bannerAd
                .setAdUnitId(AppConfig.adUnitId);
        bannerAd.loadAd(adRequest);
        // Clearing the container first leaves this banner as its only child.
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

// Banner ad end

        loadingBar = findViewById(R.id.loadingProgress);

        channelGrid = findViewById(R.id.gv_cat_item);

        channelList = new ArrayList<>();
        imageList = new ArrayList<>();
        titleList = new ArrayList<>();
        itemIdList = new ArrayList<>();
        channelIdList = new ArrayList<>();
        nameList = new ArrayList<>();
        linkList = new ArrayList<>();
        detailsList = new ArrayList<>();
        // The lists were just created empty, so every array starts with length 0; parseResult
        // replaces them.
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
        AdBlockerAdviseDialog dialog = new AdBlockerAdviseDialog(this);
        dialog.setTitle(ShortTable.decode(151));
        dialog.setContent(ShortTable.decode(152));
        // Passing false means the advice dialog is not limited to a single showing.
        dialog.showOnlyOnce(false);
        dialog.start();
        AdBlockerAdvise.isAdBlockerActivated().booleanValue();

        // Today's date
        String pattern = ShortTable.decode(153);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // Computed once at creation and captured by the long-click listener, so a report carries
        // the date the screen opened, not the date of the press.
        String date = simpleDateFormat.format(Calendar.getInstance().getTime());
        progressBar = findViewById(R.id.progressBar1);
        latestGrid = findViewById(R.id.lsv_latest);


        // Without a network the task never starts, so the lists stay empty and the grid shows
        // nothing.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // execute receives a String[], which Java passes as the Object[] varargs array itself,
            // so the String[] cast in doInBackground succeeds.
            new CategoryLoadTask().execute(new String[]{
                    AppConfig.baseUrl + AppConfig.apiPath + AppConfig.selectedCategoryId
            });
            ActivityHelper.setup(this);
        } else {
            showToast(getString(R.string.conn_msg3));
            dialogHelper.showAlertDialog(this,
                    getString(R.string.conn_msg4),
                    getString(R.string.conn_msg2),
                    false);
        }

        latestGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Runs before the routing below, so every tap tries to show an ad, whichever
                // branch is taken.
                AdHelper.showAd(CategoryItemActivity3.this);
                String mimeType = ShortTable.decode(80);
                // The MIME type is chosen from the link; the first matching marker wins over the
                // default. url is the same string as links[position], sent under a second key.
                String url = links[position];

                if (links[position].contains(ShortTable.decode(81))) {
                    mimeType = ShortTable.decode(82);
                } else if (links[position].contains(ShortTable.decode(83))) {
                    mimeType = ShortTable.decode(84);
                } else if (links[position].contains(ShortTable.decode(85))) {
                    mimeType = ShortTable.decode(86);
                }
                // The branches are tested in order against the lowercased name, and the first
                // match starts its activity and returns. A name containing two markers therefore
                // goes to the earlier branch.
                if (names[position].toLowerCase().contains(ShortTable.decode(87))) {
                    Intent i = new Intent(CategoryItemActivity3.this, brkan.class);
                    i.putExtra(ShortTable.decode(866), links[position]);
                    i.putExtra(ShortTable.decode(867), mimeType);
                    i.putExtra(ShortTable.decode(90), url);
                    startActivity(i);
                    return;
                }
                if (names[position].toLowerCase().contains(ShortTable.decode(91))) {
                    currentChannel = channelList.get(position);
                    AppConfig.selectedChannelId = currentChannel.getId();
                    AppConfig.selectedChannelName = currentChannel.getName();
                    Intent i = new Intent(CategoryItemActivity3.this, JavaScript.class);
                    i.putExtra(ShortTable.decode(508), links[position]);
                    i.putExtra(ShortTable.decode(93), mimeType);
                    i.putExtra(ShortTable.decode(94), url);
                    startActivity(i);
                    return;
                }
                if (names[position].toLowerCase().contains(ShortTable.decode(95))) {
                    Intent i = new Intent(CategoryItemActivity3.this, AceStream.class);
                    i.putExtra(ShortTable.decode(16), links[position]);
                    i.putExtra(ShortTable.decode(17), mimeType);
                    i.putExtra(ShortTable.decode(18), url);
                    startActivity(i);
                    return;
                }
                if (names[position].toLowerCase().contains(ShortTable.decode(99))) {
                    Intent i = new Intent(CategoryItemActivity3.this, TvPlay5.class);
                    i.putExtra(ShortTable.decode(430), links[position]);
                    i.putExtra(ShortTable.decode(879), mimeType);
                    i.putExtra(ShortTable.decode(102), url);
                    startActivity(i);
                    return;
                }
                if (names[position].toLowerCase().contains(ShortTable.decode(103))) {
                    Intent i = new Intent(CategoryItemActivity3.this, TvPlay2.class);
                    i.putExtra(ShortTable.decode(882), links[position]);
                    i.putExtra(ShortTable.decode(883), mimeType);
                    i.putExtra(ShortTable.decode(106), url);
                    startActivity(i);
                    return;
                }

                // This fallback and the JavaScript branch record the selected channel in
                // AppConfig. The other branches return without updating it.
                currentChannel = channelList.get(position);
                AppConfig.selectedChannelId = currentChannel.getId();
                AppConfig.selectedChannelName = currentChannel.getName();

                // The fallback sends only the link; unlike the branches above, it adds no MIME
                // type or second URL extra.
                Intent i = new Intent(CategoryItemActivity3.this, TvPlay.class);
                i.putExtra(ShortTable.decode(885), links[position]);
                startActivity(i);
            }
        });
        latestGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // Values are read from the parallel arrays at the pressed position, so the arrays
                // must already match channelList; before parsing they are empty and any press
                // would index out of range.
                Intent reportIntent = new Intent(CategoryItemActivity3.this, ReportChannelActivity.class);
                reportIntent.putExtra(ShortTable.decode(1084), channelIds[position]);
                reportIntent.putExtra(ShortTable.decode(1085), titles[position]);
                reportIntent.putExtra(ShortTable.decode(1086), detailsArr[position]);
                reportIntent.putExtra(ShortTable.decode(1087), images[position]);
                reportIntent.putExtra(ShortTable.decode(1088), ShortTable.decode(113));
                reportIntent.putExtra(ShortTable.decode(1089), ShortTable.decode(115));
                // detailsView holds the description that allow() wrote, i.e. the last channel's,
                // not necessarily the pressed one's.
                reportIntent.putExtra(ShortTable.decode(1090), ShortTable.decode(117) + detailsView.getText().toString());
                reportIntent.putExtra(ShortTable.decode(1091), ShortTable.decode(119) + names[position]);
                reportIntent.putExtra(ShortTable.decode(1092), ShortTable.decode(121) + date);
                startActivity(reportIntent);

                // Returning true consumes the long press, so the normal click listener does not
                // also fire.
                return true;
            }
        });

// configured alert that closes the activity //
        SharedPreferences myPrefs = this.getSharedPreferences(ShortTable.decode(154), MODE_PRIVATE);
        // If the key is missing, the supplied default is returned, so savedValue is never null and
        // the lowercase calls below are safe on it.
        final String savedValue = myPrefs.getString(ShortTable.decode(155), ShortTable.decode(156));

        // All three conditions must hold for the alert. Every comparison lowercases first, so case
        // does not matter. AppConfig.alertFlag and AppConfig.selectedCategoryName must be non-null here.
        if (AppConfig.alertFlag.toLowerCase().equals(ShortTable.decode(157)) && AppConfig.selectedCategoryName.toLowerCase().equals(ShortTable.decode(158)) && (savedValue.toLowerCase().equals(ShortTable.decode(159)) || savedValue.toLowerCase().equals(ShortTable.decode(160)) || savedValue.toLowerCase().equals(ShortTable.decode(161)))) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(AppConfig.alertTitle);
            // Being non-cancelable, the alert can only be closed with its button, and that button
            // finishes the activity.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setIcon(R.drawable.ic_launcher);
            alertDialogBuilder.setMessage(AppConfig.alertMessage);
            alertDialogBuilder.setPositiveButton(AppConfig.alertButtonLabel, new FinishOnClickListener(this));
            alertDialogBuilder.show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Called once from parseResult, after channelList and the arrays are complete. Exactly one of
     * the three callbacks decides what follows: allow shows the grid, onError only reports, and
     * dontAllow blocks the screen.
     */
    public void checkPiracy() {
        PiracyChecker checker = new PiracyChecker(this);
        checker
                .enableSigningCertificate(ShortTable.decode(162))
                .enableDebugCheck()
                .callback(new PiracyCheckerCallback() {
                    @Override
                    public void allow() {
                        // The adapter is first created here, so the grid has no content until the
                        // check allows it.
                        gridAdapter = new ChannelAdapter2(CategoryItemActivity3.this, R.layout.list_row, channelList);
                        latestGrid.setAdapter(gridAdapter);
                        // currentChannel is still null only when parsing produced no channels; the
                        // grid is then empty and the text views keep their layout text.
                        if (currentChannel == null) {
                            return;
                        }

                        // currentChannel is the last channel the parse loop visited, so these
                        // views show the last channel's description and title.
                        channelName = currentChannel.getDescription();
                        detailsView.setText(channelName);
                        detailText = currentChannel.getName();
                        channelNameView.setText(detailText);
                    }
                    @Override
                    public void onError(@NonNull PiracyCheckerError error) {
                        // On error the adapter is never set, so the grid stays empty and the user
                        // sees only the short toast.
                        Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(140)));
                        Toast.makeText(CategoryItemActivity3.this, ShortTable.decode(141), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void dontAllow(@NonNull PiracyCheckerError error, @Nullable PirateApp app) {
                        AlertDialog.Builder alertDialogBuilder;
                        // API 21 and later get the Material alert theme; older devices use the
                        // default dialog style.
                        if (Build.VERSION.SDK_INT >= 21) {
                            alertDialogBuilder = new AlertDialog.Builder(CategoryItemActivity3.this, android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            alertDialogBuilder = new AlertDialog.Builder(CategoryItemActivity3.this);
                        }
                        alertDialogBuilder.setTitle(ShortTable.decode(124));
                        alertDialogBuilder.setIcon(R.drawable.ic_launcher);
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setMessage(ShortTable.decode(125));
                        alertDialogBuilder.setPositiveButton(ShortTable.decode(126), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The button starts an intent built from a stored action and URI,
                                // then finishes this activity, so the user cannot go back to the
                                // blocked screen.
                                Intent dialogIntent = new Intent(ShortTable.decode(122));
                                dialogIntent.setData(Uri.parse(ShortTable.decode(123)));
                                startActivity(dialogIntent);
                                CategoryItemActivity3.this.finish();
                            }
                        });
                        alertDialogBuilder.show();

                        PreferenceStore prefs = new PreferenceStore(CategoryItemActivity3.this);
                        // A remote settings fetch is triggered when any one of the three stored
                        // values is empty; if all three are present, nothing is fetched.
                        if (prefs.getValue(ShortTable.decode(245)).isEmpty() || prefs.getValue(ShortTable.decode(246)).isEmpty() || prefs.getValue(ShortTable.decode(247)).isEmpty()) {
                            RemoteConfig.fetchSettings(CategoryItemActivity3.this);
                        }

                        String secureSetting = Settings.Secure.getString(getContentResolver(),
                                ShortTable.decode(131));
                        Log.e(ShortTable.decode(130), secureSetting);

                        // randomUUID produces a new value on every call, so the logged ID changes
                        // with each run.
                        String m_szDevIDShort = UUID.randomUUID().toString();
                        Log.e(ShortTable.decode(132), m_szDevIDShort);

                        Log.i(ShortTable.decode(133), ShortTable.decode(134) + Build.SERIAL);
                        // The event name joins Build.SERIAL with the first stored value after the
                        // replace, so each device and value pair is logged as a separate custom
                        // event.
                        Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(135) + Build.SERIAL + ShortTable.decode(136) + prefs.getValue(ShortTable.decode(245)).replace(ShortTable.decode(138), ShortTable.decode(139)).toString()));
                    }
                })
                .start();
    }
    /**
     * A raw AsyncTask, so the overrides below take and return Object and cast to String.
     * onPreExecute shows the progress dialog, doInBackground fetches, and onPostExecute hands off
     * to parseResult on the main thread.
     */
    private class CategoryLoadTask extends AsyncTask {

        ProgressDialog dialog;

        /**
         * Only the first URL is used; any further arguments passed to execute are ignored.
         */
        protected String fetchData(String... urls) {
            return NetworkUtils.getJSONString(urls[0]);
        }

        /**
         * Runs on the main thread from onPostExecute, so it may touch views and then call
         * checkPiracy.
         */
        protected void parseResult(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed first, so the spinner closes even when the response is empty
            // or cannot be parsed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Only warns and does not return; parsing still runs, and a JSONException from bad
            // input is caught below, leaving channelList empty.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.nodata));
            }
            JSONObject responseObject = null;
            try {
                responseObject = new JSONObject(result);
                JSONArray channels = responseObject.getJSONArray(ShortTable.decode(143));
                // A missing key throws inside the loop, so the channels added before the bad entry
                // are kept and the rest are skipped. For example, if entry 3 of 10 lacks a key,
                // channelList ends with entries 0 to 2.
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject channelObject = channels.getJSONObject(i);
                    ChannelItem item = new ChannelItem();
                    item.setId(channelObject.getInt(ShortTable.decode(144)));
                    item.setImage(channelObject.getString(ShortTable.decode(145)));
                    item.setLink(channelObject.getString(ShortTable.decode(146)));
                    item.setName(channelObject.getString(ShortTable.decode(147)));
                    item.setDescription(channelObject.getString(ShortTable.decode(148)));
                    channelList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both channelIds and itemIds are filled from getId, so the two arrays hold the same
            // values.
            for (int i = 0; i < channelList.size(); i++) {
                currentChannel = channelList.get(i);
                imageList.add(currentChannel.getImage());
                // toArray only fills the passed array when it is large enough; otherwise it
                // returns a new one sized to the list. Each array starts at length 0 and is
                // reassigned on every pass, so after the loop images[i], links[i], names[i] and the
                // rest match channelList.get(i).
                images = imageList.toArray(images);
                titleList.add(currentChannel.getName());
                titles = titleList.toArray(titles);
                channelIdList.add(String.valueOf(currentChannel.getId()));
                channelIds = channelIdList.toArray(channelIds);
                itemIdList.add(String.valueOf(currentChannel.getId()));
                itemIds = itemIdList.toArray(itemIds);
                linkList.add(String.valueOf(currentChannel.getLink()));
                links = linkList.toArray(links);
                // The click handler's routing tests names, while links carries the address
                // passed on.
                nameList.add(String.valueOf(currentChannel.getName()));
                names = nameList.toArray(names);

                detailsList.add(currentChannel.getDescription());
                detailsArr = detailsList.toArray(detailsArr);
            }
            // Runs even when no channel was parsed; allow then attaches an empty adapter.
            checkPiracy();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The params array is the String[] given to execute, so this cast does not fail.
            return this.fetchData((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // doInBackground returns the String from fetchData, which makes this cast hold; the
            // value may be null if the fetch returns null.
            this.parseResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is non-cancelable and stays up until parseResult dismisses it.
            dialog = new ProgressDialog(CategoryItemActivity3.this);
            dialog.setMessage(ShortTable.decode(142));
            dialog.setCancelable(false);
            dialog.show();
        }
    }
    /**
     * Holds the activity passed in and finishes it on any button press, which closes the screen
     * from the category alert in onCreate.
     */
    class FinishOnClickListener implements DialogInterface.OnClickListener {
        final CategoryItemActivity3 activity;


        FinishOnClickListener(final CategoryItemActivity3 activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            this.activity.finish();
        }
    }
}
