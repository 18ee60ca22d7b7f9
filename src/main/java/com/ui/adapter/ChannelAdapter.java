/*
 * getView looks up the item at the position and passes its name and image to bindRow, the static
 * helper that CategoryAdapter also uses. bindRow reuses or inflates the row, clears its image and
 * tag, and only then asks ImageLoader for the new image. Clearing the tag stops a download started
 * for the row's previous item from landing here.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.app.data.model.ChannelItem;
import com.image.ImageLoader;
import com.tornevo.erionix.R;
import com.util.AppConfig;

/**
 * Row i shows item i of the list: its name, and its image from the server's image folder.
 */
public class ChannelAdapter extends ArrayAdapter<ChannelItem> {
    private final int rowLayout;
    private final ImageLoader imageLoader;

    public ChannelAdapter(Context context, int rowLayout, List<ChannelItem> items) {
        super(context, rowLayout, items);
        this.rowLayout = rowLayout;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelItem item = getItem(position);
        return bindRow(getContext(), rowLayout, convertView, parent, imageLoader, item.getName(), item.getImage());
    }

    /**
     * Fills a row of rowLayout (reused when convertView is given) with name and image; the image
     * stays empty when there is none.
     */
    static View bindRow(Context context, int rowLayout, View convertView, ViewGroup parent,
            ImageLoader imageLoader, String name, String image) {
        // Inflated with attachToRoot false because the list or grid adds the row itself; the
        // layout must contain the txt_channelname and img_channel views.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(rowLayout, parent, false);
        ((TextView) row.findViewById(R.id.txt_channelname)).setText(name);
        ImageView imageView = row.findViewById(R.id.img_channel);
        // A reused row must not keep, or later receive, the image of the item it showed before.
        imageView.setImageDrawable(null);
        imageView.setTag(null);
        if (image != null && !image.isEmpty()) {
            // The parts are joined as they stand with no separator added, so any slash must
            // already be in AppConfig.serverUrl or AppConfig.imageFolder.
            imageLoader.displayImage(AppConfig.serverUrl + AppConfig.imageFolder + image, imageView);
        }
        return row;
    }
}
