/*
 * Runs the splash screen. When a network is available it decrypts a URL and starts
 * FetchConfigTask, which downloads JSON off the main thread. Back on the UI thread, the task
 * either shows a non-cancelable package-based dialog or copies the first config object into
 * AppConfig static fields and preferences, then queues a second Volley request. Every branch of
 * onPostExecute ends by calling checkLicense, whose PiracyChecker callbacks read those AppConfig
 * values to choose between a blocking dialog, another package-based dialog, or starting
 * MainActivity. AppConfig is the state the two halves share, so checkLicense has to run after
 * parsing.
 */
package com.app.erionix;

import android.app.Activity;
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
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.app.ads.RemoteConfig;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.crypto.Crypto;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.settings.EditorFactory;
import com.storage.prefs.PreferenceStore;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.NetworkUtils;

import io.lookup.ShortTable;
import com.tornevo.erionix.R;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fillimi extends Activity {
    /**
     * Decrypts the two URLs this activity requests, one in onCreate and one after the config is
     * parsed. Each decrypted byte array becomes a String using the platform default charset.
     */
    Crypto crypto = new Crypto();
    /**
     * Shows the alert used when there is no network and when the config response is empty.
     */
    DialogHelper dialogHelper = new DialogHelper();

    /**
     * Dialog button listener that finishes the activity passed in. Both blocking dialogs in
     * checkLicense use it, and because those dialogs are not cancelable, pressing this button is
     * how the user leaves them.
     */
    class FinishClickListener implements DialogInterface.OnClickListener {
        final Fillimi activity;

        FinishClickListener(Fillimi fillimi) {
            this.activity = fillimi;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Finishes the stored activity rather than only dismissing the dialog, so the whole
            // screen closes.
            this.activity.finish();
        }
    }
/**
 * Builds a PiracyChecker with a signing-certificate check and a debug check, and start() reports
 * the result through the callbacks below. allow continues toward MainActivity, dontAllow shows an
 * exit dialog and logs an event, and onError only logs and toasts. In this file it is called at
 * the end of FetchConfigTask.onPostExecute, which is what lets allow read AppConfig values set
 * during this launch.
 */
public void checkLicense() {
    PiracyChecker checker = new PiracyChecker(this);
    // The certificate value comes from the lookup table, and the checker fails when the installed
    // app's signature does not match it.
    checker.enableSigningCertificate(ShortTable.decode(429));

    // The check also fails when the app is debuggable, so debug builds take the dontAllow path.
    checker.enableDebugCheck();
    checker.callback(new PiracyCheckerCallback() {
        @Override
        public void allow() {
            // Private preferences file whose stored value is compared below. The default passed as
            // the second argument is returned when the key is absent, so a fresh install compares
            // that default.
            final SharedPreferences spref = getSharedPreferences(ShortTable.decode(209), Context.MODE_PRIVATE);
            String _email = spref.getString(ShortTable.decode(210), ShortTable.decode(211));
            // These eight values are AppConfig statics that FetchConfigTask writes just before
            // this callback runs. If parsing failed they keep their earlier contents. Every string
            // field compared below must be non-null when reached, since toLowerCase is called on
            // it.
            String _blockemulator = AppConfig.rootedValue;
            String _email_error = AppConfig.rootedTitle;
            String _email_msg_error = AppConfig.rootedMessage;
            String _email_exit = AppConfig.rootedButton;
            String _serialno_block = AppConfig.blockSerials;
            String _serialno_error = AppConfig.serialErrorTitle;
            String _msg_serialno_error = AppConfig.serialErrorMessage;
            String _serialno_exit = AppConfig.serialExitButton;


            // Logs a secure-settings value read through the content resolver. The UUID on the next
            // line is generated fresh on every call, so the logged value differs on each launch
            // and is not stored here.
            Log.e(ShortTable.decode(212), Settings.Secure.getString(getContentResolver(), ShortTable.decode(213)));
            String manDevID = UUID.randomUUID().toString();
            Log.e(ShortTable.decode(214), manDevID);
            // Build.SERIAL is logged unmodified, and the serial comparison below uses the same
            // unmodified value.
            Log.i(ShortTable.decode(215), ShortTable.decode(216) + Build.SERIAL);
            // Remote flag plus a matching stored value blocks the app
            boolean blockapp = _blockemulator.toLowerCase().equals(ShortTable.decode(217))
                    && (_email.toLowerCase().equals(ShortTable.decode(218))
                    || _email.toLowerCase().equals(ShortTable.decode(219))
                    || _email.toLowerCase().equals(ShortTable.decode(220)));
            // Remote flag plus a listed device serial blocks the app
            boolean blockapp2 = !blockapp && _serialno_block.toLowerCase().equals(ShortTable.decode(221))
                    && (AppConfig.blockedSerial1.toLowerCase().equals(Build.SERIAL) ||
                            AppConfig.blockedSerial2.toLowerCase().equals(Build.SERIAL) ||
                            AppConfig.blockedSerial3.toLowerCase().equals(Build.SERIAL) ||
                            AppConfig.blockedSerial4.toLowerCase().equals(Build.SERIAL) ||
                            AppConfig.blockedSerial5.toLowerCase().equals(Build.SERIAL) ||
                            AppConfig.blockedSerial6.toLowerCase().equals(Build.SERIAL) ||
                            AppConfig.blockedSerial7.toLowerCase().equals(Build.SERIAL) ||
                            AppConfig.blockedSerial8.toLowerCase().equals(Build.SERIAL) ||
                            AppConfig.blockedSerial9.toLowerCase().equals(Build.SERIAL) ||
                            AppConfig.blockedSerial10.toLowerCase().equals(Build.SERIAL));



// The two block checks run before the package checks, and blockapp2 already requires !blockapp, so
// at most one blocking dialog appears. Example: when rootedValue matches its enabling string and
// the stored value matches one of the three, only this dialog shows and MainActivity is never
// started on this path.
if (blockapp){
    AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);

    // Title, message and button text come from the remote config just parsed, so the server
    // response controls what this dialog says.
    builder.setTitle(_email_error);
    builder.setCancelable(false);
    builder.setIcon(R.drawable.ic_launcher);
    builder.setMessage(_email_msg_error);
    builder.setPositiveButton(_email_exit,  new FinishClickListener(Fillimi.this));
    builder.show();
}
            else if (blockapp2)
{
    // Shown when the serial flag is on and Build.SERIAL equals one of the ten lowercased
    // configured serials. As in the branch above, its only button finishes the activity.
    AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);

    builder.setTitle(_serialno_error);
    builder.setCancelable(false);
    builder.setIcon(R.drawable.ic_launcher);
    builder.setMessage(_msg_serialno_error);
    builder.setPositiveButton(_serialno_exit,  new FinishClickListener(Fillimi.this));
    builder.show();
}
else {
    // The five installed-package checks are tried in order and the first match wins, so when
    // several listed packages are installed only the earliest one's dialog appears. Each dialog is
    // non-cancelable, and its button starts an intent built from a table action and URI, then
    // finishes.
    if (AppLauncher.isPackageInstalled(Fillimi.this, ShortTable.decode(222))) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
        builder.setTitle(ShortTable.decode(223))
                .setMessage(ShortTable.decode(224))
                .setCancelable(false)
                .setPositiveButton(ShortTable.decode(225), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // startActivity comes before finish so the target opens from this
                        // activity; finishing afterwards keeps the splash screen off the back
                        // stack.
                        startActivity(new Intent(ShortTable.decode(197),
                                Uri.parse(ShortTable.decode(198))));
                        finish();
                    }
                });
        builder.show();
    } else if (AppLauncher.isPackageInstalled(Fillimi.this, ShortTable.decode(226))) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
        builder.setTitle(ShortTable.decode(227))
                .setMessage(ShortTable.decode(228))
                .setCancelable(false)
                .setPositiveButton(ShortTable.decode(229), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(ShortTable.decode(199),
                                Uri.parse(ShortTable.decode(200))));
                        finish();
                    }
                });
        builder.show();
    } else if (AppLauncher.isPackageInstalled(Fillimi.this, ShortTable.decode(230))) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
        builder.setTitle(ShortTable.decode(231))
                .setMessage(ShortTable.decode(232))
                .setCancelable(false)
                .setPositiveButton(ShortTable.decode(233), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(ShortTable.decode(201),
                                Uri.parse(ShortTable.decode(202))));
                        finish();
                    }
                });
        builder.show();
    } else if (AppLauncher.isPackageInstalled(Fillimi.this, ShortTable.decode(234))) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
        builder.setTitle(ShortTable.decode(235))
                .setMessage(ShortTable.decode(236))
                .setCancelable(false)
                .setPositiveButton(ShortTable.decode(237), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(ShortTable.decode(203),
                                Uri.parse(ShortTable.decode(204))));
                        finish();
                    }
                });
        builder.show();
    } else if (AppLauncher.isPackageInstalled(Fillimi.this, ShortTable.decode(238))) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
        builder.setTitle(ShortTable.decode(239))
                .setMessage(ShortTable.decode(240))
                .setCancelable(false)
                .setPositiveButton(ShortTable.decode(241), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(ShortTable.decode(205),
                                Uri.parse(ShortTable.decode(206))));
                        finish();
                    }
                });
        builder.show();
    } else {
        // Reached only when neither block flag matched and none of the five packages is installed.
        // startActivity is called on the activity, so the application context in the Intent only
        // supplies the package for the explicit MainActivity target. finish removes the splash
        // from the back stack.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}

}

        @Override
        public void onError(@NonNull PiracyCheckerError error) {
            // Records a custom Answers event and shows a short toast, but does not finish or start
            // anything, so the user stays on the splash layout with no way forward from this
            // callback.
            Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(266)));
            Toast.makeText(Fillimi.this, ShortTable.decode(267), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void dontAllow(@NonNull PiracyCheckerError pirateError, @Nullable PirateApp pirateApp) {
            // Theme_Material_Dialog_Alert exists only from API 21, so older devices use the
            // default builder theme.
            AlertDialog.Builder alertDialog = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialog = new AlertDialog.Builder(Fillimi.this,
                        android.R.style.Theme_Material_Dialog_Alert);
            } else {
                alertDialog = new AlertDialog.Builder(Fillimi.this);
            }

            // Title, message and button come from the lookup table rather than the remote config,
            // so this dialog has text even when the config fetch failed.
            alertDialog.setTitle(ShortTable.decode(242));
            alertDialog.setIcon(R.drawable.ic_launcher);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(ShortTable.decode(243));
            // The dialog is non-cancelable, so this button is the only exit: it launches an intent
            // whose action and data come from the table, then finishes the activity.
            alertDialog.setPositiveButton(ShortTable.decode(244), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Intent i = new Intent(ShortTable.decode(207));
                    i.setData(Uri.parse(ShortTable.decode(208)));
                    startActivity(i);

                    finish();
                }
            });
            // show() returns at once, so the preference checks and logging below run while the
            // dialog is still on screen.
            alertDialog.show();

            // If any of the three stored values is empty, settings are requested through
            // RemoteConfig. getValue must return a non-null string for each key, since isEmpty and
            // replace are called on its result.
            final PreferenceStore ps = new PreferenceStore(Fillimi.this);

            if (ps.getValue(ShortTable.decode(245)).isEmpty()
                    || ps.getValue(ShortTable.decode(246)).isEmpty()
                    || ps.getValue(ShortTable.decode(247)).isEmpty()) {

                RemoteConfig.fetchSettings(Fillimi.this);
            }

            Log.e(ShortTable.decode(248), Settings.Secure.getString(getContentResolver(), ShortTable.decode(249)));
            String manDevID = UUID.randomUUID().toString();
            Log.e(ShortTable.decode(250), manDevID);
            Log.i(ShortTable.decode(251), ShortTable.decode(252) + Build.SERIAL);
            // The event name is built by concatenation: a prefix, Build.SERIAL, then each of the
            // three stored values preceded by its own separator, with one table string replaced by
            // another in each value. The values are read right after the fetchSettings call above,
            // so the name reflects what is stored at that moment.
            Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(253)
                    + Build.SERIAL
                    + ShortTable.decode(254)
                    +ps.getValue(ShortTable.decode(245)).replace(ShortTable.decode(256),ShortTable.decode(257)).toString()
                    + ShortTable.decode(258)
                    +ps.getValue(ShortTable.decode(246)).replace(ShortTable.decode(260),ShortTable.decode(261)).toString()
                    + ShortTable.decode(262)
                    +ps.getValue(ShortTable.decode(247)).replace(ShortTable.decode(264),ShortTable.decode(265)).toString()));
        }
    }).start();
}

    /**
     * Long toast. The checker error path uses a short one instead.
     */
    public void showToast(String msg) {
        Toast.makeText(Fillimi.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * requestWindowFeature has to be called before setContentView or Android throws. Here it also
     * precedes super.onCreate.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Only this branch starts FetchConfigTask, and in this file checkLicense is reached only
        // from that task. On the offline path this file therefore shows the toast and alert and
        // starts nothing further.
        if (NetworkUtils.isNetworkAvailable(this)) {
            try {
                // If decrypt or execute throws, the exception is only printed and the task never
                // starts. That leaves the same state as the offline path, but with no message.
                new FetchConfigTask().execute(new String(this.crypto.decrypt(ShortTable.decode(428))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToast(getString(R.string.conn_msg3));
            this.dialogHelper.showAlertDialog(this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
        }

        // These are independent if statements, not else-if. On an API 21 device all five blocks
        // run, so each of the three RemoteConfig calls runs five times. On API 19 four blocks run
        // (KITKAT, JELLY_BEAN, JELLY_BEAN_MR1, JELLY_BEAN_MR2).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These RemoteConfig calls run whether or not the network check above passed.
            RemoteConfig.fetchRandomizedKey(Fillimi.this);
            RemoteConfig.fetchSettings(Fillimi.this);
            RemoteConfig.fetchProfile(Fillimi.this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RemoteConfig.fetchRandomizedKey(Fillimi.this);
            RemoteConfig.fetchSettings(Fillimi.this);
            RemoteConfig.fetchProfile(Fillimi.this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RemoteConfig.fetchRandomizedKey(Fillimi.this);
            RemoteConfig.fetchSettings(Fillimi.this);
            RemoteConfig.fetchProfile(Fillimi.this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            RemoteConfig.fetchRandomizedKey(Fillimi.this);
            RemoteConfig.fetchSettings(Fillimi.this);
            RemoteConfig.fetchProfile(Fillimi.this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            RemoteConfig.fetchRandomizedKey(Fillimi.this);
            RemoteConfig.fetchSettings(Fillimi.this);
            RemoteConfig.fetchProfile(Fillimi.this);
        }
    }
    /**
     * AsyncTask that takes the config URL. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground on a worker, so the network read stays off the main thread while every dialog
     * and AppConfig write happens on the UI thread.
     */
    private class FetchConfigTask extends AsyncTask<String, Void, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute; the two methods share it through
         * this field.
         */
        ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user cannot dismiss it and must wait for onPostExecute.
            this.progressDialog = new ProgressDialog(Fillimi.this);
            this.progressDialog.setMessage(ShortTable.decode(310));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Only the first argument is used; onCreate passes exactly one URL.
            return NetworkUtils.getJSONString(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissing first means the progress dialog never stays underneath a result dialog
            // shown below.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // A null or empty response shows an alert and skips parsing, but checkLicense
            // still runs afterwards.
            if (result == null || result.length() == 0) {
                Fillimi.this.showToast(Fillimi.this.getString(R.string.nodata));
                // Title and message come from the table, unlike the remote-driven block dialogs in
                // checkLicense.
                Fillimi.this.dialogHelper.showAlertDialog(Fillimi.this, ShortTable.decode(311), ShortTable.decode(312), false);
            } else if (AppLauncher.isPackageInstalled(Fillimi.this, ShortTable.decode(313))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
                builder.setTitle(ShortTable.decode(314))
                        .setMessage(ShortTable.decode(315))
                        .setCancelable(false)
                        .setPositiveButton(ShortTable.decode(316), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Same pattern as the other four: start the table-built intent,
                                // then finish so back navigation does not return here.
                                startActivity(new Intent(ShortTable.decode(268),
                                        Uri.parse(ShortTable.decode(269))));
                                finish();
                            }
                        });
                builder.show();
            } else if (AppLauncher.isPackageInstalled(Fillimi.this, ShortTable.decode(317))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
                builder.setTitle(ShortTable.decode(318))
                        .setMessage(ShortTable.decode(319))
                        .setCancelable(false)
                        .setPositiveButton(ShortTable.decode(320), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                startActivity(new Intent(ShortTable.decode(270),
                                        Uri.parse(ShortTable.decode(271))));
                                finish();
                            }
                        });
                builder.show();
            } else if (AppLauncher.isPackageInstalled(Fillimi.this, ShortTable.decode(321))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
                builder.setTitle(ShortTable.decode(322))
                        .setMessage(ShortTable.decode(323))
                        .setCancelable(false)
                        .setPositiveButton(ShortTable.decode(324), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                startActivity(new Intent(ShortTable.decode(272),
                                        Uri.parse(ShortTable.decode(273))));
                                finish();
                            }
                        });
                builder.show();
            } else if (AppLauncher.isPackageInstalled(Fillimi.this, ShortTable.decode(325))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
                builder.setTitle(ShortTable.decode(326))
                        .setMessage(ShortTable.decode(327))
                        .setCancelable(false)
                        .setPositiveButton(ShortTable.decode(328), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                startActivity(new Intent(ShortTable.decode(274),
                                        Uri.parse(ShortTable.decode(275))));
                                finish();
                            }
                        });
                builder.show();
            } else if (AppLauncher.isPackageInstalled(Fillimi.this, ShortTable.decode(329))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
                builder.setTitle(ShortTable.decode(330))
                        .setMessage(ShortTable.decode(331))
                        .setCancelable(false)
                        .setPositiveButton(ShortTable.decode(332), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                startActivity(new Intent(ShortTable.decode(276),
                                        Uri.parse(ShortTable.decode(277))));
                                finish();
                            }
                        });
                builder.show();
            } else {
                try {

                    // The top-level object must hold an array under the table key, or getJSONArray
                    // throws into the JSONException catch. An empty array skips parsing,
                    // persisting and the second request without any message.
                    JSONArray configArray = new JSONObject(result).getJSONArray(ShortTable.decode(333));
                    if (configArray != null && configArray.length() > 0) {

                        // Every value comes from element 0 only, and any missing key throws
                        // JSONException on that line. Assignments made before the failing key
                        // remain in AppConfig, but the commit and the second request are
                        // both skipped.
                        AppConfig.remoteSetting1 = configArray.getJSONObject(0).getString(ShortTable.decode(334));
                        // Integer.parseInt throws NumberFormatException on a non-numeric value,
                        // and the catch below takes it. remoteSetting1 then stays assigned,
                        // every field after it keeps its previous value, and nothing is written to
                        // preferences.
                        AppConfig.serverNumber = Integer.parseInt(configArray.getJSONObject(0).getString(ShortTable.decode(335)));
                        AppConfig.remoteSetting3 = configArray.getJSONObject(0).getString(ShortTable.decode(336));
                        AppConfig.remoteSetting4 = configArray.getJSONObject(0).getString(ShortTable.decode(337));
                        AppConfig.remoteSetting5 = configArray.getJSONObject(0).getString(ShortTable.decode(338));
                        AppConfig.remoteSetting6 = configArray.getJSONObject(0).getString(ShortTable.decode(339));
                        AppConfig.remoteSetting7 = configArray.getJSONObject(0).getString(ShortTable.decode(340));
                        AppConfig.remoteSetting8 = configArray.getJSONObject(0).getString(ShortTable.decode(341));
                        AppConfig.remoteSetting9 = configArray.getJSONObject(0).getString(ShortTable.decode(342));
                        AppConfig.remoteSetting10 = configArray.getJSONObject(0).getString(ShortTable.decode(343));
                        AppConfig.remoteSetting11 = configArray.getJSONObject(0).getString(ShortTable.decode(344));
                        AppConfig.remoteSetting12 = configArray.getJSONObject(0).getString(ShortTable.decode(345));
                        AppConfig.remoteSetting13 = configArray.getJSONObject(0).getString(ShortTable.decode(346));
                        AppConfig.remoteSetting14 = configArray.getJSONObject(0).getString(ShortTable.decode(347));
                        AppConfig.remoteSetting15 = configArray.getJSONObject(0).getString(ShortTable.decode(348));
                        AppConfig.remoteSetting16 = configArray.getJSONObject(0).getString(ShortTable.decode(349));
                        AppConfig.remoteSetting17 = configArray.getJSONObject(0).getString(ShortTable.decode(350));
                        AppConfig.remoteSetting18 = configArray.getJSONObject(0).getString(ShortTable.decode(351));
                        AppConfig.remoteSetting19 = configArray.getJSONObject(0).getString(ShortTable.decode(352));
                        AppConfig.remoteSetting20 = configArray.getJSONObject(0).getString(ShortTable.decode(353));
                        AppConfig.remoteSetting21 = configArray.getJSONObject(0).getString(ShortTable.decode(354));
                        AppConfig.remoteSetting22 = configArray.getJSONObject(0).getString(ShortTable.decode(355));
                        AppConfig.remoteSetting23 = configArray.getJSONObject(0).getString(ShortTable.decode(356));
                        AppConfig.remoteSetting24 = configArray.getJSONObject(0).getString(ShortTable.decode(357));
                        AppConfig.remoteSetting25 = configArray.getJSONObject(0).getString(ShortTable.decode(358));
                        AppConfig.remoteSetting26 = configArray.getJSONObject(0).getString(ShortTable.decode(359));
                        AppConfig.remoteSetting27 = configArray.getJSONObject(0).getString(ShortTable.decode(360));
                        // The values from here through blockedSerial10 are the ones checkLicense's
                        // allow callback compares. Because checkLicense runs after this block
                        // completes, this response decides the blocking dialogs for this launch.
                        AppConfig.rootedValue = configArray.getJSONObject(0).getString(ShortTable.decode(361));
                        AppConfig.rootedTitle = configArray.getJSONObject(0).getString(ShortTable.decode(362));
                        AppConfig.rootedMessage = configArray.getJSONObject(0).getString(ShortTable.decode(363));
                        AppConfig.rootedButton = configArray.getJSONObject(0).getString(ShortTable.decode(364));
                        AppConfig.blockSerials = configArray.getJSONObject(0).getString(ShortTable.decode(365));
                        AppConfig.serialErrorTitle = configArray.getJSONObject(0).getString(ShortTable.decode(366));
                        AppConfig.serialErrorMessage = configArray.getJSONObject(0).getString(ShortTable.decode(367));
                        AppConfig.serialExitButton = configArray.getJSONObject(0).getString(ShortTable.decode(368));
                        AppConfig.blockedSerial1 = configArray.getJSONObject(0).getString(ShortTable.decode(369));
                        AppConfig.blockedSerial2 = configArray.getJSONObject(0).getString(ShortTable.decode(370));
                        AppConfig.blockedSerial3 = configArray.getJSONObject(0).getString(ShortTable.decode(371));
                        AppConfig.blockedSerial4 = configArray.getJSONObject(0).getString(ShortTable.decode(372));
                        AppConfig.blockedSerial5 = configArray.getJSONObject(0).getString(ShortTable.decode(373));
                        AppConfig.blockedSerial6 = configArray.getJSONObject(0).getString(ShortTable.decode(374));
                        AppConfig.blockedSerial7 = configArray.getJSONObject(0).getString(ShortTable.decode(375));
                        AppConfig.blockedSerial8 = configArray.getJSONObject(0).getString(ShortTable.decode(376));
                        AppConfig.blockedSerial9 = configArray.getJSONObject(0).getString(ShortTable.decode(377));
                        AppConfig.blockedSerial10 = configArray.getJSONObject(0).getString(ShortTable.decode(378));
                        AppConfig.remoteSetting28 = configArray.getJSONObject(0).getString(ShortTable.decode(379));

                        // Each AppConfig value is stored as a string under its own table key, 46
                        // in all. serverNumber is written back with String.valueOf, so a received
                        // "07" is parsed to 7 and stored as "7". The keys follow the read order
                        // except remoteSetting27, which is written after blockedSerial10.
                        SharedPreferences.Editor editor = new EditorFactory(Fillimi.this).getEditor();
                        editor.putString(ShortTable.decode(380), AppConfig.remoteSetting1);
                        editor.putString(ShortTable.decode(381), String.valueOf(AppConfig.serverNumber));
                        editor.putString(ShortTable.decode(382), AppConfig.remoteSetting3);
                        editor.putString(ShortTable.decode(383), AppConfig.remoteSetting4);
                        editor.putString(ShortTable.decode(384), AppConfig.remoteSetting5);
                        editor.putString(ShortTable.decode(385), AppConfig.remoteSetting6);
                        editor.putString(ShortTable.decode(386), AppConfig.remoteSetting7);
                        editor.putString(ShortTable.decode(387), AppConfig.remoteSetting8);
                        editor.putString(ShortTable.decode(388), AppConfig.remoteSetting9);
                        editor.putString(ShortTable.decode(389), AppConfig.remoteSetting10);
                        editor.putString(ShortTable.decode(390), AppConfig.remoteSetting11);
                        editor.putString(ShortTable.decode(391), AppConfig.remoteSetting12);
                        editor.putString(ShortTable.decode(392), AppConfig.remoteSetting13);
                        editor.putString(ShortTable.decode(393), AppConfig.remoteSetting14);
                        editor.putString(ShortTable.decode(394), AppConfig.remoteSetting15);
                        editor.putString(ShortTable.decode(395), AppConfig.remoteSetting16);
                        editor.putString(ShortTable.decode(396), AppConfig.remoteSetting17);
                        editor.putString(ShortTable.decode(397), AppConfig.remoteSetting18);
                        editor.putString(ShortTable.decode(398), AppConfig.remoteSetting19);
                        editor.putString(ShortTable.decode(399), AppConfig.remoteSetting20);
                        editor.putString(ShortTable.decode(400), AppConfig.remoteSetting21);
                        editor.putString(ShortTable.decode(401), AppConfig.remoteSetting22);
                        editor.putString(ShortTable.decode(402), AppConfig.remoteSetting23);
                        editor.putString(ShortTable.decode(403), AppConfig.remoteSetting24);
                        editor.putString(ShortTable.decode(404), AppConfig.remoteSetting25);
                        editor.putString(ShortTable.decode(405), AppConfig.remoteSetting26);
                        editor.putString(ShortTable.decode(406), AppConfig.rootedValue);
                        editor.putString(ShortTable.decode(407), AppConfig.rootedTitle);
                        editor.putString(ShortTable.decode(408), AppConfig.rootedMessage);
                        editor.putString(ShortTable.decode(409), AppConfig.rootedButton);
                        editor.putString(ShortTable.decode(410), AppConfig.blockSerials);
                        editor.putString(ShortTable.decode(411), AppConfig.serialErrorTitle);
                        editor.putString(ShortTable.decode(412), AppConfig.serialErrorMessage);
                        editor.putString(ShortTable.decode(413), AppConfig.serialExitButton);
                        editor.putString(ShortTable.decode(414), AppConfig.blockedSerial1);
                        editor.putString(ShortTable.decode(415), AppConfig.blockedSerial2);
                        editor.putString(ShortTable.decode(416), AppConfig.blockedSerial3);
                        editor.putString(ShortTable.decode(417), AppConfig.blockedSerial4);
                        editor.putString(ShortTable.decode(418), AppConfig.blockedSerial5);
                        editor.putString(ShortTable.decode(419), AppConfig.blockedSerial6);
                        editor.putString(ShortTable.decode(420), AppConfig.blockedSerial7);
                        editor.putString(ShortTable.decode(421), AppConfig.blockedSerial8);
                        editor.putString(ShortTable.decode(422), AppConfig.blockedSerial9);
                        editor.putString(ShortTable.decode(423), AppConfig.blockedSerial10);
                        editor.putString(ShortTable.decode(424), AppConfig.remoteSetting27);
                        editor.putString(ShortTable.decode(425), AppConfig.remoteSetting28);
                        // commit writes synchronously before returning, so these values are stored
                        // before the second request is queued.
                        editor.commit();

                        // Declared final so the response listener can capture it. The editor is
                        // created now but only written when the response arrives.
                        final SharedPreferences.Editor headlinesEditor = Fillimi.this.getSharedPreferences(ShortTable.decode(426), MODE_PRIVATE).edit();
                        // A second encrypted URL is used here. If decrypt throws, the catch below
                        // handles it after the preferences have already been committed.
                        String headlinesUrl = new String(Fillimi.this.crypto.decrypt(ShortTable.decode(427)));
                        // The listener runs later on the main thread, after this method has
                        // returned, so checkLicense has already started before these preferences
                        // are written.
                        MyApplication2.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, headlinesUrl, null, new Response.Listener<JSONObject>() {
                            // Copies fifteen string fields of the top-level response into the
                            // editor, each under its own table key, and commits them together.
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // A missing key throws at its own line, which skips the commit
                                    // below. The puts already made are not saved by this
                                    // listener.
                                    headlinesEditor.putString(ShortTable.decode(278), response.getString(ShortTable.decode(279)));
                                    headlinesEditor.putString(ShortTable.decode(280), response.getString(ShortTable.decode(281)));
                                    headlinesEditor.putString(ShortTable.decode(282), response.getString(ShortTable.decode(283)));
                                    headlinesEditor.putString(ShortTable.decode(284), response.getString(ShortTable.decode(285)));
                                    headlinesEditor.putString(ShortTable.decode(286), response.getString(ShortTable.decode(287)));
                                    headlinesEditor.putString(ShortTable.decode(288), response.getString(ShortTable.decode(289)));
                                    headlinesEditor.putString(ShortTable.decode(290), response.getString(ShortTable.decode(291)));
                                    headlinesEditor.putString(ShortTable.decode(292), response.getString(ShortTable.decode(293)));
                                    headlinesEditor.putString(ShortTable.decode(294), response.getString(ShortTable.decode(295)));
                                    headlinesEditor.putString(ShortTable.decode(296), response.getString(ShortTable.decode(297)));
                                    headlinesEditor.putString(ShortTable.decode(298), response.getString(ShortTable.decode(299)));
                                    headlinesEditor.putString(ShortTable.decode(300), response.getString(ShortTable.decode(301)));
                                    headlinesEditor.putString(ShortTable.decode(302), response.getString(ShortTable.decode(303)));
                                    headlinesEditor.putString(ShortTable.decode(304), response.getString(ShortTable.decode(305)));
                                    headlinesEditor.putString(ShortTable.decode(306), response.getString(ShortTable.decode(307)));
                                    headlinesEditor.commit();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Failures are only logged at debug level through VolleyLog.
                                // Nothing is written, so that preferences file keeps its earlier
                                // contents.
                                VolleyLog.d(ShortTable.decode(308), ShortTable.decode(309) + error.getMessage());
                            }
                        }));
                    }
                } catch (JSONException e) {
                    // A parse failure only prints a stack trace. No message reaches the user, and
                    // control continues to checkLicense.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Sits after the whole if-else chain, so it runs on every branch: empty response,
            // package match, successful parse or parse failure. Only after a successful parse does
            // allow see values taken from this response.
            Fillimi.this.checkLicense();
        }
    }
}
