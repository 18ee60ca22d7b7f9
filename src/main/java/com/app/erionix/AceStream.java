package com.app.erionix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tornevo.erionix.R;
import com.util.AppConfig;
import io.lookup.ShortTable;

public class AceStream extends Activity {

    public static final String PLAYER_PACKAGE = ShortTable.decode(37);

    public static final String PLAYER_ACTIVITY = ShortTable.decode(38);

    public static final String PLAYER_MIME_EXTRA = ShortTable.decode(39);

    public static final String PLAYER_CLASS_EXTRA = ShortTable.decode(40);

    private String streamUrl;
    private String streamTitle;
    private String streamReferer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvplay);


        SharedPreferences sp = getSharedPreferences(ShortTable.decode(8), Activity.MODE_PRIVATE);
        sp.getString(ShortTable.decode(9), ShortTable.decode(10));
        sp.getString(ShortTable.decode(11), ShortTable.decode(12));

        SharedPreferences sAdd = getSharedPreferences(ShortTable.decode(13), Activity.MODE_PRIVATE);
        sAdd.getString(ShortTable.decode(14), ShortTable.decode(15));


        // we get the streamUrl
        streamUrl = getIntent().getStringExtra(ShortTable.decode(16));
        streamTitle = getIntent().getStringExtra(ShortTable.decode(17));
        streamReferer = getIntent().getStringExtra(ShortTable.decode(18));

        // we parse and hand the stream to an external player
        Uri uri = Uri.parse(streamUrl);

        // load the video
        Intent redintent = new Intent(ShortTable.decode(19));
        redintent.setDataAndType(uri,ShortTable.decode(20));
        // The cast stores the value as a byte extra rather than an int extra, so a receiver
        // reading it with getByteExtra finds it.
        redintent.putExtra(ShortTable.decode(21), (byte)2);
        // The channel link comes from the static field set when a channel was tapped in the grid,
        // not from this intent.
        redintent.putExtra(ShortTable.decode(22), AppConfig.selectedChannelLink);
        redintent.putExtra(ShortTable.decode(23),true);

        Log.e(ShortTable.decode(24), streamUrl.toString());
        try {
            // An explicit package and class make the launch fail with ActivityNotFoundException
            // when that player is missing, instead of showing a chooser.
            redintent.setPackage(ShortTable.decode(25));
            redintent.setClassName(ShortTable.decode(26), ShortTable.decode(27));
            startActivityForResult(redintent,0);
        } catch (ActivityNotFoundException e) {
            // The store page is opened only when the package is absent. Both toasts below are
            // shown on every failed launch.
            if(!isPackageInstalled(ShortTable.decode(28))) {
                try {
                    startActivity(new Intent(ShortTable.decode(29),
                            Uri.parse(ShortTable.decode(30))));
                } catch (android.content.ActivityNotFoundException anfe) {
                    // Used when no app handles the first store intent.
                    startActivity(new Intent(ShortTable.decode(31),
                            Uri.parse(ShortTable.decode(32))));
                }

            }

            Toast toast1 = Toast.makeText(getApplicationContext(),
                    ShortTable.decode(33), Toast.LENGTH_LONG);
            toast1.show();
            Toast toast2 = Toast.makeText(getApplicationContext(),
                    ShortTable.decode(34), Toast.LENGTH_LONG);
            toast2.show();
            Log.e(ShortTable.decode(35), ShortTable.decode(36));
        }
    }

    /**
     * Reports whether the package is installed; NameNotFoundException means it is not. Flag 0
     * requests no extra package details.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {

        // finish runs first so this screen closes whatever the player returns. The logging below
        // still runs because finish does not end the method.
        finish();

        // Check if the playback encountered an error.
        if (resultCode != RESULT_OK) {
            // A non-OK result returns before the intent is read, since a cancelled player may send
            // no data.
            Log.d(ShortTable.decode(0), ShortTable.decode(1));
            return;
        }

        // Missing extras log as 0.
        Log.i(ShortTable.decode(2),
                ShortTable.decode(3) + intent.getData()
                        + ShortTable.decode(4)
                        + intent.getByteExtra(ShortTable.decode(5), (byte) 0)
                        + ShortTable.decode(6)
                        + intent.getIntExtra(ShortTable.decode(7), 0));

    }
}
