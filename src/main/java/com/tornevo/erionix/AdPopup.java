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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.util.AppConfig;

import io.lookup.ShortTable;
import ui.widget.toast.StyledToast;

/**
 * Shows a banner ad in a dialog that back and outside taps cannot close until the countdown
 * finishes. Only the listener callbacks and the close button dismiss it earlier.
 */
public class AdPopup {
    public static void showAdPopup(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.adspopup);
        // This stays false until onFinish turns it on.
        dialog.setCancelable(false);

        TextView textklkads = (TextView) dialog.findViewById(R.id.textklkads);
        final ImageView mbyllads = (ImageView) dialog.findViewById(R.id.mbyllads);
        mbyllads.setClickable(false);

        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.admainrelative);

        final AdView adView = new AdView(context);
        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConfig.adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Clears only the children already in the layout. The ad view is added afterwards and
        // keeps its own background.
        for (int i = 1 * 0; i < relativeLayout.getChildCount(); i += 1 + 0) {
            relativeLayout.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        relativeLayout.addView(adView);

        adView.loadAd(adRequest);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying first keeps every other window attribute. In landscape the width stays as
        // copied.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        dialog.show();
        // Applied after show(), once the window exists.
        dialog.getWindow().setAttributes(layoutParams);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                StyledToast.makeError(context, ShortTable.decode(44), 0).show();
                // Dismissing here matters: the dialog is not cancelable, so a failed load would
                // otherwise leave it on screen.
                dialog.dismiss();
            }

            @Override
            public void onAdLoaded() {
                mbyllads.setVisibility(View.INVISIBLE);
                // The close button only becomes usable once the countdown has run out
                new CountDownTimer(AppConfig.adCountdownMillis, 1000L) {
                    @Override
                    public void onFinish() {
                        textklkads.setText(ShortTable.decode(43));
                        textklkads.setTextSize(7 + 8);
                        mbyllads.setClickable(true);
                        mbyllads.setVisibility(View.VISIBLE);
                        dialog.setCancelable(true);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows whole seconds by integer division, so 4999 ms displays as 4.
                        // setTextSize takes sp: 13 while counting, 15 after.
                        textklkads.setText(ShortTable.decode(41) + (millisUntilFinished / 1000) + ShortTable.decode(42));
                        textklkads.setTextSize(9 + 4);
                    }
                }.start();
            }

            @Override
            public void onAdLeftApplication() {
                StyledToast.makeNotice(context, ShortTable.decode(45), 1).show();
                dialog.dismiss();
            }
        });

        mbyllads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                adView.destroy();
            }
        });
    }
}
