/*
 * onCreate reads the address and the saved player choice, and handOff maps that choice to
 * AppInstallChecker calls. A true result finishes the activity at once, because the started player
 * takes over; false leaves it open beneath the install dialog. If no activity can take the
 * hand-off, a toast is shown and the screen closes, so it never stays open with nothing in it.
 */
package com.tornevo.erionix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import io.lookup.ShortTable;

/**
 * Hands the stream address to the player chosen in the main menu. Choices 0 to 8 are the other
 * apps AppInstallChecker knows, in its order: an installed one gets the address at once, a missing
 * one shows its install dialog. Choice 9 (and any unknown value) plays in-app with AndroidPlayer.
 */
public class TvPlay extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvplay);

		String url = getIntent().getStringExtra(ShortTable.decode(885));
		// A missing extra becomes an empty address rather than null, so every player call always
		// gets a string.
		if (url == null) url = "";
		// Read from the default shared preferences, not the "settings" file; with nothing stored
		// it is 0, the first external player.
		int choice = PreferenceManager.getDefaultSharedPreferences(this).getInt(ShortTable.decode(808), 0);

		try {
			// The channel gives no header values, so both are passed empty.
			if (handOff(choice, url)) finish();
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), R.string.players_no_app, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Returns true when a player was started. False means an install dialog is showing; the screen
	 * then stays open under it and the back key closes it.
	 */
	private boolean handOff(int choice, String url) {
		// Cases 0 to 8 share one pattern. Each tests whether its player is installed. If not, it
		// shows that player's install dialog and returns false; otherwise it sends the address and
		// returns true.
		switch (choice) {
			case 0:
				if (!AppInstallChecker.isPlayer1Installed(this)) { AppInstallChecker.showPlayer1InstallDialog(this); return false; }
				AppInstallChecker.sendToPlayer1(this, "", url, "", "");
				return true;
			case 1:
				if (!AppInstallChecker.isPlayer2Installed(this)) { AppInstallChecker.showPlayer2InstallDialog(this); return false; }
				AppInstallChecker.sendToPlayer2(this, "", url, "", "");
				return true;
			case 2:
				if (!AppInstallChecker.isPlayer3Installed(this)) { AppInstallChecker.showPlayer3InstallDialog(this); return false; }
				AppInstallChecker.sendToPlayer3(this, "", url, "", "");
				return true;
			case 3:
				if (!AppInstallChecker.isPlayer4Installed(this)) { AppInstallChecker.showPlayer4InstallDialog(this); return false; }
				AppInstallChecker.sendToPlayer4(this, "", url, "", "");
				return true;
			case 4:
				if (!AppInstallChecker.isPlayer5Installed(this)) { AppInstallChecker.showPlayer5InstallDialog(this); return false; }
				// Players 5 to 8 take only two values before and including the address; the others
				// also take the two empty header values.
				AppInstallChecker.sendToPlayer5(this, "", url);
				return true;
			case 5:
				if (!AppInstallChecker.isPlayer6Installed(this)) { AppInstallChecker.showPlayer6InstallDialog(this); return false; }
				AppInstallChecker.sendToPlayer6(this, "", url);
				return true;
			case 6:
				if (!AppInstallChecker.isPlayer7Installed(this)) { AppInstallChecker.showPlayer7InstallDialog(this); return false; }
				AppInstallChecker.sendToPlayer7(this, "", url);
				return true;
			case 7:
				if (!AppInstallChecker.isPlayer8Installed(this)) { AppInstallChecker.showPlayer8InstallDialog(this); return false; }
				AppInstallChecker.sendToPlayer8(this, "", url);
				return true;
			case 8:
				if (!AppInstallChecker.isPlayer9Installed(this)) { AppInstallChecker.showPlayer9InstallDialog(this); return false; }
				AppInstallChecker.sendToPlayer9(this, "", url, "", "");
				return true;
			// Any stored number outside 0 to 8, not just 9, lands here, so every choice leads
			// somewhere that plays.
			default:
				AppInstallChecker.openPlayerActivity(this, "", url, "", "");
				return true;
		}
	}
}
