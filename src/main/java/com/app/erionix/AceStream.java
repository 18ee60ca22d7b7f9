/*
 * Hands a stream to an external player app and closes once that player returns. onCreate reads the
 * stream URL from the launching intent, builds an intent with the stream's URI, a MIME type and
 * extras (one of them the channel link that CategoryItemActivity leaves in AppConfig), and starts
 * a fixed package and class for a result. If that activity can't be resolved, the catch block
 * checks whether a package is installed, opens a URI when it isn't, and shows two toasts.
 * onActivityResult finishes the activity and logs what the player sent back.
 */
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

    /**
     * Filled from the launching intent in onCreate; only streamUrl goes on to the player.
     */
    private String streamUrl;
    private String streamTitle;
    private String streamReferer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvplay);


        SharedPreferences preferences = getSharedPreferences(ShortTable.decode(8), Activity.MODE_PRIVATE);
        preferences.getString(ShortTable.decode(9), ShortTable.decode(10));
        preferences.getString(ShortTable.decode(11), ShortTable.decode(12));

        SharedPreferences otherPreferences = getSharedPreferences(ShortTable.decode(13), Activity.MODE_PRIVATE);
        otherPreferences.getString(ShortTable.decode(14), ShortTable.decode(15));


        // we get the streamUrl
        streamUrl = getIntent().getStringExtra(ShortTable.decode(16));
        streamTitle = getIntent().getStringExtra(ShortTable.decode(17));
        streamReferer = getIntent().getStringExtra(ShortTable.decode(18));

        // we parse and hand the stream to an external player
        Uri streamUri = Uri.parse(streamUrl);

        // load the video
        Intent playerIntent = new Intent(ShortTable.decode(19));
        // Data and type are set in one call because calling setData and then setType separately
        // would clear the data again.
        playerIntent.setDataAndType(streamUri,ShortTable.decode(20));
        // The value goes in as a byte, so the receiving side has to read it with getByteExtra.
        playerIntent.putExtra(ShortTable.decode(21), (byte)2);
        // Set by CategoryItemActivity's grid click handler before this screen opens, so it is the
        // link of the channel picked last.
        playerIntent.putExtra(ShortTable.decode(22), AppConfig.selectedChannelLink);
        playerIntent.putExtra(ShortTable.decode(23),true);

        Log.e(ShortTable.decode(24), streamUrl);
        try {
            // Both the package and the explicit class are set, so only that one activity can
            // receive the intent; if it can't be resolved, startActivityForResult throws
            // ActivityNotFoundException.
            playerIntent.setPackage(ShortTable.decode(25));
            playerIntent.setClassName(ShortTable.decode(26), ShortTable.decode(27));
            // Request code 0 is never checked in onActivityResult, which reacts to any result the
            // same way.
            startActivityForResult(playerIntent,0);
        } catch (ActivityNotFoundException e) {
            // The URI is opened only when the package is absent; a second intent and URI are tried
            // if no activity handles the first.
            if(!isPackageInstalled(ShortTable.decode(28))) {
                try {
                    startActivity(new Intent(ShortTable.decode(29),
                            Uri.parse(ShortTable.decode(30))));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(ShortTable.decode(31),
                            Uri.parse(ShortTable.decode(32))));
                }

            }

            // Both toasts show whether or not the URI was opened, and the activity isn't finished
            // on this path, so its layout stays on screen.
            Toast.makeText(getApplicationContext(),
                    ShortTable.decode(33), Toast.LENGTH_LONG).show();
            Toast.makeText(getApplicationContext(),
                    ShortTable.decode(34), Toast.LENGTH_LONG).show();
            Log.e(ShortTable.decode(35), ShortTable.decode(36));
        }
    }

    /**
     * Returns true only if getPackageInfo finds the package; flag 0 asks for no extra details, and
     * NameNotFoundException means it isn't installed.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {

        // finish is called first, whatever the result; it only schedules closing, so the logging
        // below still runs.
        finish();

        // Check if the playback encountered an error.
        if (resultCode != RESULT_OK) {
            // Any result other than RESULT_OK, including a cancel from the player, is logged and
            // nothing is read from the returned intent.
            Log.d(ShortTable.decode(0), ShortTable.decode(1));
            return;
        }

        Log.i(ShortTable.decode(2),
                ShortTable.decode(3) + intent.getData()
                        + ShortTable.decode(4)
                        + intent.getByteExtra(ShortTable.decode(5), (byte) 0)
                        + ShortTable.decode(6)
                        + intent.getIntExtra(ShortTable.decode(7), 0));

    }
}
