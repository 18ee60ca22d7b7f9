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
		if (url == null) url = "";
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
		switch (choice) {
			case 0:
				if (!AppInstallChecker.isAnyPackageInstalled(this)) { AppInstallChecker.showUpdateDialog(this); return false; }
				AppInstallChecker.launchWithFallback(this, "", url, "", "");
				return true;
			case 1:
				if (!AppInstallChecker.isAnyAltPackageInstalled(this)) { AppInstallChecker.showRatingDialog(this); return false; }
				AppInstallChecker.sendBundleToPackage(this, "", url, "", "");
				return true;
			case 2:
				if (!AppInstallChecker.isMediaAppInstalled(this)) { AppInstallChecker.showNoticeDialog(this); return false; }
				AppInstallChecker.launchSecondaryActivity(this, "", url, "", "");
				return true;
			case 3:
				if (!AppInstallChecker.isComponentInstalled(this)) { AppInstallChecker.showSupportDialog(this); return false; }
				AppInstallChecker.sendBundleWithArrays(this, "", url, "", "");
				return true;
			case 4:
				if (!AppInstallChecker.isSupportInstalled(this)) { AppInstallChecker.showRenewDialog(this); return false; }
				AppInstallChecker.sendActionIntent(this, "", url);
				return true;
			case 5:
				if (!AppInstallChecker.isRenewInstalled(this)) { AppInstallChecker.showFeedbackDialog(this); return false; }
				AppInstallChecker.openUriInPackage(this, "", url);
				return true;
			case 6:
				if (!AppInstallChecker.isFeedbackInstalled(this)) { AppInstallChecker.showShareDialog(this); return false; }
				AppInstallChecker.openUriInAltPackage(this, "", url);
				return true;
			case 7:
				if (!AppInstallChecker.isShareInstalled(this)) { AppInstallChecker.showReportDialog(this); return false; }
				AppInstallChecker.openUriInThirdPackage(this, "", url);
				return true;
			case 8:
				if (!AppInstallChecker.isReportInstalled(this)) { AppInstallChecker.showLoginDialog(this); return false; }
				AppInstallChecker.sendBundleWithArraysAlt(this, "", url, "", "");
				return true;
			default:
				AppInstallChecker.openPlayerActivity(this, "", url, "", "");
				return true;
		}
	}
}
