/*
 * Plays a stream URL inside the app with a VideoView, sending optional HTTP headers, under a
 * banner ad. onCreate loads the banner, reads the URL, user agent and referer from the intent and
 * passes them to setupPlayer. setupPlayer wires this activity as the completion, prepared and
 * error listener, builds the header map, sets the video URI and shows the loading spinner. When
 * the player is prepared, startPlayback hides the indicators and starts; on an error the message
 * is shown and the activity finishes.
 */
package com.app.erionix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.tornevo.erionix.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.util.AppConfig;
import io.lookup.ShortTable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity implements the three MediaPlayer callbacks itself; setupPlayer registers it on the
 * VideoView for each one.
 */
public class AndroidPlayer extends Activity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	private VideoView videoView;
	MediaController mediaController;
	private ProgressBar loadingIndicator;
	private TextView messageView;

	ProgressDialog progressDialog;
	private AdView adView;
	LinearLayout adContainer;

	/**
	 * Stays in this state until onPrepared calls startPlayback.
	 */
	private void showLoading() {
		loadingIndicator.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
	}

	/**
	 * Starts through the VideoView, which drives its own MediaPlayer, rather than through the
	 * player passed in.
	 */
	private void startPlayback(MediaPlayer mp) {
		loadingIndicator.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		videoView.start();
	}

	/**
	 * The video view is hidden as well; a null error keeps whatever text messageView already had.
	 */
	private void showError(String error) {
		loadingIndicator.setVisibility(View.GONE);
		videoView.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		if (error != null) {
			messageView.setText(error);
		}
	}

	/**
	 * Must run after setContentView, since it looks up views in the inflated layout.
	 */
	private void setupPlayer(String streamUrl, String userAgent, String referer) {

		loadingIndicator = findViewById(R.id.load);
		messageView = findViewById(R.id.empty);
		videoView = findViewById(R.id.videoview);


		mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.setOnCompletionListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(this);

		Map<String, String> headers = new HashMap<>();
		// The sentinel is compared against the lowercased input, so a user agent that lowercases
		// to it is dropped and no header is sent.
		if (userAgent != null && !userAgent.isEmpty() && !userAgent.toLowerCase().equals(ShortTable.decode(49))) {
			headers.put(ShortTable.decode(50), userAgent);
		}
		if (referer != null && !referer.isEmpty() && !referer.equalsIgnoreCase(ShortTable.decode(51))) {
			headers.put(ShortTable.decode(52), referer);
		}

		// With no headers, the plain overload is used.
		if (headers.size() > 0) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				// older VideoView has no header overload, so the URI is set first (the plain
				// overload clears the headers) and then the headers through reflection
				videoView.setVideoURI(Uri.parse(streamUrl));
				// If reflection fails, the exception is only printed and playback goes on without
				// headers.
				try {
					Field headersField = VideoView.class.getDeclaredField(ShortTable.decode(53));
					headersField.setAccessible(true);
					headersField.set(videoView, headers);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// From Lollipop on, the headers overload passes them directly.
				videoView.setVideoURI(Uri.parse(streamUrl), headers);
			}
		} else {
			videoView.setVideoURI(Uri.parse(streamUrl));
		}

		videoView.requestFocus();

		showLoading();
	}

	/**
	 * bufferingIndicator is the same view as loadingIndicator (both come from R.id.load), so this
	 * hides the loading spinner when buffering starts.
	 */
	public boolean onBufferingInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			bufferingIndicator.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	private ProgressBar bufferingIndicator;

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d(ShortTable.decode(59), ShortTable.decode(60));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.androidplay);

		// Made invisible here, but setupPlayer later calls showLoading on the same view, so it
		// ends up visible until the player is prepared.
		bufferingIndicator = findViewById(R.id.load);
		bufferingIndicator.setVisibility(View.INVISIBLE);


		adContainer = findViewById(R.id.adViewLnr);
		adView = new AdView(this);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AppConfig.bannerAdUnitId);
		// Start loading the ad.
		adView.loadAd(adRequest);
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		adContainer.removeAllViews();
		adContainer.addView(adView);

		Intent intent = getIntent();

		// Any of these may be null; setupPlayer treats a null user agent or referer as absent.
		String streamUrl = intent.getStringExtra(ShortTable.decode(46));
		String userAgent = intent.getStringExtra(ShortTable.decode(47));
		String referer = intent.getStringExtra(ShortTable.decode(48));

		setupPlayer(streamUrl, userAgent, referer);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d(ShortTable.decode(56), ShortTable.decode(57));
		showError(ShortTable.decode(58));
		finish();
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		Log.d(ShortTable.decode(54), ShortTable.decode(55));
		startPlayback(player);
	}

	@Override
	protected void onDestroy() {
		// The ad is destroyed before super.onDestroy so it is released while the activity still
		// exists.
		adView.destroy();
		super.onDestroy();
	}

}
