/*
 * Shows a channel passed in through intent extras and sends a report about it with the user's
 * comment. onCreate reads the extras into fields, fills in the name, a shortened description and
 * the image, and fetches remote settings when any of three stored preference values is empty.
 * Those three values later go into the report request. The submit listener builds a query string
 * from the extras, the comment and those preferences, then runs ReportSubmitTask if the comment is
 * non-empty and a network is available. That task fetches the response off the UI thread behind a
 * blocking progress dialog, then toasts each returned message and closes the screen.
 */
package com.app.erionix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevo.erionix.R;

import com.image.ImageLoader;
import com.app.ads.RemoteConfig;
import com.storage.prefs.PreferenceStore;
import com.util.AppConfig;
import com.util.NetworkUtils;

import io.lookup.ShortTable;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportChannelActivity extends AppCompatActivity {
	ImageLoader imageLoader;	
	ImageView channelImage;
	TextView channelNameView,channelDescView;
	EditText commentInput;
	Button submitButton;
	/**
	 * Filled from intent extras in onCreate and read by the click listener when the report is
	 * sent.
	 */
	String channelIdExtra,channelTitle,channelDescription,channelImagePath,reportReason;
	String channelId,detailsParam,channelNameParam,dateParam;
	private WebView webView;
	public void showToast(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportchannel);
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(AppConfig.appName);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setDisplayShowHomeEnabled(true);
		channelImage = findViewById(R.id.img_channel);

		channelNameView = findViewById(R.id.txt_channelname);
		channelDescView = findViewById(R.id.txt_channeldesc);
		commentInput = findViewById(R.id.edt_comment);
		submitButton = findViewById(R.id.btn_submit);

		imageLoader = new ImageLoader(this);
		final PreferenceStore prefs = new PreferenceStore(this);

		channelDescView.setText(ShortTable.decode(1080));
		// the task is created but never started
		new UrlTextTask(this);
		// Any one of the three values being empty triggers the settings fetch. The same three keys
		// are read again at click time rather than cached here, so the query uses whatever they
		// hold then.
		if(prefs.getValue(ShortTable.decode(245)).isEmpty() || prefs.getValue(ShortTable.decode(246)).isEmpty() || prefs.getValue(ShortTable.decode(247)).isEmpty())
        {
            RemoteConfig.fetchSettings(this);
        }	
	     // Every extra is read without a default, and the description must be present because its
	     // length is taken below.
	     Intent in = getIntent();
	    	channelIdExtra = in.getStringExtra(ShortTable.decode(1084));
	    	channelTitle = in.getStringExtra(ShortTable.decode(1085));
	    	channelDescription = in.getStringExtra(ShortTable.decode(1086));
	        channelImagePath = in.getStringExtra(ShortTable.decode(1087));
	        reportReason=in.getStringExtra(ShortTable.decode(1088));
	        channelId = in.getStringExtra(ShortTable.decode(1089));
	        detailsParam=in.getStringExtra(ShortTable.decode(1090));
	        channelNameParam=in.getStringExtra(ShortTable.decode(1091));
	        dateParam=in.getStringExtra(ShortTable.decode(1092));
	        channelNameView.setText(channelTitle);
	        // A description of 35 characters or more has the replacements applied, is cut to its
	        // first 35 characters and gets a suffix.
	        if (channelDescription.length() >= 35) {
	        	String text=channelDescription.replace(ShortTable.decode(1093),ShortTable.decode(1094)).replace(ShortTable.decode(1095), ShortTable.decode(1096));

	        	channelDescView.setText(text.substring(0, 35) + ShortTable.decode(1097));
	        } else {
	            channelDescView.setText(channelDescription);
	        } 
	       
	        // The image path extra is appended to the server URL and image folder to form the full
	        // image address.
	        imageLoader.displayImage(AppConfig.serverUrl+AppConfig.imageFolder + channelImagePath, channelImage);
	   
	    submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // query string sent with the report
			    String dataToSend=dateParam.replace(ShortTable.decode(1045),ShortTable.decode(1046))+reportReason.replace(ShortTable.decode(1047),ShortTable.decode(1048))+channelId.replace(ShortTable.decode(1049),ShortTable.decode(1050))+commentInput.getText().toString().replace(ShortTable.decode(1051),ShortTable.decode(1052))+ShortTable.decode(1053).replace(ShortTable.decode(1054),ShortTable.decode(1055))+prefs.getValue(ShortTable.decode(245)).replace(ShortTable.decode(1057),ShortTable.decode(1058))+ShortTable.decode(1059).replace(ShortTable.decode(1060),ShortTable.decode(1061))+prefs.getValue(ShortTable.decode(246)).replace(ShortTable.decode(1063), ShortTable.decode(1064))+ShortTable.decode(1065).replace(ShortTable.decode(1066), ShortTable.decode(1067))+prefs.getValue(ShortTable.decode(247)).replace(ShortTable.decode(1069), ShortTable.decode(1070))+channelNameParam.replace(ShortTable.decode(1071),ShortTable.decode(1072));

                // The query is built before this check, but nothing is sent when the comment field
                // is empty: the field shows an error and the click returns.
                if(commentInput.length()<= 0)
                {
                   
                    commentInput.setError(ShortTable.decode(1073));
					return;
                }
                if (NetworkUtils.isNetworkAvailable(ReportChannelActivity.this)) {                    
                    // The request URL is the server, the path, the built query, one more decoded
                    // piece and channelIdExtra, which, unlike the other values, is appended
                    // without any replace.
                    new ReportSubmitTask().execute(new String[]{AppConfig.reportServerUrl + AppConfig.reportPath+dataToSend+ ShortTable.decode(1074) + channelIdExtra});
                } else {
                    showToast(getString(R.string.conn_msg3));
                  
                }
                
				    
			}
		});

	}

	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;

		}
		return super.onOptionsItemSelected(item);
	}

 public class UrlTextTask extends AsyncTask {
     final ReportChannelActivity activity;

     public UrlTextTask(ReportChannelActivity activity) {
      this.activity = activity;
     }

     /**
      * Reads the response one character at a time onto text, which starts from a decoded prefix.
      * Any exception is printed and a different decoded value is returned, so the result is either
      * the read text or that fallback.
      */
     protected String downloadText(String... url) {
         String text=ShortTable.decode(1075);
     	try {
     	
     	HttpURLConnection httpConnection = (HttpURLConnection) (new URL(url[0]).openConnection());
     	
     	InputStreamReader in = new InputStreamReader(httpConnection.getInputStream());  
     	      // read() returns -1 at end of stream, which ends the loop; every other value is one
     	      // char.
     	      while (true) {
     	    int ch = in.read();
        
     	if (ch == -1)
     	break;
     	text+=(char)ch ;
     	      }
     	      return text;
     	}
     	catch (Exception e) {
     	e.printStackTrace();
     	}
     	    return ShortTable.decode(1076);
     }
   
    
     @Override
     protected Object doInBackground(Object[] params) {
      return downloadText((String[]) params);
     }

 }
    /**
     * Sends the report request using only the first element of the URL array passed to execute.
     */
    private class ReportSubmitTask extends AsyncTask {
	ProgressDialog pdLoading;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog cannot be cancelled, so the screen stays blocked until showResult dismisses
		// it.
		pdLoading = new ProgressDialog(ReportChannelActivity.this);
		pdLoading.setMessage(ShortTable.decode(1077));
		pdLoading.setCancelable(false);
		pdLoading.show();
	}

	protected String fetchResponse(String... url) {
		return NetworkUtils.getJSONString(url[0]);
	
	}
	/**
	 * Called on the UI thread from onPostExecute. A null or empty result gives the no-data toast
	 * and leaves the screen open.
	 */
	protected void showResult(String result) {
		super.onPostExecute(result);
		if (pdLoading != null && pdLoading.isShowing())
             pdLoading.dismiss();

		if (result == null || result.length() == 0) {
			showToast(getString(R.string.nodata));
		} else {
			try {
				JSONObject reader = new JSONObject(result);
				JSONArray res = reader.getJSONArray(ShortTable.decode(1078));
				// Each element's message is toasted and finish() is called. An empty array or a
				// JSONException leaves the screen open with the dialog already dismissed.
				for (int i = 0; i < res.length(); i++) {					               
					JSONObject c = res.getJSONObject(i);					
					showToast(c.getString(ShortTable.decode(1079)));
					finish();	

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}	
    @Override
    protected Object doInBackground(Object[] params) {
        return fetchResponse((String[]) params);
    }
    
	@Override
    protected void onPostExecute(Object result) {
      
        showResult((String)result);
    }
}
	
	
}
