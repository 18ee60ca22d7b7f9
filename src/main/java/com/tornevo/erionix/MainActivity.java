/*
 * Runs the app's main screen. It builds a tabbed pager of fragments, loads a banner ad and, when a
 * flag allows, an interstitial, and starts two background tasks: one downloads a JSON config into
 * the static com.util.AppConfig fields and preferences, the other stores a fetched text. It also
 * runs a PiracyChecker signing-certificate and debug check and walks the user through a permission
 * request. Many dialogs depend on stored preferences or on fields that ConfigFetchTask writes
 * after onCreate has returned. The options menu keeps a player choice as an int from 0 to 9, which
 * onOptionsItemSelected writes and onCreateOptionsMenu reads back to check one item.
 */
package com.tornevo.erionix;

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

import com.crashlytics.android.answers.CustomEvent;
import com.crypto.Crypto;
import com.app.ads.RemoteConfig;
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
import com.settings.EditorFactory;
import com.storage.prefs.PreferenceStore;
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
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. saveLicenseRecord adds it
     * to the current time to get an expiry stamp.
     */
    public static final long ONE_WEEK_MS = 604800000;

    /**
     * Passed to ActivityCompat.requestPermissions in both request paths of onCreate, so the result
     * callback can tell this request apart.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Passed to startActivityForResult when the user is sent to this app's settings page, so the
     * returning result can be matched to that launch.
     */
    private static final int SETTINGS_REQUEST_CODE = 101;
    GoogleCloudMessaging gcm;
    public static final String KEY_A = ShortTable.decode(839);
    public static final String KEY_B = ShortTable.decode(840);
    private static final String KEY_C = ShortTable.decode(841);
    private static final String KEY_D = ShortTable.decode(842);
    public static final String KEY_E = ShortTable.decode(843);
    /**
     * Static, so it outlives this activity instance and other classes can read it. onCreate sets
     * it to a URL-encoded fixed string.
     */
    public static String encodedValue;
    private Display displayMode = Display.DIALOG;
    public static String keyF = ShortTable.decode(844);
    LinearLayout bannerLayout;
    RelativeLayout overlayLayout;
    FrameLayout frameLayout;

    /**
     * Icons for the default layout. setupTabIcons applies only the first three, to tabs 0 to 2 in
     * order.
     */
    private int[] tabIcons = {
            R.drawable.ic_launcher,
            R.drawable.webtv,
            R.drawable.filma,
            R.drawable.onetv
    };

    /**
     * Icons for the alternate layout. All four are applied, index i to tab i, so that layout needs
     * at least four tabs.
     */
    private int[] tabIconsAlt = {
            R.drawable.sportlive,
            R.drawable.ic_launcher,
            R.drawable.webtv,
            R.drawable.filma
    };
    private String[] tabTitles = { ShortTable.decode(737), ShortTable.decode(738), ShortTable.decode(739), ShortTable.decode(740), ShortTable.decode(741)};
    private AdView adView,secondAdView;
    private InterstitialAd interstitialAd;
    String label;
    /**
     * Decrypts the config address that onCreate hands to ConfigFetchTask. Any exception thrown
     * there is caught in onCreate.
     */
    Crypto cipher = new Crypto();
    private String keyG = ShortTable.decode(742);
    private String keyH= ShortTable.decode(743);
    String logTag = ShortTable.decode(744);
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Shared by the about, credits and update dialogs, so they are all built the same way.
     */
    DialogHelper dialogHelper = new DialogHelper();
    /**
     * Holds the menu from the last onCreateOptionsMenu call. It stays null until the menu is first
     * created, and onResume uses that to skip rebuilding.
     */
    private Menu optionsMenu;
    /**
     * Assigned in onCreate just before the permission check. It keeps the boolean that records
     * whether a permission request has already been made.
     */
    private SharedPreferences prefs = null;
    /**
     * Set to true only when the user agrees to open the app settings page from the permission
     * dialog.
     */
    private boolean sentToSettings = false;
    private WebView webView;

    private Context context;
    /**
     * Reads this package's versionCode from the PackageManager. Looking up the app's own package
     * name should always succeed, so a NameNotFoundException is rethrown unchecked with the
     * decoded prefix plus the exception text, instead of being handled.
     */
    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {  //shouldn't happen
            throw new RuntimeException(ShortTable.decode(792) + e);
        }
    }


    /**
     * Stores three values through ActivityHelper2: the license key, the current version code and
     * an expiry time one week ahead. The context parameter only feeds getVersionCode; all three
     * writes go through the context field. Example: a current time of 1,000,000 ms gives an expiry
     * of 605,800,000 ms.
     */
    private void saveLicenseRecord(Context context, String licenseKey) {
        int appVersionCode = getVersionCode(context);
        Log.v(logTag, ShortTable.decode(794) + appVersionCode);

        com.util.ActivityHelper2.put(this.context, ShortTable.decode(795), licenseKey);
        com.util.ActivityHelper2.put(this.context, ShortTable.decode(796), appVersionCode);
        // save the current time
        long currentTimeMs = System.currentTimeMillis();
        long expiryTimeMs = currentTimeMs + ONE_WEEK_MS;
        Log.v(logTag, ShortTable.decode(797) + new Timestamp(expiryTimeMs));
        com.util.ActivityHelper2.put(this.context, ShortTable.decode(798), expiryTimeMs);
    }

    /**
     * Reads the stored expiry with a default of -1. When nothing is stored, any current time is
     * greater than -1, so this returns true. Otherwise it returns true only once the clock has
     * passed the stored time; an equal time does not count as expired.
     */
    private boolean isTrialExpired() {
        long expiryTimeMs = com.util.ActivityHelper2.getLong(context, ShortTable.decode(793), -1L);
        return System.currentTimeMillis() > expiryTimeMs;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OneSignal is set up before the layout, with the location prompt enabled and in-focus
        // notifications shown as system notifications.
        OneSignal.startInit(this).autoPromptLocation(true).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).init();
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        // Initializing the TabLayout
        viewPager = findViewById(R.id.pager);
        // The adapter must be attached before setupWithViewPager, because TabLayout builds its
        // tabs from the adapter's page count and titles.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Must come after setupWithViewPager. Before that call, getTabAt returns null and setting
        // an icon would throw.
        setupTabIcons();

        // The config download starts only when a network is reported. Without one, the AppConfig
        // fields keep whatever values they already had.
        if (NetworkUtils.isNetworkAvailable(this)) {
            try {
                // A failure to decrypt the address or to start the task is printed, and startup
                // carries on without the remote config.
                new ConfigFetchTask().execute(new String(cipher.decrypt(ShortTable.decode(745))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SharedPreferences sharedPreferences = getSharedPreferences(ShortTable.decode(746), MODE_PRIVATE);
        // The decoded default is used when the key is absent. The popup appears only when the
        // stored value matches the compared string exactly, case included.
        String adPopupSetting = sharedPreferences.getString(ShortTable.decode(747), ShortTable.decode(748));
        if (adPopupSetting.equals(ShortTable.decode(749))){
            AdPopup.showAdPopup(MainActivity.this);
        }

        try {
            // UnsupportedEncodingException arises only if the charset name given is not supported.
            // In that case encodedValue stays unset.
            encodedValue = URLEncoder.encode(ShortTable.decode(750), ShortTable.decode(751));
            System.out.println(ShortTable.decode(752) + URLDecoder.decode(com.util.AppConfig.encodedMessage, ShortTable.decode(753)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // This check does not depend on the preference check above, so both may fire and show the
        // popup twice.
        if (com.util.AppConfig.adPopupFlag.equals(ShortTable.decode(754))) {
            AdPopup.showAdPopup(MainActivity.this);
        }
        // The interstitial is created only when the static flag matches. With any other value,
        // interstitialAd stays null.
        if (com.util.AppConfig.interstitialFlag.equals(ShortTable.decode(755))) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(com.util.AppConfig.interstitialAdUnitId);
            // Begin loading your interstitial.
            interstitialAd.loadAd(new AdRequest.Builder().build());

            // Set the AdListener.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The pager is made clickable as soon as an interstitial arrives, before the
                    // ad is shown.
                    viewPager.setClickable(true);
                    super.onAdLoaded();
                    // The isLoaded check guards show(), which needs a loaded ad. The ad appears as
                    // soon as loading ends, not at a chosen moment.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            });
        }
        //Normal Banner
        adView = findViewById(R.id.adView);
        // The banner is requested on every onCreate, whatever the flags say. The layout must
        // contain R.id.adView, or this line throws.
        adView.loadAd(new AdRequest.Builder().build());

        // The check compares the signing certificate with the given value and also tests for a
        // debug build. Its outcome arrives in one of three callbacks: allow logs an event, onError
        // logs an event and shows a toast, and dontAllow shows a blocking dialog.
        new PiracyChecker(this)
                .enableSigningCertificate(ShortTable.decode(756))
                .enableDebugCheck()
                .callback(new PiracyCheckerCallback() {
            @Override
            public void allow() {
                com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(529)));
            }

            @Override
            public void onError(@NonNull PiracyCheckerError piracyCheckerError) {
                com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(546)));
                Toast.makeText(MainActivity.this, ShortTable.decode(547), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void dontAllow(@NonNull PiracyCheckerError error, @Nullable PirateApp pirateApp) {
                // On API 21 and up the dialog uses the Material alert theme, which exists only
                // from that level. Older devices get the default theme.
                AlertDialog.Builder dialog = null;
                if (Build.VERSION.SDK_INT >= 21)
                    dialog = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                else
                    dialog = new AlertDialog.Builder(MainActivity.this);
                dialog.setTitle(ShortTable.decode(530));
                dialog.setIcon(R.drawable.ic_launcher);
                // The dialog cannot be cancelled and has only one button, so its button is the
                // only way out, and that button finishes the activity.
                dialog.setCancelable(false);
                dialog.setMessage(ShortTable.decode(531));
                dialog.setPositiveButton(ShortTable.decode(532), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = ShortTable.decode(528);
                        // The action and address come from ShortTable. Uri.parse turns the address
                        // into the intent's data before the activity is started and this one
                        // finished.
                        Intent i = new Intent(ShortTable.decode(527));
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        finish();
                    }
                });

                dialog.show();
                PreferenceStore preferenceStore = new PreferenceStore(MainActivity.this);
                // If any of the three stored values is empty, settings are fetched again here. The
                // end of onCreate also calls fetchSettings on every start.
                if (preferenceStore.getValue(ShortTable.decode(245)).isEmpty() || preferenceStore.getValue(ShortTable.decode(246)).isEmpty() || preferenceStore.getValue(ShortTable.decode(247)).isEmpty()) {
                    com.app.ads.RemoteConfig.fetchSettings(MainActivity.this);
                }
                String secureValue = Settings.Secure.getString(MainActivity.this.getContentResolver(),
                        ShortTable.decode(537));
                Log.e(ShortTable.decode(536), secureValue);
                // A fresh random UUID is made on each call, so the logged value differs on every
                // run and cannot tie two runs together.
                UUID uuid = UUID.randomUUID();
                String uuids = uuid.toString();
                Log.e(ShortTable.decode(538), uuids);
                Log.i(ShortTable.decode(539), ShortTable.decode(540) + Build.SERIAL);
                // The event name joins decoded text, Build.SERIAL and the stored value for key 245
                // after one substring replacement.
                com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(541)+Build.SERIAL+ShortTable.decode(542)+preferenceStore.getValue(ShortTable.decode(245)).replace(ShortTable.decode(544),ShortTable.decode(545)).toString()));

            }
        }).start();

        UrlFetchTask httpTask = new UrlFetchTask();
        // The task stores the text when it arrives; onCreate goes on without waiting for it.
        httpTask.execute(com.util.AppConfig.textUrl);

        // These five preferences drive a blocking dialog. Each getString falls back to a decoded
        // default when its key is absent.
        SharedPreferences preferences = getSharedPreferences(ShortTable.decode(761), MODE_PRIVATE);
        String isAd = preferences.getString(ShortTable.decode(762),ShortTable.decode(763));
        String isOn = preferences.getString(ShortTable.decode(764),ShortTable.decode(765));
        String titleText = preferences.getString(ShortTable.decode(766),ShortTable.decode(767));
        String messageText = preferences.getString(ShortTable.decode(768),ShortTable.decode(769));
        String buttonText = preferences.getString(ShortTable.decode(770),ShortTable.decode(771));
        // The dialog needs both tests to pass: isOn must match one string, and isAd must match any
        // of three. Both are compared in lower case, so stored capitals do not matter.
        if (isOn.toLowerCase().equals(ShortTable.decode(772)))
        {
            if ( (isAd.toLowerCase().equals(ShortTable.decode(773)) )  || (isAd.toLowerCase().equals(ShortTable.decode(774))) || (isAd.toLowerCase().equals(ShortTable.decode(775)))){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(titleText);
                // The dialog cannot be cancelled, and its single button finishes the activity
                // through FinishOnClickListener.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setIcon(R.drawable.ic_launcher);
                alertDialogBuilder.setMessage(messageText);
                alertDialogBuilder.setPositiveButton(buttonText, new FinishOnClickListener(this));
                alertDialogBuilder.show();
            }
        }

        prefs = getSharedPreferences(ShortTable.decode(776), MODE_PRIVATE);
        // The permission flow runs only while the permission is still denied. Once it is granted,
        // none of the three branches or the flag write below happens.
        if (ActivityCompat.checkSelfPermission(this, ShortTable.decode(777)) != PackageManager.PERMISSION_GRANTED) {
            // The first branch runs when Android reports that the user was already asked and
            // denied once. An explanation is shown first, and the request is made only if the user
            // accepts.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, ShortTable.decode(778))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(ShortTable.decode(779));
                builder.setMessage(ShortTable.decode(780));

                builder.setPositiveButton(ShortTable.decode(781), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{ShortTable.decode(548)}, PERMISSION_REQUEST_CODE);
                    }
                });
                builder.setNegativeButton(ShortTable.decode(782), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();


            } else if (!prefs.getBoolean(ShortTable.decode(783), false)) {
                // The second branch runs when no rationale is due and the flag says no request has
                // been made yet, so this is the first request and it goes straight to the system
                // prompt.
                ActivityCompat.requestPermissions(this, new String[]{ShortTable.decode(788)}, PERMISSION_REQUEST_CODE);
            } else {
                // The third branch runs when the flag is set and no rationale is due. This case
                // follows a permanent denial, so the system prompt would not appear again, and the
                // dialog offers this app's settings page instead.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(ShortTable.decode(784));
                builder.setMessage(ShortTable.decode(785));

                builder.setPositiveButton(ShortTable.decode(786), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(ShortTable.decode(549));
                        // Uri.fromParts builds the settings target from a decoded scheme and this
                        // package's name, with no fragment.
                        Uri uri = Uri.fromParts(ShortTable.decode(550), getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                        Toast.makeText(getBaseContext(), ShortTable.decode(551), Toast.LENGTH_LONG).show();
                        Toast.makeText(getBaseContext(), ShortTable.decode(552), Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton(ShortTable.decode(787), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }

            // Whichever branch ran, the flag is set afterwards. The next start without the
            // permission then takes the rationale or settings path instead of asking directly.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(ShortTable.decode(783), true);
            // commit writes synchronously, so the flag is stored before onCreate goes on.
            editor.commit();
        }
        AdBlockerAdviseDialog adBlockerAdviseDialog = new AdBlockerAdviseDialog(this);
        adBlockerAdviseDialog.setTitle(ShortTable.decode(790));
        adBlockerAdviseDialog.setContent(ShortTable.decode(791));
        // With showOnlyOnce(false), the ad blocker notice is checked and may appear on every
        // start, not just the first.
        adBlockerAdviseDialog.showOnlyOnce(false);
        adBlockerAdviseDialog.start();
        // The result of this check is discarded. The call has no effect on what follows in this
        // method.
        AdBlockerAdvise.isAdBlockerActivated().booleanValue();
        // Settings and profile are fetched on every start, in addition to the conditional fetch in
        // the piracy callback.
        RemoteConfig.fetchSettings(MainActivity.this);
        RemoteConfig.fetchProfile(MainActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The menu is rebuilt from scratch so that the checked player matches the stored choice,
        // which may have changed while this activity was paused. Before the first menu creation
        // optionsMenu is null and this step is skipped.
        if (optionsMenu != null) {
            optionsMenu.clear();
            onCreateOptionsMenu(optionsMenu);
        }
    }


    /**
     * Inflates the menu and checks the item for the stored player index. The index map here must
     * match the one in onOptionsItemSelected. Example: a stored 4 checks action_mx, while a stored
     * 12 matches no branch and returns without checking anything.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        optionsMenu = menu;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The default of 0 means a fresh install shows action_erionix as checked.
        int playerChoice = preferences.getInt(ShortTable.decode(808), 0);
        int id;
        if (playerChoice == 0) id = R.id.action_erionix;
        else if (playerChoice == 1) id = R.id.action_android;
        else if (playerChoice == 2) id = R.id.action_xyz;
        else if (playerChoice == 3) id = R.id.action_wuffy;
        else if (playerChoice == 4) id = R.id.action_mx;
        else if (playerChoice == 5) id = R.id.action_xmtv;
        else if (playerChoice == 6) id = R.id.action_321;
        else if (playerChoice == 7) id = R.id.action_videoplayer;
        else if (playerChoice == 8) id = R.id.action_webvideocast;
        else if (playerChoice == 9) id = R.id.action_localcast;
        else return super.onCreateOptionsMenu(menu);
        // The null test covers a menu resource that lacks the chosen item. Without it, setChecked
        // would throw.
        if (menu.findItem(id) != null) menu.findItem(id).setChecked(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted. All other keys go to the default handling below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setIcon(R.drawable.ic_launcher);
            builder.setMessage(ShortTable.decode(836));
            builder.setPositiveButton(ShortTable.decode(837),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            builder.setNegativeButton(ShortTable.decode(838), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
            // the dialog decides whether to leave; the default back handling would close the activity
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Every selected item is marked checked before the switch, including actions such as share
        // or about, not only the player items.
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.action_erionix:
                // Each player item stores its index from 0 to 9 with commit, a synchronous write,
                // so onCreateOptionsMenu reads the new value when onResume next rebuilds the menu.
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
            case R.id.action_321:
                preferences.edit().putInt(ShortTable.decode(808), 6).commit();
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
            case R.id.menu_rateapp:
                String appPackageName = getPackageName();
                // The first intent is tried first. If no activity can handle it, the second intent
                // with the same package name is started instead, and that fallback is not guarded.
                try {
                    Intent i = new Intent(ShortTable.decode(823), Uri.parse(ShortTable.decode(824) + appPackageName));
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    Intent i = new Intent(ShortTable.decode(825), Uri.parse(ShortTable.decode(826) + appPackageName));
                    startActivity(i);
                }
                return true;
    case R.id.menu_about:

        // Shows the about text currently held in AppConfig. Before the config arrives, that is
        // whatever value the field started with.
        dialogHelper.showTextDialog(this, ShortTable.decode(827), com.util.AppConfig.aboutText);
        return true;
    case R.id.menu_cr:

        dialogHelper.showTextDialog(this, ShortTable.decode(828), com.util.AppConfig.creditsText);
        return true;
	
    case R.id.menu_web:

        // The website and Facebook addresses come from AppConfig, which ConfigFetchTask sets. A
        // null or unparsable value fails only when the item is tapped.
        startActivity(new Intent(ShortTable.decode(830), Uri.parse(com.util.AppConfig.websiteUrl)));

        return true;
    case R.id.menu_fb:

        startActivity(new Intent(ShortTable.decode(829), Uri.parse(com.util.AppConfig.facebookUrl)));

        return true;
 case R.id.share:
        // Builds a text share intent whose body comes from the share_msg string resource. The
        // action and MIME type are decoded strings.
        Intent intent = new Intent();
        intent.setAction(ShortTable.decode(810));
        intent.putExtra(ShortTable.decode(811),
                getResources().getString(R.string.share_msg));
        intent.setType(ShortTable.decode(812));
        startActivity(intent);

        return true;
    case R.id.epg:
            // Opens TvPlay5 with the EPG address from AppConfig, passed under a decoded extra key.
            Intent open = new Intent(MainActivity.this, TvPlay5.class);
            open.putExtra( ShortTable.decode(430), com.util.AppConfig.epgUrl);
            startActivity(open);
            return true;

        case R.id.menu_overflow:
                 return true;
    case R.id.menu_feed:

        // The feedback dialog cannot be cancelled by tapping outside. The user leaves it through
        // one of its two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(ShortTable.decode(831))
                .setMessage(ShortTable.decode(832) + com.util.AppConfig.feedbackEmail + ShortTable.decode(833))
                .setCancelable(false)
                .setPositiveButton(ShortTable.decode(834),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                // The mail intent puts the address in a one-element array, as the
                                // email-address extra expects, and goes through a chooser so the
                                // user picks the app.
                                Intent sendIntent = new Intent(ShortTable.decode(553));
                                sendIntent.setType(ShortTable.decode(554));
                                sendIntent.putExtra(ShortTable.decode(555), new String[]{com.util.AppConfig.feedbackEmail});
                                sendIntent.putExtra(ShortTable.decode(556), ShortTable.decode(557));
                                MainActivity.this.startActivity(Intent.createChooser(sendIntent, ShortTable.decode(558)));
                            }
                        }).setNegativeButton(ShortTable.decode(835), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

        return true;

}
        // Ids not handled above go to the superclass, which returns false unless it handles them.
        return super.onOptionsItemSelected(item);
    }
    /**
     * A shared click listener that finishes the given activity when any button is pressed.
     * onCreate uses it for the preference-driven dialog.
     */
    class FinishOnClickListener implements DialogInterface.OnClickListener {
        final MainActivity activity;
        FinishOnClickListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    }

    // Fetches data from url passed
    public class UrlFetchTask extends
            AsyncTask<String, Void, String> {

        // Download Url Task
        protected String fetchUrl(String... urls) {

            // The result starts from a decoded string, so the returned text is that prefix
            // followed by the body that was read.
            String result = ShortTable.decode(559);
            HttpURLConnection urlConnection = null;
            try {
                // Only the first URL is used. An empty argument array throws
                // ArrayIndexOutOfBoundsException, which the catch below turns into the fixed
                // fallback string.
                URL url = new URL(urls[0]);
                urlConnection = (HttpURLConnection) url
                        .openConnection();
                // The stream is decoded with the platform default charset, one char per read.
                // Reading stops when read returns -1 at the end of the body.
                InputStreamReader reader = new InputStreamReader(
                        urlConnection.getInputStream());

                int data = reader.read();

                while (data != -1) {
                    char current = (char) data;

                    result = result + current;
                    data = reader.read();

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure returns a fixed string instead of null, so onPostExecute always
                // gets a string when the task completes.
                return ShortTable.decode(560);
            } finally {
                // Releases the connection and its stream, whether the read ended or failed.
                if (urlConnection != null) urlConnection.disconnect();
            }

            return result;

        }

        @Override
        protected String doInBackground(String... urls) {
            // Runs on a worker thread, so the network read does not block the UI.
            return fetchUrl(urls);
        }

        @Override
        protected void onPostExecute(String fetchedText) {
            // Runs on the main thread once the download finishes. The text is stored with apply,
            // which writes in the background, and is also put into the static field for code that
            // reads AppConfig directly.
            SharedPreferences.Editor editor = getSharedPreferences(ShortTable.decode(757), MODE_PRIVATE).edit();
            editor.putString(ShortTable.decode(758), fetchedText);
            editor.apply();
            Log.e(ShortTable.decode(759), fetchedText);
            com.util.AppConfig.fetchedText = fetchedText;
            Log.i(ShortTable.decode(760), fetchedText);
        }
    }
    /**
     * Builds three pages or four, depending on layoutMode. setupTabIcons must address no more tabs
     * than are added here.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter tabPagerAdapter;
        // layoutMode is lowercased before the comparison, so the stored value's case does not
        // matter.
        String layoutMode = com.util.AppConfig.layoutMode.toLowerCase();
        if (layoutMode.equals(ShortTable.decode(800))) {
            tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            // The three-page layout omits LiveFragment. Pages appear in the order they are added,
            // and each title pairs with the fragment added with it.
            tabPagerAdapter.addFragment(new CategoryFragment3(), ShortTable.decode(801));
            tabPagerAdapter.addFragment(new CategoryFragment5(), ShortTable.decode(802));
            tabPagerAdapter.addFragment(new CategoryFragment2(), ShortTable.decode(803));
        } else {
            tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            tabPagerAdapter.addFragment(new LiveFragment(), ShortTable.decode(804));
            tabPagerAdapter.addFragment(new CategoryFragment3(), ShortTable.decode(805));
            tabPagerAdapter.addFragment(new CategoryFragment5(), ShortTable.decode(806));
            tabPagerAdapter.addFragment(new CategoryFragment2(), ShortTable.decode(807));
        }
        viewPager.setAdapter(tabPagerAdapter);
    }
    /**
     * Keeps fragments and titles in two parallel lists that addFragment fills together, so a
     * position picks matching entries from both. Pages must all be added before setAdapter, or the
     * pager's count goes out of date.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for positions whose fragment is not already
            // held by the fragment manager, so the same instance is returned each time.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
    /**
     * Applies the four alternate icons only when layoutMode matches the string from
     * ShortTable.decode(799). getTabAt returns null past the last tab, so that branch needs four
     * pages from setupViewPager, while the default branch needs three.
     */
    private void setupTabIcons() {
        String layoutMode = com.util.AppConfig.layoutMode.toLowerCase();
        if (layoutMode.equals(ShortTable.decode(799))) {
            tabLayout.getTabAt(0).setIcon(tabIconsAlt[0]);
            tabLayout.getTabAt(1).setIcon(tabIconsAlt[1]);
            tabLayout.getTabAt(2).setIcon(tabIconsAlt[2]);
            tabLayout.getTabAt(3).setIcon(tabIconsAlt[3]);
        }
        else {
            tabLayout.getTabAt(0).setIcon(tabIcons[0]);
            tabLayout.getTabAt(1).setIcon(tabIcons[1]);
            tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        }
    }

  private class ConfigFetchTask extends AsyncTask<String, Void, String> {

        protected String fetchConfig(String... urls) {
             // Only the first URL is used. Whatever NetworkUtils returns is passed on unchanged to
             // onPostExecute.
             return NetworkUtils.getJSONString(urls[0]);         
        }

        protected void onPreExecute() {
             super.onPreExecute();         
        }        

        @Override
        protected String doInBackground(String... params) {
             return fetchConfig(params);
        }

        @Override
        protected void onPostExecute(String result) {
             // Runs on the main thread, so applyConfig can update fields and show dialogs
             // directly.
             applyConfig(result);
        }
       
        protected void applyConfig (String result) {
             // AsyncTask's own onPostExecute does nothing, so calling it here has no effect on the
             // result.
             super.onPostExecute(result);
    		try {

                // Any JSONException, from malformed text or a missing key, is caught at the end.
                // Fields assigned before the failing getString keep their new values, while the
                // rest, the preference writes and all the dialogs are skipped.
                JSONObject configJson = new JSONObject(result);
                JSONArray configArray = configJson
                        .getJSONArray(ShortTable.decode(583));
                // getJSONArray throws rather than returning null when the key is missing. An empty
                // array skips every step, leaving AppConfig unchanged.
                if (configArray != null && configArray.length() > 0) {
                    // Every value comes from the first object of the array. Any further objects
                    // are ignored.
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

                    // Persists most of the values just read. configValue11, configValue12,
                    // configValue25, creditsText, latestVersionName, updateUrl and updateTitle are
                    // set only in memory.
                    final SharedPreferences.Editor editor = new EditorFactory(MainActivity.this).getEditor();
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
                    // commit writes synchronously on the main thread, so the stored values are in
                    // place before any of the dialogs below can appear.
                    editor.commit();

                    String version = "";
                    PackageInfo pInfo;
                    try {
                        pInfo = getPackageManager().getPackageInfo(
                                getPackageName(), 0);
                        version = pInfo.versionName;
                        Log.e(ShortTable.decode(699), ShortTable.decode(700)
                                + com.util.AppConfig.latestVersionName + ShortTable.decode(701) + version);
                        // Any difference in the version strings, ignoring case, shows the update
                        // dialog. Example: "2.1" against an installed "2.0" shows it, "2.0"
                        // against "2.0" does not, and "2.0" against "2.1" also shows it, because
                        // only equality is tested.
                        if (!com.util.AppConfig.latestVersionName
                                .equalsIgnoreCase(version)) {
                            dialogHelper.showUpdateDialog(MainActivity.this,
                                    com.util.AppConfig.updateTitle, com.util.AppConfig.updateUrl);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // The credits dialog needs the flag stored under AppConfig.creditsShownKey to
                    // be false and a non-empty creditsText. An empty or null text skips it.
                    if (!PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean(com.util.AppConfig.creditsShownKey, false) && !TextUtils.isEmpty(com.util.AppConfig.creditsText)) {
                            dialogHelper.showTextDialog(MainActivity.this, ShortTable.decode(702), com.util.AppConfig.creditsText);
                    }

                    // The packages are checked in order, 1 to 10 and then a fixed package. Only
                    // the first one found installed gets a dialog, because the branches are
                    // chained with else if.
                    if (AppInstallChecker.isPackageInstalled(MainActivity.this,  com.util.AppConfig.blockedPackage1)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setTitle(ShortTable.decode(703))
                                .setMessage(ShortTable.decode(704))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(705),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                startActivity(new Intent(ShortTable.decode(561),
                                                        Uri.parse(ShortTable.decode(562) + com.util.AppConfig.blockedPackage1)));
                                                finish();
                                            }
                                        });


                        AlertDialog alertDialog = alertDialogBuilder.create();


                        alertDialog.show();
                    }
                    else if (AppInstallChecker.isPackageInstalled(MainActivity.this,  com.util.AppConfig.blockedPackage2)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setTitle(ShortTable.decode(706))
                                .setMessage(ShortTable.decode(707))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(708),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                startActivity(new Intent(ShortTable.decode(567),
                                                        Uri.parse(ShortTable.decode(568) + com.util.AppConfig.blockedPackage2)));
                                                finish();
                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();
                    }
                    else if (AppInstallChecker.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage3)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setTitle(ShortTable.decode(709))
                                .setMessage(ShortTable.decode(710))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(711),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                startActivity(new Intent(ShortTable.decode(569),
                                                        Uri.parse(ShortTable.decode(570) +  com.util.AppConfig.blockedPackage3)));
                                                finish();
                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();
                    }
                    else if (AppInstallChecker.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage4)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setTitle(ShortTable.decode(712))
                                .setMessage(ShortTable.decode(713))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(714),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                startActivity(new Intent(ShortTable.decode(571),
                                                        Uri.parse(ShortTable.decode(572) +  com.util.AppConfig.blockedPackage4)));
                                                finish();
                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();
                    }
                    else if (AppInstallChecker.isPackageInstalled(MainActivity.this,  com.util.AppConfig.blockedPackage5)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setTitle(ShortTable.decode(715))
                                .setMessage(ShortTable.decode(716))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(717),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                startActivity(new Intent(ShortTable.decode(573),
                                                        Uri.parse(ShortTable.decode(574) +  com.util.AppConfig.blockedPackage5)));
                                                finish();
                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();
                    }
                    else if (AppInstallChecker.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage6)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setTitle(ShortTable.decode(718))
                                .setMessage(ShortTable.decode(719))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(720),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                startActivity(new Intent(ShortTable.decode(575),
                                                        Uri.parse(ShortTable.decode(576) + com.util.AppConfig.blockedPackage6)));
                                                finish();
                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();
                    }
                    else if (AppInstallChecker.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage7)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setTitle(ShortTable.decode(721))
                                .setMessage(ShortTable.decode(722))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(723),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                startActivity(new Intent(ShortTable.decode(577),
                                                        Uri.parse(ShortTable.decode(578) + com.util.AppConfig.blockedPackage7)));
                                                finish();
                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();
                    }
                    else if (AppInstallChecker.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage8)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setTitle(ShortTable.decode(724))
                                .setMessage(ShortTable.decode(725))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(726),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                startActivity(new Intent(ShortTable.decode(579),
                                                        Uri.parse(ShortTable.decode(580) + com.util.AppConfig.blockedPackage8)));
                                                finish();
                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();
                    }

                    else if (AppInstallChecker.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage9)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setTitle(ShortTable.decode(727))
                                .setMessage(ShortTable.decode(728))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(729),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                startActivity(new Intent(ShortTable.decode(581),
                                                        Uri.parse(ShortTable.decode(582) + com.util.AppConfig.blockedPackage9)));
                                                finish();
                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();
                    }

                    else if (AppInstallChecker.isPackageInstalled(MainActivity.this, com.util.AppConfig.blockedPackage10)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setTitle(ShortTable.decode(730))
                                .setMessage(ShortTable.decode(731))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(732),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                startActivity(new Intent(ShortTable.decode(563),
                                                        Uri.parse(ShortTable.decode(564) + com.util.AppConfig.blockedPackage10)));
                                                finish();
                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();
                    }
                    else if (AppInstallChecker.isPackageInstalled(MainActivity.this, ShortTable.decode(733))) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setTitle(ShortTable.decode(734))
                                .setMessage(ShortTable.decode(735))
                                .setCancelable(false)
                                .setPositiveButton(ShortTable.decode(736),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                startActivity(new Intent(ShortTable.decode(565),
                                                        Uri.parse(ShortTable.decode(566))));
                                                finish();
                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();
                    }
                    else{
                        // When none of the packages is installed, applyConfig ends here without
                        // showing a package dialog.
                        return;
                    }
                }
            } catch (JSONException e) {
                // Only the stack trace is printed, and the app keeps the config values it had
                // before this run, except those assigned before the failure.
                e.printStackTrace();
            }    	  



             
        }
    }
    }
