/*
 * displayImage tags the view with its url and starts a LoadTask on the shared thread pool. The
 * task downloads and decodes on a background thread. Back on the main thread, it sets the bitmap
 * only if the view's tag still matches. That tag is the only state shared between a request and
 * its result, and it lets reused list rows drop images meant for their previous item.
 */
package com.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images from the network into image views, off the main thread.
 */
public class ImageLoader {

    /**
     * The context is not kept; the loader holds no state of its own, so one instance can serve any
     * number of views.
     */
    public ImageLoader(Context context) {
    }

    /**
     * Returns at once. The view's tag holds the url last asked for, and a downloaded image is set
     * on the main thread only while the tag still holds its url, so a later request (or a cleared
     * tag) wins. On any failure the view is left as it is.
     */
    public void displayImage(String url, ImageView view) {
        if (url == null || view == null) {
            return;
        }
        view.setTag(url);
        // THREAD_POOL_EXECUTOR lets several images download at once, where execute() would run the
        // tasks one after another on the serial executor.
        new LoadTask(url, view).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        private final String url;
        private final ImageView view;

        LoadTask(String url, ImageView view) {
            this.url = url;
            this.view = view;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    // decodeStream returns null for data that is not an image, which onPostExecute
                    // treats like a failed download.
                    return BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (connection != null) connection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && url.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
