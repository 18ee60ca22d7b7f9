/*
 * Shows a dialog that holds a medium-rectangle AdView and keeps the user in it until a countdown
 * ends. showAdPopup inflates the dialog, adds a new AdView to the layout, starts the ad request,
 * sizes and shows the window, and then attaches the ad listener. If the load fails or the user
 * leaves the app, the dialog closes with a toast. A successful load starts a timer whose finish
 * re-enables the close button and cancelling, and only the close button's click destroys the
 * AdView.
 */
package com.tornevo.erionix;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.util.AppConfig;

import io.lookup.ShortTable;
import ui.widget.toast.StyledToast;

public class AdPopup {
    public static void showAdPopup(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.adspopup);
        // Back presses and outside touches cannot close the dialog until the countdown's onFinish
        // switches this to true.
        dialog.setCancelable(false);

        TextView countdownText = dialog.findViewById(R.id.textklkads);
        final ImageView closeButton = dialog.findViewById(R.id.mbyllads);
        // Clicks are disabled from the start; onAdLoaded hides the button and onFinish shows it
        // again and re-enables clicks.
        closeButton.setClickable(false);

        RelativeLayout adLayout = dialog.findViewById(R.id.admainrelative);

        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(AppConfig.adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The loop runs before the AdView is added, so it clears the backgrounds of the inflated
        // children only and leaves the AdView as it is.
        for (int i = 0; i < adLayout.getChildCount(); i++) {
            adLayout.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
        adLayout.setBackgroundColor(Color.TRANSPARENT);
        adLayout.addView(adView);

        adView.loadAd(adRequest);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Because the copy starts from the window's current attributes, only the size fields
        // change. In landscape only the height is set, so the width keeps the copied value.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        dialog.show();
        // The new size is applied after show(), once the window is displayed.
        dialog.getWindow().setAttributes(layoutParams);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                StyledToast.makeError(context, ShortTable.decode(44), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onAdLoaded() {
                // INVISIBLE rather than GONE keeps the button's space in the layout while the
                // timer runs.
                closeButton.setVisibility(View.INVISIBLE);
                // The close button only becomes usable once the countdown has run out
                new CountDownTimer(AppConfig.adCountdownMillis, 1000L) {
                    @Override
                    public void onFinish() {
                        // The text size goes from 13 during the ticks to 15 for the final message.
                        countdownText.setText(ShortTable.decode(43));
                        countdownText.setTextSize(15);
                        closeButton.setClickable(true);
                        closeButton.setVisibility(View.VISIBLE);
                        dialog.setCancelable(true);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The integer division drops any part second, so 4999 ms left shows 4 and
                        // 1200 ms shows 1; the number sits between two table strings.
                        countdownText.setText(ShortTable.decode(41) + (millisUntilFinished / 1000) + ShortTable.decode(42));
                        countdownText.setTextSize(13);
                    }
                }.start();
            }

            @Override
            public void onAdLeftApplication() {
                // The notice lasts longer than the error toast (LENGTH_LONG) and the dialog is
                // closed at once.
                StyledToast.makeNotice(context, ShortTable.decode(45), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, then the AdView is destroyed so the ad stops.
                dialog.dismiss();
                adView.destroy();
            }
        });
    }
}
