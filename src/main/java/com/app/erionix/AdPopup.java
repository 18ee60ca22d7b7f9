/*
 * Shows a dialog that hosts a medium-rectangle banner and keeps the user on it until a countdown
 * ends. showAdPopup builds the dialog, adds a new AdView to the layout, requests an ad, then sizes
 * and shows the window. The ad listener drives the rest. A loaded ad starts a timer whose ticks
 * update the countdown text and whose finish reveals the close button and allows cancelling. A
 * failed load, or leaving the app through the ad, shows a toast and dismisses the dialog, while
 * the close button dismisses it and destroys the AdView.
 */
package com.app.erionix;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ui.widget.toast.StyledToast;
import com.tornevo.erionix.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.util.AppConfig;
import io.lookup.ShortTable;

public class AdPopup {

    public static void showAdPopup(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.adspopup);
        // Back presses and outside taps cannot close the dialog; only the timer's onFinish turns
        // cancelling back on.
        dialog.setCancelable(false);

        final TextView countdownText = dialog.findViewById(R.id.textklkads);
        final ImageView closeButton = dialog.findViewById(R.id.mbyllads);
        closeButton.setClickable(false);

        final RelativeLayout adLayout = dialog.findViewById(R.id.admainrelative);
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(AppConfig.adUnitId);
        final AdRequest adRequest = new AdRequest.Builder().build();

        // The layout's existing children and the layout itself are cleared to transparent before
        // the AdView is added, so the new AdView keeps its own background.
        for (int i = 0; i < adLayout.getChildCount(); i++) {
            adLayout.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
        adLayout.setBackgroundColor(Color.TRANSPARENT);
        adLayout.addView(adView);
        adView.loadAd(adRequest);

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current window attributes first keeps every other field; in landscape only
        // the height is changed, so the width stays as copied.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On a failed load the dialog closes at once, so no countdown runs and the close
                // button is never revealed.
                StyledToast.makeError(context, ShortTable.decode(44), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onAdLoaded() {
                // INVISIBLE hides the button but keeps its layout space, so the dialog does not
                // resize when the button comes back.
                closeButton.setVisibility(View.INVISIBLE);

                // Keeps the close button hidden until the countdown ends
                new CountDownTimer(AppConfig.adCountdownMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Ticks come about once a second and the text shows whole seconds by
                        // integer division, so 4980 ms left shows 4.
                        countdownText.setText(ShortTable.decode(41) + (millisUntilFinished / 1000) + ShortTable.decode(42));
                        countdownText.setTextSize(13.0f);
                    }

                    @Override
                    public void onFinish() {
                        // When time runs out the text switches to a final message in a larger
                        // size, and the button and back press are enabled together.
                        countdownText.setText(ShortTable.decode(43));
                        countdownText.setTextSize(15.0f);
                        closeButton.setClickable(true);
                        closeButton.setVisibility(View.VISIBLE);
                        dialog.setCancelable(true);
                    }
                }.start();
            }

            @Override
            public void onAdLeftApplication() {
                StyledToast.makeNotice(context, ShortTable.decode(45), Toast.LENGTH_LONG).show();
                // When the user leaves the app through the ad, a long notice is shown and the
                // dialog is closed.
                dialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                adView.destroy();
            }
        });
    }
}
