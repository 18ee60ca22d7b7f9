/*
 * Sets up the main screen: a toolbar, a ViewPager of category fragments with a TabLayout bound to
 * it, and banner and interstitial ads, then starts a series of independent checks and fetches from
 * onCreate. Two AsyncTasks do network work off the UI thread. ConfigTask parses a JSON config,
 * copies the first array element into static AppConfig fields and persists most of them, then may
 * show an update, credits or package-blocking dialog. DownloadTask reads a text body into
 * preferences and AppConfig.fetchedText. The options menu stores the chosen player as an integer 0
 * to 9 in default preferences, and onCreateOptionsMenu and onResume read it back to tick the
 * matching item.
 */
package com.app.erionix;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tornevo.erionix.R;
import com.tornevo.erionix.TvPlay5;
import com.crashlytics.android.answers.CustomEvent;
import com.crypto.Crypto;
import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.enums.Display;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.onesignal.OneSignal;
import com.storage.prefs.PreferenceStore;
import com.app.ads.RemoteConfig;
import com.settings.EditorFactory;
import com.util.DialogHelper;
import com.util.NetworkUtils;

import io.lookup.ShortTable;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * These key strings are resolved once, when the class loads, through ShortTable.decode.
     * KEY_SIXTH is public static but not final, so any class can reassign it at run time.
     */
    final public static String KEY_FIRST = ShortTable.decode(839);
    final public static String KEY_SECOND = ShortTable.decode(840);
    final public static String KEY_FIFTH = ShortTable.decode(843);
    public static String KEY_SIXTH = ShortTable.decode(844);
    private static final String KEY_THIRD = ShortTable.decode(841);
    private static final String KEY_FOURTH = ShortTable.decode(842);
    /**
     * The two request codes differ, so a permission result and a return from the app settings
     * screen arrive with distinct codes.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    private static final int SETTINGS_REQUEST_CODE = 101;
    /**
     * The product is computed in int arithmetic before it is widened to long: 1000 * 60 * 60 * 24
     * * 7 = 604,800,000, which is below the int maximum of 2,147,483,647. A 30-day span written
     * the same way would give 2,592,000,000 and overflow int, so a longer span needs a long
     * literal such as 1000L.
     */
    public final static long ONE_WEEK_MILLIS = 1000 * 60 * 60 * 24 * 7;
    LinearLayout layoutRoot;
    RelativeLayout relativeLayout;
    FrameLayout frameLayout;
    GoogleCloudMessaging gcm;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private AdView adView, adViewSecond;
    private Display displayMode = Display.DIALOG;
    private WebView webView;
    private InterstitialAd interstitialAd;
    private Context context;
    private Menu menu;
    private SharedPreferences prefs;
    /**
     * setupTabIcons reads indices 0 to 3 in one layout mode and 0 to 2 in the other, so this array
     * must keep at least four entries.
     */
    private int[] tabIconResIds = {R.drawable.ic_launcher, R.drawable.webtv, R.drawable.filma, R.drawable.onetv};
    private String[] tabTitles = {ShortTable.decode(737), ShortTable.decode(738), ShortTable.decode(739), ShortTable.decode(740), ShortTable.decode(741)};
    private String keyTitle = ShortTable.decode(742);
    private String keyMessage = ShortTable.decode(743);
    /**
     * Set to true only by the settings button of the permission dialog, just before the app
     * details screen is opened.
     */
    private boolean sentToSettings = false;
    /**
     * Shows the credits, about and update dialogs, both from the menu and after the config is
     * applied.
     */
    DialogHelper dialogHelper = new DialogHelper();
    /**
     * Decrypts the config URL in onCreate before ConfigTask is started.
     */
    Crypto cipher = new Crypto();
    String logTag = ShortTable.decode(744);
    /**
     * Public and static, so the value written in onCreate is visible to other classes once the
     * activity has been created.
     */
    public static String encodedValue;
    String nameOrTag;
    /**
     * Reads versionCode from the app's own PackageInfo. NameNotFoundException is a checked
     * exception, and it is rethrown as a RuntimeException with the cause appended to the message,
     * so callers need no try block.
     */
    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(ShortTable.decode(792) + e);
        }
    }

    /**
     * Writes the tag, the current version code and an expiry time through ActivityHelper2. The
     * context parameter is used only to read the version code, and all three writes go through the
     * activity's context field.
     */
    private void saveTrialInfo(Context context, String nameOrTag) {
        int versionCode = getVersionCode(context);

        Log.v(logTag, ShortTable.decode(794) + versionCode);
        com.util.ActivityHelper2.put(this.context, ShortTable.decode(795), nameOrTag);
        com.util.ActivityHelper2.put(this.context, ShortTable.decode(796), versionCode);

        // trial ends one week from now
        long expires = System.currentTimeMillis() + ONE_WEEK_MILLIS;

        Log.v(logTag, ShortTable.decode(797) + new Timestamp(expires));
        com.util.ActivityHelper2.put(this.context, ShortTable.decode(798), expires);
    }

    /**
     * Builds a TabAdapter whose fragment list depends on AppConfig.layoutMode. When the
     * lower-cased mode equals the decoded value, there are three pages: CategoryFragment3,
     * CategoryFragment5 and CategoryFragment2. Otherwise LiveCategoryFragment is placed first,
     * giving four pages. setupTabIcons sets icons on tabs by index, so the tab count produced here
     * must cover every index it touches in the current mode.
     */
    private void setupViewPager(ViewPager viewPager) {

        // toLowerCase() uses the default locale and needs layoutMode to be non-null, or it throws
        // before any adapter is set.
        if (com.util.AppConfig.layoutMode.toLowerCase().equals(ShortTable.decode(800))) {
            TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
            adapter.addFragment(new CategoryFragment3(), ShortTable.decode(801));
            adapter.addFragment(new CategoryFragment5(), ShortTable.decode(802));
            adapter.addFragment(new CategoryFragment2(), ShortTable.decode(803));
            viewPager.setAdapter(adapter);
        } else {
            TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
            adapter.addFragment(new LiveCategoryFragment(), ShortTable.decode(804));
            adapter.addFragment(new CategoryFragment3(), ShortTable.decode(805));
            adapter.addFragment(new CategoryFragment5(), ShortTable.decode(806));
            adapter.addFragment(new CategoryFragment2(), ShortTable.decode(807));
            viewPager.setAdapter(adapter);
        }
    }

    /**
     * Reads the stored expiry with a default of -1. With no stored value, any current time is
     * greater than -1, so the method returns true. With a stored value of T + 604,800,000, it
     * returns false until the clock passes that instant.
     */
    private boolean isTrialExpired() {
        long expires = com.util.ActivityHelper2.getLong(context, ShortTable.decode(793), -1l);

        return (System.currentTimeMillis() > expires);
    }

    /**
     * Assigns icons by tab position. Tabs exist only after tabLayout.setupWithViewPager has built
     * them from the adapter. getTabAt returns null for a position at or beyond the tab count, and
     * calling setIcon on that null throws.
     */
    private void setupTabIcons() {
        // This comparison uses a different table entry from the one in setupViewPager, so the icon
        // count and the page count are chosen by separate tests.
        if (com.util.AppConfig.layoutMode.toLowerCase().equals(ShortTable.decode(799))) {
            tabLayout.getTabAt(0).setIcon(tabIconResIds[0]);
            tabLayout.getTabAt(1).setIcon(tabIconResIds[1]);
            tabLayout.getTabAt(2).setIcon(tabIconResIds[2]);
            tabLayout.getTabAt(3).setIcon(tabIconResIds[3]);
        } else {
            tabLayout.getTabAt(0).setIcon(tabIconResIds[0]);
            tabLayout.getTabAt(1).setIcon(tabIconResIds[1]);
            tabLayout.getTabAt(2).setIcon(tabIconResIds[2]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OneSignal is initialised before the layout is inflated. Location is prompted
        // automatically, and messages that arrive while the app is in front are shown as
        // notifications.
        OneSignal.startInit(this).autoPromptLocation(true).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).init();
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);

        // The title is set before setSupportActionBar so that the action bar starts with it. The
        // menu later inflated in onCreateOptionsMenu attaches to this toolbar.
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.pager);
        // The adapter must be attached before setupWithViewPager runs below, because TabLayout
        // creates its tabs from the adapter's page count and getPageTitle values.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Icons come last, because only now do the tabs they target exist.
        setupTabIcons();

        // The config fetch is attempted only when a network is reported. Any exception from
        // decrypting the URL or starting the task is printed and skipped, so AppConfig keeps
        // whatever values it already held.
        if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
            try {
                // The String array arrives as the params of doInBackground and is cast back to
                // String[] there. Only its first element is used.
                new ConfigTask().execute(new String[]{new String(cipher.decrypt(ShortTable.decode(745)))});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // shows the ad popup when the stored flag matches
        SharedPreferences sharedPreferences = getSharedPreferences(ShortTable.decode(746), Context.MODE_PRIVATE);
        // A missing preference falls back to the default string, and the popup depends on whether
        // that default equals the compared value.
        String adPopupSetting = sharedPreferences.getString(ShortTable.decode(747), ShortTable.decode(748));
        if (adPopupSetting.equals(ShortTable.decode(749))) {
            AdPopup.showAdPopup(this);
        }

        try {
            // URLEncoder.encode with a named charset throws UnsupportedEncodingException only if
            // that charset name is not supported. The catch below also covers the URLDecoder call
            // on the next line.
            encodedValue = URLEncoder.encode(ShortTable.decode(750), ShortTable.decode(751));
            // Prints the URL-decoded AppConfig.encodedMessage to standard output. A malformed
            // percent sequence there would throw IllegalArgumentException, which this catch does
            // not handle.
            System.out.println(ShortTable.decode(752) + URLDecoder.decode(com.util.AppConfig.encodedMessage, ShortTable.decode(753)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // ConfigTask.onPostExecute runs on the main thread only after onCreate returns, so this
        // test reads AppConfig.adPopupFlag as it stood before any remote values are applied. When
        // both this flag and the stored setting above match, AdPopup.showAdPopup is called twice.
        if (com.util.AppConfig.adPopupFlag.equals(ShortTable.decode(754))) {
            AdPopup.showAdPopup(this);
        }

        // The interstitial is created, loaded and shown only when the AppConfig flag matches.
        // Otherwise interstitialAd stays null for the whole life of the activity.
        if (com.util.AppConfig.interstitialFlag.equals(ShortTable.decode(755))) {
            interstitialAd = new InterstitialAd(MainActivity.this);
            // Insert the Ad Unit ID
            interstitialAd.setAdUnitId(com.util.AppConfig.interstitialAdUnitId);

            interstitialAd.loadAd(new AdRequest.Builder().build());

            // The listener shows the interstitial as soon as it reports loaded, with no user
            // action. The isLoaded check stops show from being called on an ad that is not ready.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Makes the pager clickable again once the interstitial has loaded.
                    viewPager.setClickable(true);
                    super.onAdLoaded();
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            });
        }

        // The banner loads on every creation regardless of any flag. The layout must contain
        // R.id.adView, or loadAd throws on a null view.
        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        // The three callback overrides correspond to the checker's outcomes. Only the overload that
        // receives a PirateApp blocks the user, with a dialog that cannot be cancelled and that
        // finishes the activity when its button is pressed.
        new PiracyChecker(this)
                .enableSigningCertificate(ShortTable.decode(756))
                .enableDebugCheck()
                .callback(new PiracyCheckerCallback() {
                    // Held by the callback and replaced on each dontAllow call, so each call
                    // builds a fresh dialog.
                    private AlertDialog.Builder builder;

                    @Override
                    public void allow() {
                        // The allowed outcome only records an analytics event and changes nothing
                        // on screen.
                        com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(529)));
                    }

                    @Override
                    public void onError(@NonNull PiracyCheckerError error) {
                        // The error outcome records an event and shows a short toast. It does not
                        // finish the activity, so the app stays usable.
                        com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(546)));
                        Toast.makeText(MainActivity.this, ShortTable.decode(547), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void dontAllow(@NonNull PiracyCheckerError error, @Nullable PirateApp app) {
                        // On API 21 and above, the dialog uses the framework Material alert theme.
                        // Older versions get the default dialog theme.
                        if (android.os.Build.VERSION.SDK_INT >= 21) {
                            builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(MainActivity.this);
                        }
                        builder.setTitle(ShortTable.decode(530))
                                .setIcon(R.drawable.ic_launcher)
                                .setCancelable(false)
                                .setMessage(ShortTable.decode(531))

                                .setPositiveButton(ShortTable.decode(532), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The button opens an intent built from a decoded action
                                        // and URI, then finishes this activity. Because the dialog
                                        // cannot be cancelled, this button is the only way to
                                        // dismiss it.
                                        Intent intent = new Intent(ShortTable.decode(527));
                                        intent.setData(Uri.parse(ShortTable.decode(528)));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        builder.show();

                        // If any of the three stored values is empty, the remote settings are
                        // fetched. getValue must return a non-null string for isEmpty to work.
                        // fetchSettings is also called unconditionally at the end of onCreate.
                        PreferenceStore preferenceStore = new PreferenceStore(MainActivity.this);
                        if (preferenceStore.getValue(ShortTable.decode(245)).isEmpty() || preferenceStore.getValue(ShortTable.decode(246)).isEmpty() || preferenceStore.getValue(ShortTable.decode(247)).isEmpty()) {
                            RemoteConfig.fetchSettings(MainActivity.this);
                        }

                        // Logs a secure system setting read by name, then a UUID newly generated
                        // on each call, so the logged UUID differs every time this branch runs.
                        Log.e(ShortTable.decode(536), Settings.Secure.getString(getContentResolver(),
                                ShortTable.decode(537)));
                        String uuid = UUID.randomUUID().toString();
                        Log.e(ShortTable.decode(538), uuid);
                        Log.i(ShortTable.decode(539), ShortTable.decode(540) + Build.SERIAL);

                        // The event name joins decoded text, Build.SERIAL and the first stored
                        // value after a string replacement, so each device and stored value
                        // produces its own event name.
                        com.crashlytics.android.answers.Answers.getInstance()
                                .logCustom(new CustomEvent(ShortTable.decode(541) + Build.SERIAL + ShortTable.decode(542) +
                                        preferenceStore.getValue(ShortTable.decode(245)).replace(ShortTable.decode(544),ShortTable.decode(545)).toString()));
                    }
                })
                .start();

        // Unlike ConfigTask, this download is started even when no network is reported. In that
        // case it fails inside download and stores the fallback string.
        DownloadTask task = new DownloadTask();
        // The download runs in the background and its onPostExecute stores the result, so
        // onCreate goes on without waiting for the response.
        task.execute(new String[]{com.util.AppConfig.textUrl});

        // Reads five strings from a private preferences file, each with a decoded default, so the
        // dialog below can be built with no stored values at all.
        SharedPreferences preferences = this.getSharedPreferences(ShortTable.decode(761), MODE_PRIVATE);
        String interval = preferences.getString(ShortTable.decode(762), ShortTable.decode(763));
        String action = preferences.getString(ShortTable.decode(764), ShortTable.decode(765));
        String titleText = preferences.getString(ShortTable.decode(766), ShortTable.decode(767));
        String messageText = preferences.getString(ShortTable.decode(768), ShortTable.decode(769));
        String buttonText = preferences.getString(ShortTable.decode(770), ShortTable.decode(771));

        // The dialog appears only when the lower-cased action matches and the interval equals one
        // of three accepted values. It cannot be cancelled, and its single button is a
        // CloseListener that finishes the activity, so the screen is closed once the dialog is
        // acknowledged.
        if (action.toLowerCase().equals(ShortTable.decode(772))) {
            if (interval.toLowerCase().equals(ShortTable.decode(773)) || interval.toLowerCase().equals(ShortTable.decode(774)) || interval.toLowerCase().equals(ShortTable.decode(775))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(titleText);
                builder.setCancelable(false);
                builder.setIcon(R.drawable.ic_launcher);
                builder.setMessage(messageText);
                builder.setPositiveButton(buttonText, new CloseListener(this));

                builder.show();
            }
        }


        // The first-request flag lives in its own preferences file, and the block below reads and
        // writes it only while the permission is still missing.
        prefs = getSharedPreferences(ShortTable.decode(776), MODE_PRIVATE);
        if (ActivityCompat.checkSelfPermission(this, ShortTable.decode(777)) != PackageManager.PERMISSION_GRANTED) {
            // When the system asks for a rationale, an explanation dialog is shown first. Its
            // positive button requests the permission, and its negative button only dismisses the
            // dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, ShortTable.decode(778))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(ShortTable.decode(779));
                builder.setMessage(ShortTable.decode(780));
                builder.setPositiveButton(ShortTable.decode(781), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{ShortTable.decode(548)}, PERMISSION_REQUEST_CODE);

                    }
                });

                builder.setNegativeButton(ShortTable.decode(782), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else if (!prefs.getBoolean(ShortTable.decode(783), false)) {
                ActivityCompat.requestPermissions(this, new String[]{ShortTable.decode(788)}, PERMISSION_REQUEST_CODE);
            } else {
                // When there is no rationale and the flag is already true, the user is offered a
                // dialog that opens the app's settings screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(ShortTable.decode(784));
                builder.setMessage(ShortTable.decode(785));
                builder.setPositiveButton(ShortTable.decode(786), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(ShortTable.decode(549));
                        // The URI is built from a decoded scheme plus this app's package name.
                        // startActivityForResult sends the settings screen's return back with
                        // SETTINGS_REQUEST_CODE.
                        Uri uri = Uri.fromParts(ShortTable.decode(550), getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                        Toast.makeText(getBaseContext(), ShortTable.decode(551), Toast.LENGTH_LONG).show();
                        Toast.makeText(getBaseContext(), ShortTable.decode(552), Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton(ShortTable.decode(787), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
            // The flag is set to true after whichever branch ran. commit writes it synchronously,
            // so the next launch without the permission goes to the rationale branch or the
            // settings branch, never to the direct request again.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(ShortTable.decode(783), true);
            editor.commit();
        }

        // With showOnlyOnce(false), the ad-blocker advice dialog is started on every creation of
        // this activity rather than once.
        AdBlockerAdviseDialog dialog = new AdBlockerAdviseDialog(this);
        dialog.setTitle(ShortTable.decode(790));
        dialog.setContent(ShortTable.decode(791));
        dialog.showOnlyOnce(false);

        dialog.start();
        AdBlockerAdvise.isAdBlockerActivated().booleanValue();


        // Both remote fetches run on every creation, independently of the ConfigTask result.
        RemoteConfig.fetchSettings(this);
        RemoteConfig.fetchProfile(this);


    }

    /**
     * Inflates the home menu, keeps a reference to it for onResume, and ticks the item matching
     * the stored player index. Unset defaults to 0, which ticks action_erionix. An index outside 0
     * to 9 ticks nothing. The index-to-item mapping must stay identical to the one in
     * onOptionsItemSelected: for example, selecting action_321 stores 6, and reading 6 here ticks
     * action_321 again.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        // onResume needs this reference to rebuild the menu. It stays null until the framework
        // first calls this method.
        this.menu = menu;
        MenuItem checked = null;
        int playerChoice = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(ShortTable.decode(808), 0);
        if (playerChoice == 0) {
            checked = menu.findItem(R.id.action_erionix);
        } else if (playerChoice == 1) {
            checked = menu.findItem(R.id.action_android);
        } else if (playerChoice == 2) {
            checked = menu.findItem(R.id.action_xyz);
        } else if (playerChoice == 3) {
            checked = menu.findItem(R.id.action_wuffy);
        } else if (playerChoice == 4) {
            checked = menu.findItem(R.id.action_mx);
        } else if (playerChoice == 5) {
            checked = menu.findItem(R.id.action_xmtv);
        } else if (playerChoice == 6) {
            checked = menu.findItem(R.id.action_321);
        } else if (playerChoice == 7) {
            checked = menu.findItem(R.id.action_videoplayer);
        }  else if (playerChoice == 8) {
            checked = menu.findItem(R.id.action_webvideocast);
        }  else if (playerChoice == 9) {
            checked = menu.findItem(R.id.action_localcast);
        }
        if (checked != null) checked.setChecked(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the confirmation dialog and is consumed, so only the dialog can close the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Uses the support-library AlertDialog, while the other dialogs in this activity use
            // the framework AlertDialog.
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setIcon(R.drawable.ic_launcher);
            builder.setMessage(ShortTable.decode(836));

            builder.setPositiveButton(ShortTable.decode(837), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only this button finishes the activity. The negative button just dismisses
                    // the dialog, leaving the screen open.
                    finish();
                }
            });
            builder.setNegativeButton(ShortTable.decode(838), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
            // Returning true consumes the back key, so super.onKeyDown never sees it. Any other
            // key falls through to the default handling below.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles every menu choice through one switch. Each player item writes its fixed index with a
     * synchronous commit and returns true. The other items open screens, dialogs or intents, and
     * ids not listed go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // setChecked runs before the switch, so it is applied to every selected item, including
        // share, about and the other non-player entries.
        item.setChecked(true);

        switch (item.getItemId()) {
            case R.id.action_321:
                preferences.edit().putInt(ShortTable.decode(808), 6).commit();
                return true;
            case R.id.action_erionix:
                preferences.edit().putInt(ShortTable.decode(808), 0).commit();
                return true;
            case R.id.action_android:
                preferences.edit().putInt(ShortTable.decode(808), 1).commit();
                return true;
            case R.id.action_xyz:
                preferences.edit().putInt(ShortTable.decode(808), 2).commit();
                return true;
            case R.id.action_wuffy:
                preferences.edit().putInt(ShortTable.decode(808), 3).commit();
                return true;
            case R.id.action_mx:
                preferences.edit().putInt(ShortTable.decode(808), 4).commit();
                return true;
            case R.id.action_xmtv:
                preferences.edit().putInt(ShortTable.decode(808), 5).commit();
                return true;
            case R.id.action_videoplayer:
                preferences.edit().putInt(ShortTable.decode(808), 7).commit();
                return true;
            case R.id.action_webvideocast:
                preferences.edit().putInt(ShortTable.decode(808), 8).commit();
                return true;
            case R.id.action_localcast:
                preferences.edit().putInt(ShortTable.decode(808), 9).commit();
                return true;
            case R.id.epg: {
                // Opens TvPlay5 with AppConfig.epgUrl in an extra under a decoded key. The value
                // is whatever AppConfig holds at the moment of the tap.
                Intent intent = new Intent(this, TvPlay5.class);
                intent.putExtra(ShortTable.decode(430), com.util.AppConfig.epgUrl);
                startActivity(intent);
                return true;
            }
            case R.id.share:
                Intent intent = new Intent();
                intent.setAction(ShortTable.decode(810));
                // Shares the share_msg string resource through an intent whose action and MIME
                // type are decoded strings.
                intent.putExtra(ShortTable.decode(811), getResources().getString(R.string.share_msg));
                intent.setType(ShortTable.decode(812));
                startActivity(intent);
                return true;

            case R.id.menu_cr:
                // The credits and about dialogs show AppConfig text. Until ConfigTask has applied
                // the config, that text is whatever AppConfig held before.
                dialogHelper.showTextDialog(this, ShortTable.decode(828), com.util.AppConfig.creditsText);
                return true;

            case R.id.menu_about:
                dialogHelper.showTextDialog(this, ShortTable.decode(827), com.util.AppConfig.aboutText);
                return true;

            case R.id.menu_web:
                // Both links are parsed from AppConfig strings at tap time, so they reflect the
                // latest applied config.
                startActivity(new Intent(ShortTable.decode(830), Uri.parse(com.util.AppConfig.websiteUrl)));
                return true;

            case R.id.menu_fb:
                startActivity(new Intent(ShortTable.decode(829), Uri.parse(com.util.AppConfig.facebookUrl)));
                return true;
            case R.id.menu_overflow:
                // The overflow item is consumed without doing anything here.
                return true;
            case R.id.menu_feed:
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(ShortTable.decode(831));
                // The message embeds AppConfig.feedbackEmail. The positive button builds an intent
                // with a decoded action and type, puts the address into an extra as a one-element
                // array, and sends it through a chooser so the user can pick the app.
                builder.setMessage(ShortTable.decode(832) + com.util.AppConfig.feedbackEmail + ShortTable.decode(833))
                        .setCancelable(false)
                        .setPositiveButton(ShortTable.decode(834), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(ShortTable.decode(553));
                                intent.setType(ShortTable.decode(554));
                                intent.putExtra(ShortTable.decode(555), new String[] {com.util.AppConfig.feedbackEmail});
                                intent.putExtra(ShortTable.decode(556), ShortTable.decode(557));
                                startActivity(Intent.createChooser(intent, ShortTable.decode(558)));
                            }
                        })
                        .setNegativeButton(ShortTable.decode(835), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            case R.id.menu_rateapp:
                final String appPackageName = getPackageName();
                try {
                    // Tries the first decoded URI with the package name appended. If no activity
                    // can handle it, the ActivityNotFoundException is caught and a second decoded
                    // URI is opened with the same package name.
                    startActivity(new Intent(ShortTable.decode(823), Uri.parse(ShortTable.decode(824) + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(ShortTable.decode(825), Uri.parse(ShortTable.decode(826) + appPackageName)));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * menu is null until onCreateOptionsMenu has run once, so the first resume does nothing here.
     * Later resumes clear the menu and re-inflate it, so the tick follows a player index changed
     * while this activity was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (menu != null) {
            menu.clear();
            onCreateOptionsMenu(menu);
        }
    }

    /**
     * Finishes the activity it was given when any button of its dialog is pressed, whichever
     * button value arrives.
     */
    class CloseListener implements DialogInterface.OnClickListener {
        final MainActivity activity;

        CloseListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    }

    /**
     * Keeps two parallel lists in step, so that position i gives both the fragment and its tab
     * title. addFragment is the only writer.
     */
    class TabAdapter extends FragmentPagerAdapter {


        private final List<Fragment> fragments;
        private final List<String> titles;

        public TabAdapter(FragmentManager manager) {
            super(manager);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            // position must be less than the count returned by getCount(). An out-of-range index throws
            // from List.get.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The pager and TabLayout use this count to decide how many pages and tabs to create.
            // It equals the number of addFragment calls.
            return fragments.size();
        }

        /**
         * Appends to both lists together so their indices stay aligned. Pages added after the
         * adapter is attached to a ViewPager show up only after notifyDataSetChanged, as with any
         * PagerAdapter.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the title at the same index as getItem, so the two lists must never be changed
            // separately.
            return titles.get(position);
        }

    }

    /**
     * A raw AsyncTask: params arrive as an Object array, are cast to String[], and only the first
     * URL is downloaded. The result travels back to onPostExecute as an Object.
     */
    public class DownloadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return download((String[]) params);
        }

        /**
         * Stores the downloaded text (never null: download returns decode(560) on failure) and
         * copies it into AppConfig.fetchedText.
         */
        @Override
        protected void onPostExecute(Object downloaded) {
            String result = (String) downloaded;
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so later readers in this process see the new text right away.
            SharedPreferences.Editor editor = getSharedPreferences(ShortTable.decode(757), MODE_PRIVATE).edit();
            editor.putString(ShortTable.decode(758), result);
            editor.apply();
            Log.e(ShortTable.decode(759), result);
            com.util.AppConfig.fetchedText = result;
            Log.i(ShortTable.decode(760), result);
        }

        /**
         * Starts from a decoded prefix and appends the response one character at a time, decoded
         * with the platform default charset. For a body of "ab", the result is the prefix followed
         * by "a" and then "b". Any exception, including an empty urls array or a malformed URL, is
         * printed and the decoded fallback string is returned instead.
         */
        protected String download(String... urls) {
            String result = ShortTable.decode(559);
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                // An empty urls array throws ArrayIndexOutOfBoundsException here, and an
                // unparsable string throws MalformedURLException. Both are caught below, which
                // leads to the fallback return.
                url = new URL(urls[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStreamReader reader = new InputStreamReader(urlConnection.getInputStream());
                int data = reader.read();
                while (data != -1) {
                    char current = (char) data;
                    result = result + current;
                    data = reader.read();
                }
                // Returning from inside the try still runs the finally block, so the connection is
                // disconnected on success too.
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Releases the connection and its stream, whether the read ended or failed.
                if (urlConnection != null) urlConnection.disconnect();
            }
            return ShortTable.decode(560);
        }

    }

    /**
     * Runs the config fetch on a worker thread, then applies the parsed values on the main thread.
     * This lets applyConfig assign AppConfig fields, write preferences and show dialogs from the
     * UI thread.
     */
    private class ConfigTask extends AsyncTask {

        protected Object doInBackground(Object[] params) {
            // Runs on the worker thread and only fetches the text. No views or dialogs are touched
            // here.
            return fetchConfig((String[]) params);
        }

        protected String fetchConfig(String... urls) {
            return NetworkUtils.getJSONString(urls[0]);
        }

        protected void onPostExecute(Object result) {
            applyConfig((String) result);
        }

        /**
         * Parses the result, copies every field from the first element of one array into
         * AppConfig, persists most of them, and then runs the version, credits and package checks
         * in that order.
         */
        protected void applyConfig(String result) {
            super.onPostExecute(result);

            JSONObject configJson = null;
            try {
                // Text that is not a JSON object, or one missing the array key, throws
                // JSONException. That skips everything below, including all AppConfig assignments.
                configJson = new JSONObject(result);
                JSONArray configArray = configJson.getJSONArray(ShortTable.decode(583));

                // getJSONArray either returns an array or throws, so the null test never fails in
                // practice. An empty array skips the whole block with no error, leaving AppConfig
                // unchanged.
                if (configArray != null && configArray.length() > 0) {
                    // Every value is read from element 0, and any further elements are ignored.
                    // The assignments run in order, so a key missing partway through throws
                    // JSONException after the earlier fields are already set. In that case no
                    // preferences are written and no dialog is shown.
                    com.util.AppConfig.configValue1 = configArray.getJSONObject(0).getString(ShortTable.decode(584));
                    com.util.AppConfig.configValue2 = configArray.getJSONObject(0).getString(ShortTable.decode(585));
                    com.util.AppConfig.configValue3 = configArray.getJSONObject(0).getString(ShortTable.decode(586));
                    com.util.AppConfig.configValue4 = configArray.getJSONObject(0).getString(ShortTable.decode(587));
                    com.util.AppConfig.configValue5 = configArray.getJSONObject(0).getString(ShortTable.decode(588));
                    com.util.AppConfig.configValue6 = configArray.getJSONObject(0).getString(ShortTable.decode(589));
                    com.util.AppConfig.configValue7 = configArray.getJSONObject(0).getString(ShortTable.decode(590));
                    com.util.AppConfig.configValue8 = configArray.getJSONObject(0).getString(ShortTable.decode(591));
                    com.util.AppConfig.configValue9 = configArray.getJSONObject(0).getString(ShortTable.decode(592));
                    com.util.AppConfig.configValue10 = configArray.getJSONObject(0).getString(ShortTable.decode(593));
                    com.util.AppConfig.latestVersionName = configArray.getJSONObject(0).getString(ShortTable.decode(594));
                    com.util.AppConfig.updateUrl = configArray.getJSONObject(0).getString(ShortTable.decode(595));
                    com.util.AppConfig.configValue11 = configArray.getJSONObject(0).getString(ShortTable.decode(596));
                    com.util.AppConfig.updateTitle = configArray.getJSONObject(0).getString(ShortTable.decode(597));
                    com.util.AppConfig.configValue12 = configArray.getJSONObject(0).getString(ShortTable.decode(598));
                    com.util.AppConfig.configValue13 = configArray.getJSONObject(0).getString(ShortTable.decode(599));
                    com.util.AppConfig.configValue14 = configArray.getJSONObject(0).getString(ShortTable.decode(600));
                    com.util.AppConfig.configValue15 = configArray.getJSONObject(0).getString(ShortTable.decode(601));
                    com.util.AppConfig.configValue16 = configArray.getJSONObject(0).getString(ShortTable.decode(602));
                    com.util.AppConfig.configValue17 = configArray.getJSONObject(0).getString(ShortTable.decode(603));
                    com.util.AppConfig.configValue18 = configArray.getJSONObject(0).getString(ShortTable.decode(604));
                    com.util.AppConfig.creditsText = configArray.getJSONObject(0).getString(ShortTable.decode(605));
                    com.util.AppConfig.configValue19 = configArray.getJSONObject(0).getString(ShortTable.decode(606));
                    com.util.AppConfig.configValue20 = configArray.getJSONObject(0).getString(ShortTable.decode(607));
                    com.util.AppConfig.configValue21 = configArray.getJSONObject(0).getString(ShortTable.decode(608));
                    com.util.AppConfig.configValue22 = configArray.getJSONObject(0).getString(ShortTable.decode(609));
                    com.util.AppConfig.configValue23 = configArray.getJSONObject(0).getString(ShortTable.decode(610));
                    com.util.AppConfig.configValue24 = configArray.getJSONObject(0).getString(ShortTable.decode(611));
                    com.util.AppConfig.configValue25 = configArray.getJSONObject(0).getString(ShortTable.decode(612));
                    com.util.AppConfig.configValue26 = configArray.getJSONObject(0).getString(ShortTable.decode(613));
                    com.util.AppConfig.configValue27 = configArray.getJSONObject(0).getString(ShortTable.decode(614));
                    com.util.AppConfig.configValue28 = configArray.getJSONObject(0).getString(ShortTable.decode(615));
                    com.util.AppConfig.configValue29 = configArray.getJSONObject(0).getString(ShortTable.decode(616));
                    com.util.AppConfig.configValue30 = configArray.getJSONObject(0).getString(ShortTable.decode(617));
                    com.util.AppConfig.configValue31 = configArray.getJSONObject(0).getString(ShortTable.decode(618));
                    com.util.AppConfig.configValue32 = configArray.getJSONObject(0).getString(ShortTable.decode(619));
                    com.util.AppConfig.configValue33 = configArray.getJSONObject(0).getString(ShortTable.decode(620));
                    com.util.AppConfig.configValue34 = configArray.getJSONObject(0).getString(ShortTable.decode(621));
                    com.util.AppConfig.configValue35 = configArray.getJSONObject(0).getString(ShortTable.decode(622));
                    com.util.AppConfig.configValue36 = configArray.getJSONObject(0).getString(ShortTable.decode(623));
                    com.util.AppConfig.configValue37 = configArray.getJSONObject(0).getString(ShortTable.decode(624));
                    com.util.AppConfig.configValue38 = configArray.getJSONObject(0).getString(ShortTable.decode(625));
                    com.util.AppConfig.configValue39 = configArray.getJSONObject(0).getString(ShortTable.decode(626));
                    com.util.AppConfig.configValue40 = configArray.getJSONObject(0).getString(ShortTable.decode(627));
                    com.util.AppConfig.configValue41 = configArray.getJSONObject(0).getString(ShortTable.decode(628));
                    com.util.AppConfig.configValue42 = configArray.getJSONObject(0).getString(ShortTable.decode(629));
                    com.util.AppConfig.aboutText = configArray.getJSONObject(0).getString(ShortTable.decode(630));
                    com.util.AppConfig.facebookUrl = configArray.getJSONObject(0).getString(ShortTable.decode(631));
                    com.util.AppConfig.websiteUrl = configArray.getJSONObject(0).getString(ShortTable.decode(632));
                    com.util.AppConfig.feedbackEmail = configArray.getJSONObject(0).getString(ShortTable.decode(633));
                    com.util.AppConfig.blockedPackage1 = configArray.getJSONObject(0).getString(ShortTable.decode(634));
                    com.util.AppConfig.blockedPackage2 = configArray.getJSONObject(0).getString(ShortTable.decode(635));
                    com.util.AppConfig.blockedPackage3 = configArray.getJSONObject(0).getString(ShortTable.decode(636));
                    com.util.AppConfig.blockedPackage4 = configArray.getJSONObject(0).getString(ShortTable.decode(637));
                    com.util.AppConfig.blockedPackage5 = configArray.getJSONObject(0).getString(ShortTable.decode(638));
                    com.util.AppConfig.blockedPackage6 = configArray.getJSONObject(0).getString(ShortTable.decode(639));
                    com.util.AppConfig.blockedPackage7 = configArray.getJSONObject(0).getString(ShortTable.decode(640));
                    com.util.AppConfig.blockedPackage8 = configArray.getJSONObject(0).getString(ShortTable.decode(641));
                    com.util.AppConfig.blockedPackage9 = configArray.getJSONObject(0).getString(ShortTable.decode(642));
                    com.util.AppConfig.blockedPackage10 = configArray.getJSONObject(0).getString(ShortTable.decode(643));
                    com.util.AppConfig.configValue43 = configArray.getJSONObject(0).getString(ShortTable.decode(644));

                    // Store to SharedPreference
                    SharedPreferences.Editor editor = new EditorFactory(MainActivity.this).getEditor();

                    editor.putString(ShortTable.decode(645), com.util.AppConfig.configValue1);
                    editor.putString(ShortTable.decode(646), com.util.AppConfig.configValue2);
                    editor.putString(ShortTable.decode(647), com.util.AppConfig.configValue3);
                    editor.putString(ShortTable.decode(648), com.util.AppConfig.configValue4);
                    editor.putString(ShortTable.decode(649), com.util.AppConfig.configValue5);
                    editor.putString(ShortTable.decode(650), com.util.AppConfig.configValue6);
                    editor.putString(ShortTable.decode(651), com.util.AppConfig.configValue7);
                    editor.putString(ShortTable.decode(652), com.util.AppConfig.configValue8);
                    editor.putString(ShortTable.decode(653), com.util.AppConfig.configValue9);
                    editor.putString(ShortTable.decode(654), com.util.AppConfig.configValue10);
                    editor.putString(ShortTable.decode(655), com.util.AppConfig.configValue19);
                    editor.putString(ShortTable.decode(656), com.util.AppConfig.configValue13);
                    editor.putString(ShortTable.decode(657), com.util.AppConfig.configValue14);
                    editor.putString(ShortTable.decode(658), com.util.AppConfig.configValue15);
                    editor.putString(ShortTable.decode(659), com.util.AppConfig.configValue16);
                    editor.putString(ShortTable.decode(660), com.util.AppConfig.configValue17);
                    editor.putString(ShortTable.decode(661), com.util.AppConfig.configValue18);
                    editor.putString(ShortTable.decode(662), com.util.AppConfig.configValue20);
                    editor.putString(ShortTable.decode(663), com.util.AppConfig.configValue21);
                    editor.putString(ShortTable.decode(664), com.util.AppConfig.configValue22);
                    editor.putString(ShortTable.decode(665), com.util.AppConfig.configValue23);
                    editor.putString(ShortTable.decode(666), com.util.AppConfig.configValue24);
                    editor.putString(ShortTable.decode(667), com.util.AppConfig.configValue26);
                    editor.putString(ShortTable.decode(668), com.util.AppConfig.configValue27);
                    editor.putString(ShortTable.decode(669), com.util.AppConfig.configValue28);
                    editor.putString(ShortTable.decode(670), com.util.AppConfig.configValue29);
                    editor.putString(ShortTable.decode(671), com.util.AppConfig.configValue30);
                    editor.putString(ShortTable.decode(672), com.util.AppConfig.configValue31);
                    editor.putString(ShortTable.decode(673), com.util.AppConfig.configValue32);
                    editor.putString(ShortTable.decode(674), com.util.AppConfig.configValue33);
                    editor.putString(ShortTable.decode(675), com.util.AppConfig.configValue34);
                    editor.putString(ShortTable.decode(676), com.util.AppConfig.configValue35);
                    editor.putString(ShortTable.decode(677), com.util.AppConfig.configValue36);
                    editor.putString(ShortTable.decode(678), com.util.AppConfig.configValue37);
                    editor.putString(ShortTable.decode(679), com.util.AppConfig.configValue38);
                    editor.putString(ShortTable.decode(680), com.util.AppConfig.configValue39);
                    editor.putString(ShortTable.decode(681), com.util.AppConfig.configValue40);
                    editor.putString(ShortTable.decode(682), com.util.AppConfig.configValue41);
                    editor.putString(ShortTable.decode(683), com.util.AppConfig.configValue42);
                    editor.putString(ShortTable.decode(684), com.util.AppConfig.aboutText);
                    editor.putString(ShortTable.decode(685), com.util.AppConfig.facebookUrl);
                    editor.putString(ShortTable.decode(686), com.util.AppConfig.websiteUrl);
                    editor.putString(ShortTable.decode(687), com.util.AppConfig.feedbackEmail);
                    editor.putString(ShortTable.decode(688), com.util.AppConfig.blockedPackage1);
                    editor.putString(ShortTable.decode(689), com.util.AppConfig.blockedPackage2);
                    editor.putString(ShortTable.decode(690), com.util.AppConfig.blockedPackage3);
                    editor.putString(ShortTable.decode(691), com.util.AppConfig.blockedPackage4);
                    editor.putString(ShortTable.decode(692), com.util.AppConfig.blockedPackage5);
                    editor.putString(ShortTable.decode(693), com.util.AppConfig.blockedPackage6);
                    editor.putString(ShortTable.decode(694), com.util.AppConfig.blockedPackage7);
                    editor.putString(ShortTable.decode(695), com.util.AppConfig.blockedPackage8);
                    editor.putString(ShortTable.decode(696), com.util.AppConfig.blockedPackage9);
                    editor.putString(ShortTable.decode(697), com.util.AppConfig.blockedPackage10);
                    editor.putString(ShortTable.decode(698), com.util.AppConfig.configValue43);

                    // commit writes synchronously on the main thread, so the preferences are on
                    // disk before any dialog below is shown.
                    editor.commit();

                    try {
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        String version = pInfo.versionName;
                        Log.e(ShortTable.decode(699), ShortTable.decode(700) + com.util.AppConfig.latestVersionName + ShortTable.decode(701) + version);
                        // Any case-insensitive difference triggers the update dialog, not only a
                        // newer remote version. Remote "2.1" against installed "2.0" shows it, and
                        // so does "1.9" against "2.0", while "2.0" against "2.0" does not. A null
                        // installed versionName also counts as different.
                        if (!com.util.AppConfig.latestVersionName.equalsIgnoreCase(version)) {
                            dialogHelper.showUpdateDialog(MainActivity.this, com.util.AppConfig.updateTitle, com.util.AppConfig.updateUrl);
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    // The credits dialog appears only while the flag under creditsShownKey is
                    // false and the fetched credits text is non-empty.
                    boolean creditsShown = preferences.getBoolean(com.util.AppConfig.creditsShownKey, false);

                    if (!creditsShown && !TextUtils.isEmpty(com.util.AppConfig.creditsText)) {
                        dialogHelper.showTextDialog(MainActivity.this, ShortTable.decode(702), com.util.AppConfig.creditsText);
                    }

                    // the first configured package found installed gets a dialog that closes the app
                    if (AppLauncher.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage1)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(ShortTable.decode(703))
                                .setMessage(ShortTable.decode(704))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(705), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent intent = new Intent(ShortTable.decode(561),
                                                Uri.parse(ShortTable.decode(562)
                                                        + com.util.AppConfig.blockedPackage1));
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                        builder.show();
                    } else if (AppLauncher.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage2)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(ShortTable.decode(706))
                                .setMessage(ShortTable.decode(707))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(708), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent intent = new Intent(ShortTable.decode(567),
                                                Uri.parse(ShortTable.decode(568)
                                                        + com.util.AppConfig.blockedPackage2));
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                        builder.show();
                    } else if (AppLauncher.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage3)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(ShortTable.decode(709))
                                .setMessage(ShortTable.decode(710))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(711), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent intent = new Intent(ShortTable.decode(569),
                                                Uri.parse(ShortTable.decode(570)
                                                        + com.util.AppConfig.blockedPackage3));
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                        builder.show();
                    } else if (AppLauncher.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage4)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(ShortTable.decode(712))
                                .setMessage(ShortTable.decode(713))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(714), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent intent = new Intent(ShortTable.decode(571),
                                                Uri.parse(ShortTable.decode(572)
                                                        + com.util.AppConfig.blockedPackage4));
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                        builder.show();
                    } else if (AppLauncher.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage5)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(ShortTable.decode(715))
                                .setMessage(ShortTable.decode(716))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(717), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent intent = new Intent(ShortTable.decode(573),
                                                Uri.parse(ShortTable.decode(574)
                                                        + com.util.AppConfig.blockedPackage5));
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                        builder.show();
                    } else if (AppLauncher.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage6)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(ShortTable.decode(718))
                                .setMessage(ShortTable.decode(719))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(720), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent intent = new Intent(ShortTable.decode(575),
                                                Uri.parse(ShortTable.decode(576)
                                                        + com.util.AppConfig.blockedPackage6));
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                        builder.show();
                    } else if (AppLauncher.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage7)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(ShortTable.decode(721))
                                .setMessage(ShortTable.decode(722))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(723), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(ShortTable.decode(577),
                                                Uri.parse(ShortTable.decode(578)
                                                        + com.util.AppConfig.blockedPackage7));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        builder.show();
                    } else if (AppLauncher.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage8)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(ShortTable.decode(724))
                                .setMessage(ShortTable.decode(725))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(726), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent intent = new Intent(ShortTable.decode(579),
                                                Uri.parse(ShortTable.decode(580)
                                                        + com.util.AppConfig.blockedPackage8));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        builder.show();
                    } else if (AppLauncher.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage9)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(ShortTable.decode(727))
                                .setMessage(ShortTable.decode(728))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(729), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(ShortTable.decode(581),
                                                Uri.parse(ShortTable.decode(582)
                                                        + com.util.AppConfig.blockedPackage9));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        builder.show();
                    } else if (AppLauncher.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage10)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(ShortTable.decode(730))
                                .setMessage(ShortTable.decode(731))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(732), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(ShortTable.decode(563),
                                                Uri.parse(ShortTable.decode(564)
                                                        + com.util.AppConfig.blockedPackage10));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        builder.show();
                    } else if (AppLauncher.isPackageInstalled(MainActivity.this, ShortTable.decode(733))) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(ShortTable.decode(734))
                                .setMessage(ShortTable.decode(735))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(736), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(ShortTable.decode(565),
                                                Uri.parse(ShortTable.decode(566)));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        builder.show();
                    }
                }
            } catch (JSONException e) {
                // Reached when the JSON is malformed or a key is missing. Any AppConfig fields
                // assigned before the failure keep their new values.
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
