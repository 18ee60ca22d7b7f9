/*
 * Plays a stream inside this activity with a VideoView, next to a banner ad. onCreate loads the
 * ad, reads the URL, user agent and referer from the intent and passes them to setupPlayer.
 * setupPlayer wires the view, a MediaController and this activity as completion, prepared and
 * error listener, then sets the URI with any needed HTTP headers. Playback starts only once
 * onPrepared fires, and onError shows a message and closes the activity. The spinner and
 * empty-view fields are assigned in setupPlayer, so the show, start and error helpers depend on it
 * having run first.
 */
package com.tornevo.erionix;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.util.AppConfig;

import io.lookup.ShortTable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AndroidPlayer extends Activity 
implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener
{
    ProgressDialog progressDialog;
	private AdView adView;
	private VideoView videoView;
	private ProgressBar initialSpinner;
	private ProgressBar loadingSpinner;
	LinearLayout adContainer;
	MediaController mediaController;
	private TextView emptyView;

	
    private void showLoading() 
    {
        // If we're waiting to play, indicate progress.
        loadingSpinner.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }
    
    private void startPlayback(final MediaPlayer mediaPlayer) 
    {
        loadingSpinner.setVisibility(View.GONE);
    	emptyView.setVisibility(View.GONE);
        videoView.start();
    }

    /**
     * A null error keeps whatever text the empty view already had; the view is made visible either
     * way.
     */
    private void showError(final String error) 
    {
        // We've encountered an error, show an error message
        loadingSpinner.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        
        if (error != null)
        	emptyView.setText(error);
    }
	
	
    private void setupPlayer(final String streamUrl, final String userAgent,
                             final String referer) 
    {
        // This is the same view id that onCreate gave initialSpinner, so both fields point at one
        // progress bar.
        loadingSpinner = findViewById(R.id.load);
        
    	emptyView = findViewById(R.id.empty);
    	
        videoView = findViewById(R.id.videoview);
    	mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);  
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);

        final Map<String, String> headers = new HashMap<String, String>();
        // A user agent is sent only when it is non-empty and, lowercased, differs from a fixed
        // ShortTable string; the referer check below works the same way through equalsIgnoreCase.
        if (userAgent != null && !userAgent.isEmpty() &&
                !(userAgent.toLowerCase().equals(ShortTable.decode(49)))) 
        {
                headers.put(ShortTable.decode(50), userAgent);
        }

        if (referer != null && !referer.isEmpty() &&
                !referer.equalsIgnoreCase(ShortTable.decode(51))) 
        {
            headers.put(ShortTable.decode(52), referer);
        }
        
        // An empty map means neither value passed its check, for example when both extras are
        // absent, and the plain overload is used.
        if (headers.size() <= 0)
        // No extra HTTP headers necessary
        	videoView.setVideoURI(Uri.parse(streamUrl));
        else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) 
            {
                // Older versions: set the URI first (the plain overload clears the headers), then
                // the headers through reflection, before the surface opens the stream
                videoView.setVideoURI(Uri.parse(streamUrl));
                try {
                    // Any failure here, such as the private field not existing on a given build,
                    // is only printed; the URI is already set, so playback goes ahead without the
                    // headers.
                    final Field headersField = VideoView.class.getDeclaredField(ShortTable.decode(53));
                    headersField.setAccessible(true);
                    headersField.set(videoView, headers);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } 
            else 
            {
                // This two-argument overload is public from API 21 on, which is why the reflection
                // branch above is used on older versions.
                videoView.setVideoURI(Uri.parse(streamUrl), headers);
            }
        }

        videoView.requestFocus();
        // The spinner stays visible until onPrepared calls startPlayback or onError calls
        // showError.
        showLoading();
    }
	
    /**
     * Hides the initial spinner only when buffering starts and returns true for every what value.
     */
    public boolean onBufferingInfo(final MediaPlayer mp, final int what, final int extra) 
    {
        switch (what) 
        {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                initialSpinner.setVisibility(View.INVISIBLE);
                break;
        }
        
        return true;
    }
    
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		Log.d(ShortTable.decode(59), ShortTable.decode(60));
	}
    @Override
    protected void onCreate(final Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.androidplay);
        initialSpinner = findViewById(R.id.load);
        // The spinner is hidden at first; showLoading in setupPlayer later makes this same view
        // visible again.
        initialSpinner.setVisibility(View.INVISIBLE); 
        
        // Banner ad
		adContainer = findViewById(R.id.adViewLnr);
		adView = new AdView(this);
		
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.setAdSize(AdSize.SMART_BANNER);
		// The unit id is read from the shared AppConfig field at this point, so it has to be set
		// before this activity is created.
		adView.setAdUnitId(AppConfig.bannerAdUnitId);
		
		adView.loadAd(adRequest);
		
		// The container is cleared first, so the new banner is the only view inside it.
		adContainer.removeAllViews();
		adContainer.addView(adView);
		
        final Intent intent = getIntent();
        final String streamUrl = intent.getStringExtra(ShortTable.decode(46));
        final String userAgent = intent.getStringExtra(ShortTable.decode(47));
        final String referer = intent.getStringExtra(ShortTable.decode(48));
        
        setupPlayer(streamUrl, userAgent, referer);
    }
    
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) 
    {
		Log.d(ShortTable.decode(56), ShortTable.decode(57));
		showError(ShortTable.decode(58));
		finish();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion; the finish() just before closes the activity right after the message is
		// set.
		return true;

    }
    
    @Override
    public void onPrepared(MediaPlayer mp) 
    {
		Log.d(ShortTable.decode(54), ShortTable.decode(55));
    	// The mp argument is not needed here because startPlayback starts playback through
    	// videoView, which owns this player.
    	startPlayback(mp);
    }

    @Override
    protected void onDestroy()
    {
        // The banner is destroyed before the activity's own teardown so the ad view releases its
        // resources.
        adView.destroy();
        super.onDestroy();
    }
}
