/*
 * Runs a splash screen that, when a network is present, downloads a JSON config from a decrypted
 * URL on a background task and then decides whether the user may reach the main screen. The
 * download result goes to handleResult on the main thread. If one of several packages is
 * installed, handleResult shows a blocking dialog. Otherwise it copies the first config entry into
 * static AppConfig fields and saved preferences, then queues a second Volley request whose fields
 * fill another preferences file. Every branch then calls checkPiracy, whose allow callback reads
 * those AppConfig fields to choose between a blocking dialog and starting MainActivity, while
 * onCreate separately fires the RemoteConfig fetches.
 */
package com.tornevo.erionix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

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
import com.app.ads.RemoteConfig;
import com.settings.EditorFactory;
import com.storage.prefs.PreferenceStore;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.NetworkUtils;
import io.lookup.ShortTable;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash activity that owns both the config task and the piracy callbacks; each exit path either
 * starts MainActivity or finishes it from a dialog button.
 */
public class Fillimi extends Activity {

    /**
     * One instance per activity, used by onCreate for the config URL and by handleResult for the
     * second request's URL.
     */
    Crypto crypto = new Crypto();
    /**
     * Raw AsyncTask, so its params arrive as Object[]. onPreExecute and onPostExecute run on the
     * main thread and doInBackground on a worker thread. An AsyncTask can execute only once, so
     * onCreate builds a new one on each launch.
     */
    private class FetchConfigTask extends AsyncTask {

        /**
         * Created in onPreExecute and dismissed in handleResult; the null check there covers a
         * handleResult call that never went through onPreExecute.
         */
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Fillimi.this);
            // The message text comes from a decoded string.
            progressDialog.setMessage(ShortTable.decode(310));
            // Not cancelable, so the user cannot back out of the splash while the download runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast works because onCreate passes a String[] to execute, and varargs hands that
            // array through unchanged as Object[]; an array of any other type would throw
            // ClassCastException here.
            return downloadContent((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The cast holds because downloadContent returns a String and is the only source of
            // this result.
            handleResult((String) result);
        }

        /**
         * Runs once on the main thread after the download. A null or empty body reports failure,
         * an installed package from the list shows one dialog, and otherwise the config is parsed
         * and saved. Every path then reaches checkPiracy.
         */
        protected void handleResult(String result) {
            super.onPostExecute(result);
            // Dismissing only a dialog that is still showing avoids an error if it was never shown
            // or has already closed.
            if (progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // A null body and a zero-length body both take this branch, and AppConfig keeps the
            // values it already held.
            if (result == null || result.length()==0) {
                showToast(getString(R.string.nodata));
                // Nothing is parsed or saved on this path, but checkPiracy still runs at the end
                // of the method.
                dialogHelper.showAlertDialog(Fillimi.this, ShortTable.decode(311),ShortTable.decode(312), false);
            } else {
                // Each listed package gets its own blocking dialog
                if (AppInstallChecker.isPackageInstalled(Fillimi.this, ShortTable.decode(313))) {
                    // The package checks run in order, and only the dialog for the first installed
                    // package is built. When one matches, the config below is neither parsed nor
                    // saved.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
                    builder.setTitle(ShortTable.decode(314)).setMessage(ShortTable.decode(315)).setCancelable(false)
                            .setPositiveButton(ShortTable.decode(316), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The button starts an intent built from a decoded action and
                                    // URI, then closes the splash.
                                    startActivity(new Intent(ShortTable.decode(268), Uri.parse(ShortTable.decode(269))));
                                    // The dialog cannot be cancelled and has only this button, so
                                    // this is its only way out.
                                    Fillimi.this.finish();
                                }
                            });
                    builder.show();
                } else if (AppInstallChecker.isPackageInstalled(Fillimi.this, ShortTable.decode(317))) {
                    // Reached only when the first package is absent. It has the same shape, with
                    // its own decoded title, message, button and intent.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
                    builder.setTitle(ShortTable.decode(318)).setMessage(ShortTable.decode(319)).setCancelable(false)
                            .setPositiveButton(ShortTable.decode(320), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivity(new Intent(ShortTable.decode(270), Uri.parse(ShortTable.decode(271))));
                                    Fillimi.this.finish();
                                }
                            });
                    builder.show();
                } else if (AppInstallChecker.isPackageInstalled(Fillimi.this, ShortTable.decode(321))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
                    builder.setTitle(ShortTable.decode(322)).setMessage(ShortTable.decode(323)).setCancelable(false)
                            .setPositiveButton(ShortTable.decode(324), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivity(new Intent(ShortTable.decode(272), Uri.parse(ShortTable.decode(273))));
                                    Fillimi.this.finish();
                                }
                            });
                    builder.show();
                } else if (AppInstallChecker.isPackageInstalled(Fillimi.this, ShortTable.decode(325))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
                    builder.setTitle(ShortTable.decode(326)).setMessage(ShortTable.decode(327)).setCancelable(false)
                            .setPositiveButton(ShortTable.decode(328), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivity(new Intent(ShortTable.decode(274), Uri.parse(ShortTable.decode(275))));
                                    Fillimi.this.finish();
                                }
                            });
                    builder.show();
                } else if (AppInstallChecker.isPackageInstalled(Fillimi.this, ShortTable.decode(329))) {
                    // This is the last package checked. If none of the five is installed, the else
                    // branch below parses the config.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Fillimi.this);
                    builder.setTitle(ShortTable.decode(330)).setMessage(ShortTable.decode(331)).setCancelable(false)
                            .setPositiveButton(ShortTable.decode(332), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivity(new Intent(ShortTable.decode(276), Uri.parse(ShortTable.decode(277))));
                                    Fillimi.this.finish();
                                }
                            });
                    builder.show();
                } else {
                    // getJSONArray throws JSONException rather than returning null when the key is
                    // absent, so that case lands in the catch below with nothing saved.
                    JSONArray configArray = null;
                    try {
                        // The body must be a JSON object holding the array under the decoded key;
                        // malformed text throws here before any field is touched.
                        configArray = new JSONObject(result).getJSONArray(ShortTable.decode(333));
                        // The first entry of the array carries the remote settings
                        if (configArray != null && configArray.length() > 0) {
                            // Fields are assigned one at a time. An exception part way through
                            // leaves earlier AppConfig fields with new values and later ones with
                            // their old values, and it skips both the commit and the second
                            // request.
                            AppConfig.remoteSetting1 = configArray.getJSONObject(0).getString(ShortTable.decode(334));
                            // The value arrives as a string and is parsed: "3" gives 3, while text
                            // such as "abc" throws NumberFormatException. The generic catch takes
                            // that exception, so no later field is set.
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

                            // These four fields drive the rooted-device dialog in the allow
                            // callback.
                            AppConfig.rootedValue = configArray.getJSONObject(0).getString(ShortTable.decode(361));
                            AppConfig.rootedTitle = configArray.getJSONObject(0).getString(ShortTable.decode(362));
                            AppConfig.rootedMessage = configArray.getJSONObject(0).getString(ShortTable.decode(363));
                            AppConfig.rootedButton = configArray.getJSONObject(0).getString(ShortTable.decode(364));

                            // The block switch, the dialog texts and ten serials read here are
                            // compared against Build.SERIAL in allow.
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
                            // remoteSetting28 is read last. It is saved together with
                            // remoteSetting27 at the end of the editor block.
                            AppConfig.remoteSetting28 = configArray.getJSONObject(0).getString(ShortTable.decode(379));

                            // Every edit goes into one editor, so a single commit writes them all
                            // together.
                            SharedPreferences.Editor editor = new EditorFactory(Fillimi.this).getEditor();
                            // Each AppConfig field is written under its own decoded key, so later
                            // launches can read the values back from preferences.
                            editor.putString(ShortTable.decode(380), AppConfig.remoteSetting1);
                            // Saved as the decimal string of the parsed int, so readers must parse
                            // it back.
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

                            // The serial switch and texts are stored in the same file as the
                            // rooted settings.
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
                            // commit writes synchronously on the main thread. It runs before the
                            // URL decryption below, so a failure there leaves these values saved.
                            editor.commit();

                            // This is a separate preferences file, opened in private mode. The
                            // Volley listener below fills it.
                            SharedPreferences.Editor headlinesEditor = getSharedPreferences(ShortTable.decode(426), MODE_PRIVATE).edit();

                            // A decrypt failure throws into the generic catch, so the request is
                            // never queued.
                            String headlinesUrl = new String(crypto.decrypt(ShortTable.decode(427)));
                            // Volley delivers both listeners on the main thread by default. They
                            // run only after handleResult has returned, because that method also
                            // runs on the main thread.
                            JsonObjectRequest headlinesRequest = new JsonObjectRequest(Request.Method.GET, headlinesUrl, null,
                                    new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    try {
                                        // Fifteen decoded key pairs are copied from the response.
                                        // getString throws on the first absent key and jumps past
                                        // commit, so none of this response's values are saved.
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
                                        // Committing only after all fifteen values are read means
                                        // each response is saved completely or not at all.
                                        headlinesEditor.commit();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Failures are only logged; the preferences file keeps
                                    // whatever it already held.
                                    VolleyLog.d(ShortTable.decode(308), ShortTable.decode(309) + error.getMessage());
                                }
                            });

                            // Handed to MyApplication's request queue; this method does not wait
                            // for the response.
                            MyApplication.getInstance().addToRequestQueue(headlinesRequest);
                        }
                    } catch (JSONException e) {
                        // Parse errors are printed and swallowed, so checkPiracy still runs.
                        e.printStackTrace();
                    } catch (Exception e) {
                        // Catches the number format and decrypt failures, among others, so control
                        // still reaches checkPiracy.
                        e.printStackTrace();
                    }
                }
            }
            // Called after every branch, including the empty-result and package dialogs, so its
            // own dialog or the start of MainActivity can follow a dialog already on screen.
            checkPiracy();
        }

        /**
         * Only the first URL is used. It is called from doInBackground, so the network call stays
         * off the main thread.
         */
        protected String downloadContent(String... urls) {
            return NetworkUtils.getJSONString(urls[0]);
        }
    }
    /**
     * Created with the activity and used for both the no-data and the no-network alerts.
     */
    DialogHelper dialogHelper = new DialogHelper();
    /**
     * Configures the piracy check with a decoded signing certificate value and the debug check,
     * then starts it; the result arrives through the callbacks below. handleResult calls this
     * after the AppConfig fields have been filled, when parsing succeeded.
     */
    public void checkPiracy() {
        new PiracyChecker(this)
                .enableSigningCertificate(ShortTable.decode(429))
                .enableDebugCheck()
                .callback(new PiracyCheckerCallback() {
                    @Override
                    public void allow() {
                        SharedPreferences pref;
                        // Opens preferences by a decoded name in mode 0; a missing status key
                        // falls back to a decoded default.
                        pref = getSharedPreferences(ShortTable.decode(209), 0);
                        String deviceStatus = pref.getString(ShortTable.decode(210), ShortTable.decode(211));

                        // Local copies of the AppConfig fields set in handleResult. When parsing
                        // did not run, they hold whatever AppConfig held before.
                        String rootedvalue = AppConfig.rootedValue;
                        String rootedtitle = AppConfig.rootedTitle;
                        String rootedmessage = AppConfig.rootedMessage;
                        String rootedbutton = AppConfig.rootedButton;

                        String selectedhDevicevalue = AppConfig.blockSerials;
                        String selectedhDevicetitle = AppConfig.serialErrorTitle;
                        String selectedhDevicemessage = AppConfig.serialErrorMessage;
                        String selectedhDevicebutton = AppConfig.serialExitButton;
                        String hDevice1 = AppConfig.blockedSerial1;
                        String hDevice2 = AppConfig.blockedSerial2;
                        String hDevice3 = AppConfig.blockedSerial3;
                        String hDevice4 = AppConfig.blockedSerial4;
                        String hDevice5 = AppConfig.blockedSerial5;
                        String hDevice6 = AppConfig.blockedSerial6;
                        String hDevice7 = AppConfig.blockedSerial7;
                        String hDevice8 = AppConfig.blockedSerial8;
                        String hDevice9 = AppConfig.blockedSerial9;
                        String hDevice10 = AppConfig.blockedSerial10;

                        // The secure-settings ID is only logged and takes no part in the checks
                        // below.
                        String deviceId = android.provider.Settings.Secure.getString(Fillimi.this.getContentResolver(),
                                ShortTable.decode(213));

                        Log.e(ShortTable.decode(212), deviceId);
                        // A new random UUID on each call, so the logged value differs on every
                        // launch and is never stored.
                        String DId = UUID.randomUUID().toString();
                        Log.e(ShortTable.decode(214), DId);
                        // Build.SERIAL is logged here and is also the value the serial branch
                        // below compares against.
                        Log.i(ShortTable.decode(215), ShortTable.decode(216) + Build.SERIAL);
                        // Assigned in every branch except the last, which returns before show, so
                        // the show call below always has a builder.
                        AlertDialog.Builder alertDialog;
                        // Rooted device check, enabled from the remote config
                        if (rootedvalue.toLowerCase().equals(ShortTable.decode(217)) &&
                                (deviceStatus.toLowerCase().equals(ShortTable.decode(218)) ||
                                        deviceStatus.toLowerCase().equals(ShortTable.decode(219)) ||
                                        deviceStatus.toLowerCase().equals(ShortTable.decode(220)))) {
                            // Chosen when the remote switch equals its decoded value and the saved
                            // status equals any of three decoded values, all compared in lower
                            // case. The only button closes the splash.
                            alertDialog = new AlertDialog.Builder(Fillimi.this);
                            alertDialog.setTitle(rootedtitle);
                            alertDialog.setCancelable(false);
                            alertDialog.setIcon(R.drawable.ic_launcher);
                            alertDialog.setMessage(rootedmessage);
                            alertDialog.setPositiveButton(rootedbutton, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Fillimi.this.finish();
                                }
                            });

                        // Devices blocked by serial number
                        } else if (selectedhDevicevalue.toLowerCase().equals(ShortTable.decode(221)) &&
                                (hDevice1.toLowerCase().equals(Build.SERIAL) ||
                                        hDevice2.toLowerCase().equals(Build.SERIAL) ||
                                        hDevice3.toLowerCase().equals(Build.SERIAL) ||
                                        hDevice4.toLowerCase().equals(Build.SERIAL) ||
                                        hDevice5.toLowerCase().equals(Build.SERIAL) ||
                                        hDevice6.toLowerCase().equals(Build.SERIAL) ||
                                        hDevice7.toLowerCase().equals(Build.SERIAL) ||
                                        hDevice8.toLowerCase().equals(Build.SERIAL) ||
                                        hDevice9.toLowerCase().equals(Build.SERIAL) ||
                                        hDevice10.toLowerCase().equals(Build.SERIAL)
                                )) {
                            // The listed serials are lowercased but Build.SERIAL is not, so a
                            // match needs the device serial itself to be in lower case: an entry
                            // ABC123 becomes abc123 and matches a serial abc123 but not ABC123.
                            // The switch must also equal its decoded value.
                            alertDialog = new AlertDialog.Builder(Fillimi.this);
                            alertDialog.setTitle(selectedhDevicetitle);
                            alertDialog.setCancelable(false);
                            alertDialog.setIcon(R.drawable.ic_launcher);
                            alertDialog.setMessage(selectedhDevicemessage);
                            alertDialog.setPositiveButton(selectedhDevicebutton, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Fillimi.this.finish();
                                }
                            });

                        } else if (AppInstallChecker.isPackageInstalled(Fillimi.this, ShortTable.decode(222))) {
                            // The package checks here run only when neither the rooted nor the
                            // serial dialog was chosen, and the first installed package wins.
                            alertDialog = new AlertDialog.Builder(Fillimi.this);
                            alertDialog.setTitle(ShortTable.decode(223))
                                    .setMessage(ShortTable.decode(224))
                                    .setCancelable(false)
                                    .setPositiveButton(ShortTable.decode(225), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // As in handleResult, the button opens an intent from
                                            // a decoded action and URI, then finishes the splash.
                                            startActivity(new Intent(ShortTable.decode(197), Uri.parse(ShortTable.decode(198))));
                                            Fillimi.this.finish();
                                        }
                                    });

                        } else if (AppInstallChecker.isPackageInstalled(Fillimi.this, ShortTable.decode(226))) {
                            alertDialog = new AlertDialog.Builder(Fillimi.this);
                            alertDialog.setTitle(ShortTable.decode(227))
                                    .setMessage(ShortTable.decode(228))
                                    .setCancelable(false)
                                    .setPositiveButton(ShortTable.decode(229), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            startActivity(new Intent(ShortTable.decode(199), Uri.parse(ShortTable.decode(200))));
                                            Fillimi.this.finish();
                                        }
                                    });
                        } else if (AppInstallChecker.isPackageInstalled(Fillimi.this, ShortTable.decode(230))) {
                            alertDialog = new AlertDialog.Builder(Fillimi.this);
                            alertDialog.setTitle(ShortTable.decode(231))
                                    .setMessage(ShortTable.decode(232))
                                    .setCancelable(false)
                                    .setPositiveButton(ShortTable.decode(233), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            startActivity(new Intent(ShortTable.decode(201), Uri.parse(ShortTable.decode(202))));
                                            Fillimi.this.finish();
                                        }
                                    });
                        } else if (AppInstallChecker.isPackageInstalled(Fillimi.this, ShortTable.decode(234))) {
                            alertDialog = new AlertDialog.Builder(Fillimi.this);
                            alertDialog.setTitle(ShortTable.decode(235))
                                    .setMessage(ShortTable.decode(236))
                                    .setCancelable(false)
                                    .setPositiveButton(ShortTable.decode(237), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            startActivity(new Intent(ShortTable.decode(203), Uri.parse(ShortTable.decode(204))));
                                            Fillimi.this.finish();
                                        }
                                    });
                        } else if (AppInstallChecker.isPackageInstalled(Fillimi.this, ShortTable.decode(238))) {
                            alertDialog = new AlertDialog.Builder(Fillimi.this);
                            alertDialog.setTitle(ShortTable.decode(239))
                                    .setMessage(ShortTable.decode(240))
                                    .setCancelable(false)
                                    .setPositiveButton(ShortTable.decode(241), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            startActivity(new Intent(ShortTable.decode(205), Uri.parse(ShortTable.decode(206))));
                                            Fillimi.this.finish();
                                        }
                                    });
                        } else {
                            // Reached only when no check matched. It opens the main screen with
                            // the application context and finishes the splash, so Back does not
                            // return here.
                            Fillimi.this.startActivity(new Intent(Fillimi.this.getApplicationContext(), MainActivity.class));
                            Fillimi.this.finish();
                            return;
                        }
                        // Shows whichever blocking dialog was built; none of them can be
                        // cancelled.
                        alertDialog.show();
                    }

                    @Override
                    public void onError(@NonNull PiracyCheckerError error) {
                        // Only logs an event and shows a toast. Nothing starts MainActivity or
                        // finishes the splash on this path.
                        Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(266)));
                        Toast.makeText(Fillimi.this, ShortTable.decode(267), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void dontAllow(@NonNull PiracyCheckerError error, @Nullable PirateApp pirateApp) {
                        AlertDialog.Builder builder;
                        // The Material alert theme exists from Lollipop on, so older versions get
                        // the default dialog theme.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(Fillimi.this, android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(Fillimi.this);
                        }
                        builder.setTitle(ShortTable.decode(242));
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setCancelable(false);
                        builder.setMessage(ShortTable.decode(243));
                        // The button sets decoded data on an intent with a decoded action, starts
                        // it, and closes the splash.
                        builder.setPositiveButton(ShortTable.decode(244), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int id) {
                                Intent intent = new Intent(ShortTable.decode(207));
                                intent.setData(Uri.parse(ShortTable.decode(208)));
                                startActivity(intent);
                                Fillimi.this.finish();
                            }
                        });

                        // The dialog appears at once, and the steps below run without waiting for
                        // the user.
                        builder.show();
                        // Reads the three stored values that the check and the event below depend
                        // on.
                        PreferenceStore ps = new PreferenceStore(Fillimi.this);
                        // Fetches settings only when any of the three stored values is empty; if
                        // all three are present, no fetch happens here.
                        if (ps.getValue(ShortTable.decode(245)).isEmpty() ||
                                ps.getValue(ShortTable.decode(246)).isEmpty() ||
                                ps.getValue(ShortTable.decode(247)).isEmpty())
                            RemoteConfig.fetchSettings(Fillimi.this);

                        // As in allow, this ID is read for logging only.
                        String deviceId = android.provider.Settings.Secure.getString(Fillimi.this.getContentResolver(),
                                ShortTable.decode(249));

                        Log.e(ShortTable.decode(248), deviceId);

                        // Another fresh random UUID, logged and then discarded.
                        String DId = UUID.randomUUID().toString();
                        Log.e(ShortTable.decode(250), DId);
                        Log.i(ShortTable.decode(251), ShortTable.decode(252) + Build.SERIAL);
                        // The event name joins Build.SERIAL, decoded separators and the three
                        // stored values, each passed through a decoded replace. The values are
                        // read again here, after the optional fetch above has been requested.
                        Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(253) + Build.SERIAL + ShortTable.decode(254) +
                                ps.getValue(ShortTable.decode(245))
                                        .replace(ShortTable.decode(256), ShortTable.decode(257)).toString() +
                                ShortTable.decode(258) +
                                ps.getValue(ShortTable.decode(246))
                                        .replace(ShortTable.decode(260), ShortTable.decode(261)).toString() +
                                ShortTable.decode(262) +
                                ps.getValue(ShortTable.decode(247))
                                        .replace(ShortTable.decode(264), ShortTable.decode(265)).toString()
                                ));
                    }
                })
                .start();
    }

    /**
     * Long-duration toast on this activity, used for the no-data and no-network messages.
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Comes before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // Without a network the task never runs, so checkPiracy is not called from this path.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A decrypt failure throws before execute and lands in the catch, so no task or piracy
            // check runs.
            try {
                // The decrypted URL is the task's only argument, and downloadContent reads it as
                // urls[0].
                new FetchConfigTask().execute(new String[]{new String(crypto.decrypt(ShortTable.decode(428)))});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The toast and the alert both use string resources; nothing else happens on this path
            // except the fetches below.
            showToast(getString(R.string.conn_msg3));
            dialogHelper.showAlertDialog(this, getString(R.string.conn_msg4),getString(R.string.conn_msg2), false);
        }

        // The five version checks are separate ifs, so a device runs every block whose level it
        // meets. On API 21 or higher all five run and each fetch is called five times; API 19 or
        // 20 gives four calls, API 16 gives one, and below 16 there are none.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These run whether or not a network was found above, and they do not wait for the
            // config task.
            RemoteConfig.fetchRandomizedKey(Fillimi.this);
            RemoteConfig.fetchSettings(Fillimi.this);
            RemoteConfig.fetchProfile(Fillimi.this);
        }
        // KitKat is API 19, so this block also runs on Lollipop and above, on top of the block
        // before it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RemoteConfig.fetchRandomizedKey(Fillimi.this);
            RemoteConfig.fetchSettings(Fillimi.this);
            RemoteConfig.fetchProfile(Fillimi.this);
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RemoteConfig.fetchRandomizedKey(Fillimi.this);
            RemoteConfig.fetchSettings(Fillimi.this);
            RemoteConfig.fetchProfile(Fillimi.this);
        }
        // API 17 and up, including every level the earlier blocks already matched.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            RemoteConfig.fetchRandomizedKey(Fillimi.this);
            RemoteConfig.fetchSettings(Fillimi.this);
            RemoteConfig.fetchProfile(Fillimi.this);
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            RemoteConfig.fetchRandomizedKey(Fillimi.this);
            RemoteConfig.fetchSettings(Fillimi.this);
            RemoteConfig.fetchProfile(Fillimi.this);
        }
    }
}
