/*
 * Browser screen that loads a page URL taken from the starting intent, or from saved state after
 * recreation. It watches every resource load and navigation the page makes, and when a URL matches
 * any of a set of patterns it offers a dialog to play it in an external app, download it through
 * DownloadManager, or leave. The field dialogShown lets only one dialog appear until onResume
 * clears it, and the host of pageUrl decides which navigations stay inside the WebView. An
 * interstitial ad is loaded at start and the first one to load is shown. It also holds helpers for
 * polling a shell command's output, dispatching synthetic touches and remapping digits.
 */
package com.tornevo.erionix;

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

	public static final String packageName = ShortTable.decode(520);
	public static final String packageLabel = ShortTable.decode(521);
	public static final String packageAction = ShortTable.decode(522);
	public static final String packageComponent = ShortTable.decode(523);
	public static final String packageExtra = ShortTable.decode(524);
	public static final String packageData = ShortTable.decode(525);
	public static final String packageCategory = ShortTable.decode(526);
	/**
	 * One shared generator, used to pick an entry from AppConfig.userAgents.
	 */
	private static final Random random = new Random();

	private WebView mWebView;
	private String loadedUrl;
	Button button;

	char[] charArray;
	Process process;
	BufferedReader reader;
	BufferedReader outputReader;
	StringBuilder outputBuilder;
	Process commandProcess;
	/**
	 * Set by the first back press and cleared 2 seconds later by a posted Runnable; only a second
	 * press inside that window leaves the screen.
	 */
	boolean backPressedOnce = false;
	/**
	 * Makes sure only the first loaded interstitial is shown automatically; later loads wait for
	 * showInterstitial.
	 */
	boolean adShown = false;
	
	CountDownTimer timer=null;
    String strLine,commandOutput,previousLine,firstPart,line,tmp;
    String[]  parts;
	String pageUrl;
	TextView infoView;
	InterstitialAd interstitialAd;
	ProgressWheel progressWheel;
	ListView listView;
	String userAgent = ShortTable.decode(507);
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		setContentView(R.layout.javascript);

		String url;
		// A fresh start reads the URL from the intent extras, and a recreation reads it from the
		// key written by onSaveInstanceState; with no extras pageUrl stays null.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
				url = null;
			} else {
				url = extras.getString(ShortTable.decode(508));
			}
		} else {
			url = (String) savedInstanceState.getSerializable(ShortTable.decode(509));
		}
				pageUrl = url;
				
		commandOutput=ShortTable.decode(510);
		
		mWebView = findViewById(R.id.webView1);
			// The user agent string from the field is applied before any page loads, so every
			// request from this view carries it.
			mWebView.getSettings().setUserAgentString(userAgent);
		mWebView.getSettings().setDefaultTextEncodingName(ShortTable.decode(511));
			mWebView.setWebChromeClient(new WebChromeClient());
			mWebView.setWebViewClient(new WebViewClient());
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().supportZoom();
			mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			mWebView.getSettings().setLoadsImagesAutomatically(true);
			mWebView.getSettings().setAppCacheEnabled(false);
			mWebView.setClickable(true);

			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			mWebView.getSettings().setLightTouchEnabled(true);
			mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebView.getSettings().setGeolocationEnabled(false);

			mWebView.setWebViewClient(new WebViewClient());
			
			final String randomAgent = AppConfig.userAgents[random.nextInt(AppConfig.userAgents.length)];
			
			infoView = findViewById(R.id.infowebview);
			try {
				// This client replaces the plain ones set earlier, and only it receives the page
				// callbacks below.
				mWebView.setWebViewClient(new WebViewClient() {
					String filterA = ShortTable.decode(444);
					String filterB = ShortTable.decode(445);

					@Override
					public void onLoadResource(WebView view, String url) {

						// Every sub-resource the page loads is checked. The two filter strings
						// match ignoring case, the other patterns match by exact prefix, substring
						// or suffix. A match asks for the dialog, which dialogShown limits to
						// once, then clears the cache and steps the WebView back.
						if (url.toLowerCase().contains(filterA.toLowerCase()) || url.toLowerCase().contains(filterB.toLowerCase()) || url.startsWith(identity(ShortTable.decode(446))) ||
								url.startsWith(identity(ShortTable.decode(447))) || url.startsWith(identity(ShortTable.decode(448))) || url.startsWith(identity(ShortTable.decode(449))) ||
								url.contains(identity(ShortTable.decode(450))) || url.contains(identity(ShortTable.decode(451))) || url.contains(identity(ShortTable.decode(452))) ||
								url.contains(identity(ShortTable.decode(453))) || url.contains(identity(ShortTable.decode(454))) || url.contains(identity(ShortTable.decode(455))) ||
								url.contains(identity(ShortTable.decode(456))) || url.contains(identity(ShortTable.decode(457))) || url.contains(identity(ShortTable.decode(458))) ||
								url.contains(identity(ShortTable.decode(459))) || url.contains(identity(ShortTable.decode(460))) || url.endsWith(identity(ShortTable.decode(461))) ||
								url.endsWith(identity(ShortTable.decode(462))) || url.endsWith(identity(ShortTable.decode(463))) ||
								url.endsWith(identity(ShortTable.decode(464))) || url.endsWith(identity(ShortTable.decode(465)))) {

							
							showPlayOrDownloadDialog(url);
							mWebView.clearCache(true);
							mWebView.goBack();
						}
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						// After every finished page the view is pointed at
						// AppConfig.pageFinishedUrl and made visible.
						mWebView.loadUrl(AppConfig.pageFinishedUrl);
						mWebView.setVisibility(View.VISIBLE);
						super.onPageFinished(view, url);
					}

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						mWebView.setVisibility(View.VISIBLE);
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						try {
							// A navigation whose URL ends with one of these suffixes is never
							// loaded: the dialog is offered and true tells the WebView to skip it.
							if (url.endsWith(ShortTable.decode(466)) || url.endsWith(ShortTable.decode(467)) ||
									url.endsWith(ShortTable.decode(468)) || url.endsWith(ShortTable.decode(469))) {
								showPlayOrDownloadDialog(url);

								mWebView.clearCache(true);
								mWebView.goBack();
								return true;
							}

							// Only pages on the starting host stay inside the WebView
							return !Uri.parse(url).getHost().equals(Uri.parse(pageUrl).getHost());
						} catch (Exception e) {

						}
						// Reached when the check throws, for example for a URL with no host such
						// as "mailto:x", where getHost() returns null and equals throws, or when
						// pageUrl is null; true keeps such URLs out of the WebView.
						return true;
					}
				});

				mWebView.loadUrl(pageUrl);
			} catch (Exception e) {

			}
			
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertestial_id2));
			// After an ad is closed a new one is requested, so one is ready the next time
			// showInterstitial is called.
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					loadAdRequest();
				}

				// The first ad shows once it has loaded; the one loaded after it is closed waits.
				@Override
				public void onAdLoaded() {
					if (!adShown) {
						adShown = true;
						showInterstitial();
					}
				}
			});
			loadAdRequest();

	}
	
	private void loadAdRequest() {
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
	
	/**
	 * Deletes depth-first: children before their directory. The first child that fails to delete
	 * stops the walk and returns false, leaving the remaining entries in place.
	 */
	public static boolean deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
			for (String child : fileOrDirectory.list()) {

				if (!deleteRecursive(new File(fileOrDirectory, child))) {
					return false;
				}
			}
		}
		return fileOrDirectory.delete();
	}

	// Replaces each digit by its substitute digit
	public String remapDigits(String val) {
		// Works in the shared charArray field and leaves non-digits alone; for example "2015"
		// becomes "3910" (2→3, 0→9, 1→1, 5→0).
		charArray = val.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			if (charArray[i] == '5') {
				charArray[i] = '0';
			} else if (charArray[i] == '1') {
				charArray[i] = '1';
			} else if (charArray[i] == '3') {
				charArray[i] = '2';
			} else if (charArray[i] == '2') {
				charArray[i] = '3';
			} else if (charArray[i] == '6') {
				charArray[i] = '4';
			} else if (charArray[i] == '4') {
				charArray[i] = '5';
			} else if (charArray[i] == '7') {
				charArray[i] = '6';
			} else if (charArray[i] == '9') {
				charArray[i] = '7';
			} else if (charArray[i] == '8') {
				charArray[i] = '8';
			} else if (charArray[i] == '0') {
				charArray[i] = '9';
			}
		}
		return String.copyValueOf(charArray);
	}
	
	  public void showInterstitial() {
		  // Does nothing when no ad has finished loading.
		  if(interstitialAd.isLoaded()) {
			  interstitialAd.show();
		  }
	  }
	
	public void initListView() {
		HomeFragment frag = new HomeFragment();
		listView = frag.listView;
	}

	@Override
	public void onBackPressed() {
		// The first press steps the WebView back and shows a toast. A second press within 2000 ms
		// runs the default back behaviour; for example presses at 0 s and 1.5 s leave the screen,
		// while a press at 2.5 s only goes back again.
		if (backPressedOnce) {
			super.onBackPressed();
			return;
		}
		mWebView.goBack();
		backPressedOnce = true;
		Toast.makeText(this, ShortTable.decode(517), Toast.LENGTH_SHORT).show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				backPressedOnce = false;
			}
		}, 2000);
	}

	void startPolling() {
        // Ticks about every 5 s over 50 s. Each tick runs the shell command on the main thread,
        // waits for it, then takes the second-to-last output line and keeps the first part before
        // the separator; firstPart keeps its previous value, null at first, when there are too few
        // lines or parts.
        timer = new CountDownTimer(50000, 5000) {
          @Override
          public void onTick(long millisUntilFinished) {
                    runShellCommand();
                    String[] lines = commandOutput.split(ShortTable.decode(470));
                    ShortTable.decode(471);
                    if (lines.length >= 2) {
                      previousLine = lines[lines.length-2];
                      parts = previousLine.split(ShortTable.decode(472));
                      if (parts.length >= 2) {
                          firstPart = parts[0];
                          button.setEnabled(true);
                      }
                  }
                    
                    Toast.makeText(JavaScript.this, lines.length +ShortTable.decode(473)+ firstPart, Toast.LENGTH_LONG).show();  
          }

          @Override
          public void onFinish() {
          	
          }
       };
       timer.start();
      }
	
	public boolean isPackageInstalled(String packageName) {
		try {
			// The package manager throws NameNotFoundException for a package that is not
			// installed, which becomes false.
			getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	void stopPolling() {
        // Does nothing if startPolling was never called.
        if(timer!=null) {
          timer.cancel();
        }        
    }

	private void sendTouch(int action) {
		// Builds a touch event at the centre of the display and passes it through this activity's
		// dispatch, so it reaches whatever view is under that point; on a 1080×1920 display it
		// lands at (540, 960).
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, action, width / 2, height / 2, 0);
		dispatchTouchEvent(ev);
	}

	public void sendTouchSequence() {
		// The events are sent in this order, each one stamped with the current uptime.
		sendTouch(MotionEvent.ACTION_DOWN);
		sendTouch(MotionEvent.ACTION_MOVE);
		sendTouch(MotionEvent.ACTION_MOVE);
		sendTouch(MotionEvent.ACTION_UP);
		sendTouch(MotionEvent.ACTION_DOWN);
	}

	/**
	 * The View parameter is not used; the signature fits a click handler declared in a layout.
	 */
	public void kliko(View view) {
		sendTouchSequence();
	}
	
	public void runShellCommand() {
		// commandOutput is reset first, so if exec or reading throws IOException the caller still
		// finds this reset value rather than stale output.
		commandOutput = ShortTable.decode(518);
		try {
		           String command = ShortTable.decode(519);
		              commandProcess = Runtime.getRuntime().exec(command);
		              outputReader= new BufferedReader(new InputStreamReader(commandProcess.getInputStream()));
		              outputBuilder = new StringBuilder();
		              // Collect the command output, a line at a time
		              while ((line = outputReader.readLine()) != null) {
		                  outputBuilder.append(line).append('\n');
		              }
		              commandOutput=outputBuilder.toString();
		              outputReader.close();
		              commandProcess.destroy();
		          }catch (IOException ex) {
		          }
	}

	@Override
	public void onResume() {
		super.onResume();
   // Clearing the gate lets a matching URL raise the dialog again after the user comes back to
   // this screen.
   dialogShown = 0;
	}

	// The WebView is released only here, after its last page has been asked for
	@Override
	protected void onDestroy() {
		mWebView.destroy();
		super.onDestroy();
	}

	// onCreate reads the page back from here when the activity is recreated
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(ShortTable.decode(509), pageUrl);
	}
	
	
	
	/**
	 * 0 means no dialog has been shown since the last onResume; 1 suppresses further dialogs,
	 * which matters because onLoadResource can match many URLs for one page.
	 */
	int dialogShown = 0;
	public void showPlayOrDownloadDialog(final String mediaUrl) {

		if (dialogShown == 0) {
			dialogShown = 1;

			Log.e(ShortTable.decode(512), mediaUrl);

			AlertDialog.Builder builder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
			} else {
				builder = new AlertDialog.Builder(this);
			}
			builder.setTitle(AppConfig.selectedChannelName);
			// The dialog cannot be dismissed by tapping outside or pressing back, so one of its
			// three buttons must be chosen.
			builder.setCancelable(false);
			builder.setMessage(AppConfig.selectedChannelName + ShortTable.decode(513));
			
			builder.setPositiveButton(ShortTable.decode(514), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// The intent names an explicit component and carries the media URL as data
					// plus fixed extras and the channel name.
					Intent intent = new Intent(ShortTable.decode(474));
					                intent.setComponent(new ComponentName(ShortTable.decode(475), ShortTable.decode(476)));
					                intent.setData(Uri.parse(mediaUrl));
					                intent.putExtra(ShortTable.decode(477), 0);
					                intent.putExtra(ShortTable.decode(478), (byte) 1);
					                intent.putExtra(ShortTable.decode(479), true);
					                intent.putExtra(ShortTable.decode(480), true);
					                intent.putExtra(ShortTable.decode(481), 0);
					                intent.putExtra(ShortTable.decode(482), AppConfig.selectedChannelName);
					                intent.putExtra(ShortTable.decode(483), true);
					             // Only when the target package is installed is the player started
					             // and this screen finished. Otherwise another intent is opened
					             // and toasts are shown, this screen stays open, and dialogShown
					             // stays 1 until onResume.
					             if(isPackageInstalled(ShortTable.decode(484))) {
					                startActivityForResult(intent, 0);
									mWebView.loadUrl(ShortTable.decode(485));
									finish();
					             } else {
					            	 
					            	 Intent storeIntent = new Intent(ShortTable.decode(486));
					            	 storeIntent.setData(Uri.parse(ShortTable.decode(487)));
					            	 startActivity(storeIntent);
					            	 
					            	 
					            	 Toast.makeText(getApplicationContext(), ShortTable.decode(488), Toast.LENGTH_LONG).show();
					            	
					            	
					            	 Toast.makeText(getApplicationContext(), ShortTable.decode(489), Toast.LENGTH_LONG).show();
					            	 
					            	 Log.e(ShortTable.decode(490),ShortTable.decode(491));
					            	 
					            	 
					             }
					
				}
			});
			
			
			builder.setNegativeButton(ShortTable.decode(515), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					try {
						// URLs with these suffixes or prefixes are not downloaded: a toast is
						// shown and the screen finishes. All others are queued with
						// DownloadManager.
						if (mediaUrl.endsWith(ShortTable.decode(492)) || mediaUrl.endsWith(ShortTable.decode(493)) ||
								mediaUrl.startsWith(ShortTable.decode(494)) || mediaUrl.startsWith(ShortTable.decode(495))) {
							
							Log.e(ShortTable.decode(496), mediaUrl);
							Toast.makeText(JavaScript.this, ShortTable.decode(497), Toast.LENGTH_LONG).show();
							mWebView.loadUrl(ShortTable.decode(498));
							finish();
						} else {
							
							Log.e(ShortTable.decode(499), mediaUrl);
							Toast.makeText(JavaScript.this, ShortTable.decode(500), Toast.LENGTH_LONG).show();

							DownloadManager downloadManager = (DownloadManager) getSystemService(ShortTable.decode(501));
							DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mediaUrl));
							request.setTitle(AppConfig.selectedChannelName);
							request.setDescription(AppConfig.selectedChannelName+ShortTable.decode(502));
							request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
							// The file goes to the public Downloads folder, named from the channel
							// name plus a fixed suffix, and a notification stays visible after it
							// completes.
							request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, AppConfig.selectedChannelName + ShortTable.decode(503));
							downloadManager.enqueue(request);
							mWebView.loadUrl(ShortTable.decode(504));
							finish();
							mWebView.loadUrl(ShortTable.decode(505));
							finish();
						}
					} catch (Exception e) {
						// Any failure while building or queueing the download, such as a URI the
						// DownloadManager rejects, ends here with a short toast and the screen
						// stays open.
						Toast.makeText(JavaScript.this, ShortTable.decode(506), Toast.LENGTH_SHORT).show();
					}
				}
			});
			

			builder.setNeutralButton(ShortTable.decode(516), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Leaving closes the dialog and the whole screen.
					dialog.cancel();
					finish();
				}
			});
			builder.show();
		}
	}
	
	public String identity(String url) {
	   // Returns its argument unchanged, so the pattern checks in onLoadResource compare against
	   // the decoded strings exactly.
	   return url;
	}
	
}
