/*
 * isNetworkAvailable answers from the system connectivity service. getJSONString does a blocking
 * HTTP GET and returns the whole body as text. An empty string stands for any failure, so callers
 * test for "" instead of catching exceptions.
 */
package com.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network checks and a blocking GET for the background tasks of the list screens.
 */
public class NetworkUtils {

    public NetworkUtils(Context context) {
    }

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Blocks until the whole body has arrived; must not run on the main thread. Spaces in the
     * address go out as %20, as Android's own client sends them. Any failure (bad address, no
     * answer, an error status) gives "", never null.
     */
    public static String getJSONString(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                // Reads in 8192-byte chunks until read returns -1; a 20,000-byte body needs at
                // least three reads, of 8192, 8192 and 3616 bytes.
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            // The bytes are decoded as UTF-8 whatever charset the server names.
            return body.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
