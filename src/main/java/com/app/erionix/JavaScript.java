/*
 * Loads a page, taken from the launching Intent or from restored state, into a WebView with
 * JavaScript and DOM storage on and caching off, and watches every resource and link it touches.
 * When a URL matches one of a fixed set of patterns, it opens a single dialog offering to hand the
 * URL to an external player app, download it through DownloadManager, or close. Links stay on the
 * starting page's host, and links to any other host are dropped. An interstitial ad is requested
 * at start and shown as soon as it arrives. Helpers send synthetic taps at the screen centre and
 * run a shell command whose output is parsed on a timer.
 */
package com.app.erionix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevo.erionix.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.util.AppConfig;

import io.lookup.ShortTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

public class JavaScript extends Activity {
    InterstitialAd interstitialAd;
    public static final String keyB = ShortTable.decode(521);
    public static final String keyC = ShortTable.decode(522);
    public static final String keyD = ShortTable.decode(523);
    public static final String keyE = ShortTable.decode(524);
    public static final String keyF = ShortTable.decode(525);
    public static final String keyG = ShortTable.decode(526);
    /**
     * Shared by all instances; onCreate uses it to pick a random index into AppConfig.userAgents.
     */
    private static final Random random = new Random();
    public static final String downloadUrl = ShortTable.decode(520);
    /**
     * pageUrl is both the page loaded at start and the reference host that link checks compare
     * against.
     */
    String extraText, extraTextB, extraTextC, parsedLine, firstPart, pageUrl;
    private String lastUrl;
    private WebView webView;
    TextView infoText;
    ProgressWheel progressWheel;
    ListView listView;
    String commandOutput;
    Button button;
    Process process, process1;
    BufferedReader reader, outputReader;
    StringBuilder outputBuilder;
    char[] charBuffer;
    String[] parts;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable.
     */
    boolean backPressedOnce = false;
    /**
     * Ensures that only the first ad to finish loading is shown automatically.
     */
    boolean adShown = false;
    /**
     * Stays null until startTimer runs; cancelTimer relies on that.
     */
    CountDownTimer timer = null;
    /**
     * Acts as a gate, 0 or 1: it becomes 1 when the dialog opens and goes back to 0 in onResume,
     * so repeated matches open at most one dialog until the activity resumes.
     */
    int dialogShown = 0;
    /**
     * Applied to the WebView settings in onCreate, replacing the default agent string.
     */
    String userAgent = ShortTable.decode(507);

    // Dispatches a touch event with the given action at the centre of the screen
    private void sendTouch(int action)
    {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthInPixels = dm.widthPixels;
        int heightInPixels = dm.heightPixels;
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis() + 100;
        // Integer division happens before the float conversion, so a width of 1081 gives x = 540,
        // not 540.5.
        float x = widthInPixels/2;
        float y = heightInPixels/2;
        // The event time is 100 ms after the down time, with no meta keys; dispatchTouchEvent
        // routes it through this activity's own views, so it reaches whichever view covers the
        // centre.
        MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        dispatchTouchEvent(motionEvent);
    }

    public static boolean deleteRecursive(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory; the first
        // failure returns false and leaves the remaining files in place.
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursive(new File(file, child))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    private void loadAd() {
        // Each call sends a fresh request; it runs at start and again after every close.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    // Replaces each digit by a fixed substitute
    public String shiftDigits(String aString) {
        // Uses the shared charBuffer field, overwritten on each call. The mapping is one-to-one
        // and leaves non-digits unchanged: "2150" becomes "3109", since 2→3, 1→1, 5→0 and 0→9.
        charBuffer = aString.toCharArray();
        for(int i=0; i<charBuffer.length; i++) {
            if (charBuffer[i] == ('5')) {
                charBuffer[i] = '0';
            } else if (charBuffer[i] == ('1')) {
                charBuffer[i] = '1';
            } else if (charBuffer[i] == ('3')) {
                charBuffer[i] = '2';
            } else if (charBuffer[i] == ('2')) {
                charBuffer[i] = '3';
            } else if (charBuffer[i] == ('6')) {
                charBuffer[i] = '4';
            } else if (charBuffer[i] == ('4')) {
                charBuffer[i] = '5';
            } else if (charBuffer[i] == ('7')) {
                charBuffer[i] = '6';
            } else if (charBuffer[i] == ('9')) {
                charBuffer[i] = '7';
            } else if (charBuffer[i] == ('8')) {
                charBuffer[i] = '8';
            } else if (charBuffer[i] == ('0')) {
                charBuffer[i] = '9';
            }
        }

        return String.copyValueOf(charBuffer);
    }

    public void showAd() {
        // Does nothing if no ad has loaded yet; onAdLoaded calls it again once one arrives.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    public void initList() {

        HomeFragment browse = new HomeFragment();
        listView = browse.listView;
    }

    public void showPlayOrDownloadDialog(final String mediaUrl) {
        if (dialogShown == 0)
        {
            // Set before the dialog is built, so calls that arrive while it is open, from
            // onLoadResource or shouldOverrideUrlLoading, return at once.
            dialogShown = 1;
            Log.e(ShortTable.decode(512),mediaUrl);
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle(AppConfig.selectedChannelName);
            // The dialog cannot be dismissed by back or by tapping outside it, so one of the three
            // buttons must be used.
            builder.setCancelable(false);
            builder.setMessage(AppConfig.selectedChannelName + ShortTable.decode(513));

            builder.setPositiveButton(ShortTable.decode(514), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(ShortTable.decode(474));
                    // The Intent names an explicit component and carries fixed extras, including
                    // the channel name, along with the media URL as its data.
                    intent.setComponent(new ComponentName(
                            ShortTable.decode(475),
                            ShortTable.decode(476)));
                    intent.setData(Uri.parse(mediaUrl));
                    intent.putExtra(ShortTable.decode(477), 0);
                    intent.putExtra(ShortTable.decode(478), (byte) 1);
                    intent.putExtra(ShortTable.decode(479), true);
                    intent.putExtra(ShortTable.decode(480), true);
                    intent.putExtra(ShortTable.decode(481), 0);
                    intent.putExtra(ShortTable.decode(482), AppConfig.selectedChannelName);
                    intent.putExtra(ShortTable.decode(483), true);
                    // Checked first because an explicit component that is not installed cannot be
                    // started. If it is missing, a different Intent with fixed data is started and
                    // two toasts appear, but the activity does not finish, so dialogShown stays 1
                    // until onResume.
                    if (isPackageInstalled(ShortTable.decode(484))) {
                        startActivityForResult(intent, 0);
                        webView.loadUrl(ShortTable.decode(485));
                        finish();
                    } else {
                        Intent i = new Intent(ShortTable.decode(486));
                        i.setData(Uri.parse(ShortTable.decode(487)));
                        startActivity(i);
                        Toast.makeText(getApplicationContext(), ShortTable.decode(488), Toast.LENGTH_LONG).show();
                        Toast.makeText(getApplicationContext(), ShortTable.decode(489), Toast.LENGTH_LONG).show();
                        Log.e(ShortTable.decode(490), ShortTable.decode(491));
                    }
                }
            });

            builder.setNegativeButton(ShortTable.decode(515), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // URLs matching either of two suffixes or either of two prefixes are not
                        // downloaded; they only produce a toast and finish the activity.
                        if (mediaUrl.endsWith(ShortTable.decode(492))
                                ||
                                mediaUrl.endsWith(ShortTable.decode(493))
                                ||
                                mediaUrl.startsWith(ShortTable.decode(494))
                                ||
                                mediaUrl.startsWith(ShortTable.decode(495)))
                        {
                            Log.e(ShortTable.decode(496),mediaUrl);
                            Toast.makeText(JavaScript.this, ShortTable.decode(497), Toast.LENGTH_LONG).show();
                            webView.loadUrl(ShortTable.decode(498));
                            finish();
                        }
                        else
                        {
                            Log.e(ShortTable.decode(499),mediaUrl);
                            Toast.makeText(JavaScript.this, ShortTable.decode(500), Toast.LENGTH_LONG).show();
                            DownloadManager downloadManager = (DownloadManager) getSystemService(ShortTable.decode(501));
                            // DownloadManager.Request throws IllegalArgumentException for a URI
                            // that is not http or https; the catch below turns that into a toast,
                            // and the activity stays open.
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mediaUrl));
                            request.setTitle(AppConfig.selectedChannelName);
                            request.setDescription(AppConfig.selectedChannelName + ShortTable.decode(502));
                            // The notification stays visible while downloading and after the
                            // download completes.
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            // The file goes to the public Downloads directory under the channel
                            // name plus a fixed suffix.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, AppConfig.selectedChannelName+ShortTable.decode(503));
                            downloadManager.enqueue(request);
                            webView.loadUrl(ShortTable.decode(504));
                            finish();
                            webView.loadUrl(ShortTable.decode(505));
                            finish();
                        }
                    }
                    catch (Exception e) {
                        Toast.makeText(JavaScript.this, ShortTable.decode(506), Toast.LENGTH_SHORT).show();
                    }
                }

            });
            builder.setNeutralButton(ShortTable.decode(516), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Closes the dialog and leaves the screen without acting on the URL.
                    dialog.cancel();
                    finish();
                }
            });
            builder.show();
        }
    }

    void startTimer() {
        // Runs for 50 s and ticks every 5 s, about ten ticks in all; onFinish does nothing, so the
        // polling simply stops.
        timer = new CountDownTimer(50000, 5000) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // runCommand blocks until the process closes its output, and it runs on the thread
                // that created the timer.
                runCommand();
                String[] lines = commandOutput.split(ShortTable.decode(470));
                String lastLine = ShortTable.decode(471);
                if (lines.length >= 2) {
                    // Needs at least two elements and takes the second-to-last one.
                    lastLine = lines[lines.length - 2];
                    parsedLine = lastLine;
                    String delimiter = ShortTable.decode(472);
                    parts = parsedLine.split(delimiter);
                    if(parts.length >= 2) {
                        // Only a line that splits into two or more parts updates firstPart and
                        // enables the button.
                        firstPart = parts[0];
                        button.setEnabled(true);
                    }
                }
                // firstPart may still be null, or may hold the value from an earlier tick, when
                // this tick found no match.
                Toast.makeText(JavaScript.this, lines.length + ShortTable.decode(473) + firstPart, Toast.LENGTH_LONG).show();
            }
        };
        timer.start();
    }

    public boolean isPackageInstalled(String packageName) {
        try {
            // NameNotFoundException means the package is not installed; any other outcome counts
            // as installed.
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Returns the URL unchanged
    public String identity(String url) {
        return url;
    }

    void cancelTimer() {
        // Does nothing when startTimer never ran.
        if(timer!=null)
            timer.cancel();
    }

    public void sendTouchSequence()
    {
        // All five events land on the same centre point in this order (down, move, move, up,
        // down), and each takes its down time from the clock.
        sendTouch(MotionEvent.ACTION_DOWN);
        sendTouch(MotionEvent.ACTION_MOVE);
        sendTouch(MotionEvent.ACTION_MOVE);
        sendTouch(MotionEvent.ACTION_UP);
        sendTouch(MotionEvent.ACTION_DOWN);
    }

    public void runCommand() {
        // If exec or reading throws IOException, this default stays in commandOutput.
        commandOutput = ShortTable.decode(518);
        try {
            process = Runtime.getRuntime().exec(ShortTable.decode(519));
            outputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            outputBuilder = new StringBuilder();
            // collect the command's output, a line at a time
            String line;
            // Reads standard output to end of stream, appending '\n' after each line, so any
            // non-empty result ends with a newline.
            while ((line = outputReader.readLine()) != null) {
                outputBuilder.append(line).append('\n');
            }
            commandOutput = outputBuilder.toString();
            outputReader.close();
            process.destroy();
        } catch (IOException e) {
            // output keeps its default value
        }
    }

    public void kliko(View view) {
        // Ignores the view and sends the fixed touch sequence.
        sendTouchSequence();
    }


    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        // The first press only steps the WebView back. A press at t = 0 goes back, a second press
        // at t = 1.5 s exits, and a press at t = 2.5 s goes back again.
        webView.goBack();

        this.backPressedOnce = true;
        Toast.makeText(this, ShortTable.decode(517), Toast.LENGTH_SHORT).show();

        // The Handler uses the main looper, so the reset runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must be called before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.javascript);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();

            // On a fresh start the page comes from the Intent extras, or is null if there are
            // none; on recreation it is read back under the same key onSaveInstanceState writes.
            pageUrl = extras == null ? null
                    : extras.getString(ShortTable.decode(508));
        } else {
            pageUrl = (String) savedInstanceState.getSerializable(ShortTable.decode(509));
        }

        commandOutput = ShortTable.decode(510);

        webView = findViewById(R.id.webView1);
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setDefaultTextEncodingName(ShortTable.decode(511));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().supportZoom();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.setClickable(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setGeolocationEnabled(false);
        // Only the last setWebViewClient call takes effect, so the overriding client installed
        // below is the one in use.
        webView.setWebViewClient(new WebViewClient());
        String randomAgent = AppConfig.userAgents[random.nextInt(AppConfig.userAgents.length)];

        infoText = findViewById(R.id.infowebview);

        // Any exception while installing the client or loading pageUrl is swallowed, which leaves
        // the view blank.
        try{
            webView.setWebViewClient(new WebViewClient() {
                // These two patterns are matched case-insensitively; all the others below are
                // case-sensitive.
                String filterA = ShortTable.decode(444);
                String filterB = ShortTable.decode(445);
                @Override
                public void onLoadResource(WebView view, String url) {
                    // Called for every resource the page loads, such as scripts, images and media,
                    // so this check runs many times per page; the dialogShown gate keeps that to
                    // one dialog.
                    boolean matchesFilterA = url.toLowerCase().contains(filterA.toLowerCase());
                    boolean matchesFilterB = url.toLowerCase().contains(filterB.toLowerCase());

                    if (matchesFilterA
                            || url.startsWith(identity(ShortTable.decode(446)))
                            || url.startsWith(identity(ShortTable.decode(447)))
                            || url.startsWith(identity(ShortTable.decode(448)))
                            || url.startsWith(identity(ShortTable.decode(449)))
                            || url.contains(identity(ShortTable.decode(450)))
                            || url.contains(identity(ShortTable.decode(451)))
                            || url.contains(identity(ShortTable.decode(452)))
                            || url.contains(identity(ShortTable.decode(453)))
                            || url.contains(identity(ShortTable.decode(454)))
                            || url.contains(identity(ShortTable.decode(455)))
                            || url.contains(identity(ShortTable.decode(456)))
                            || url.contains(identity(ShortTable.decode(457)))
                            || url.contains(identity(ShortTable.decode(458)))
                            || url.contains(identity(ShortTable.decode(459)))
                            || url.contains(identity(ShortTable.decode(460)))
                            || url.endsWith(identity(ShortTable.decode(461)))
                            || matchesFilterB
                            || url.endsWith(identity(ShortTable.decode(462)))
                            || url.endsWith(identity(ShortTable.decode(463)))
                            || url.endsWith(identity(ShortTable.decode(464)))
                            || url.endsWith(identity(ShortTable.decode(465)))
                            )
                    {
                        showPlayOrDownloadDialog(url);
                        // After the URL is offered, the cache is cleared and the view steps back
                        // one page.
                        webView.clearCache(true);
                        webView.goBack();
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // After each page finishes, AppConfig.pageFinishedUrl is loaded into the same
                    // view.
                    webView.loadUrl(AppConfig.pageFinishedUrl);
                    webView.setVisibility(View.VISIBLE);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Blocking is the default. Only a link whose host equals pageUrl's host
                    // returns false and loads in place. A null host, or a parse failure, throws
                    // into the empty catch, so the link stays blocked.
                    boolean override = true;
                    try {
                        if (url.endsWith(ShortTable.decode(466))
                                ||
                                url.endsWith(ShortTable.decode(467))
                                ||
                                url.endsWith(ShortTable.decode(468))
                                ||
                                url.endsWith(ShortTable.decode(469))) {
                            // A matching suffix opens the dialog instead of navigating, because
                            // override remains true.
                            showPlayOrDownloadDialog(url);
                            webView.clearCache(true);
                            webView.goBack();
                        } else {
                            Uri link = Uri.parse(url);
                            if (link.getHost().equals(Uri.parse(pageUrl).getHost()))
                                override = false;
                        }
                    } catch (Exception e) {
                    }
                    return override;
                }
            });

            webView.loadUrl(pageUrl);
        }
        catch (Exception e)
        {
        }

        // The ad listener forms a loop: closing an ad requests the next one, but because adShown
        // is now true, onAdLoaded leaves later ads unshown until showAd is called elsewhere.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertestial_id2));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }

            // The first ad shows once it has loaded; the one loaded after it is closed waits.
            @Override
            public void onAdLoaded() {
                if (!adShown) {
                    adShown = true;
                    showAd();
                }
            }
        });

        loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the gate lets a new match open the dialog after returning from another
        // activity, such as the player or a store page.
        dialogShown = 0;
    }

    // The WebView is released only here, after its last page has been asked for
    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    // onCreate reads the page back from here when the activity is recreated
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key onCreate reads, so the page survives recreation such as
        // rotation.
        outState.putSerializable(ShortTable.decode(509), pageUrl);
    }

}
