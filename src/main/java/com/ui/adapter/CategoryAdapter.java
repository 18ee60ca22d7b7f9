/*
 * Has no row logic of its own: getView takes the category at the position and hands its name and
 * image to ChannelAdapter.bindRow. Category rows and channel rows therefore share inflation, view
 * reuse and image loading. Each adapter makes one ImageLoader for all its rows.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import com.app.data.model.Category;
import com.image.ImageLoader;

/**
 * Row i shows category i of the list: its name and its image, laid out like a channel row.
 */
public class CategoryAdapter extends ArrayAdapter<Category> {
    private final int rowLayout;
    private final ImageLoader imageLoader;

    public CategoryAdapter(Context context, int rowLayout, List<Category> items) {
        super(context, rowLayout, items);
        this.rowLayout = rowLayout;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Category item = getItem(position);
        return ChannelAdapter.bindRow(getContext(), rowLayout, convertView, parent, imageLoader, item.getName(), item.getImage());
    }
}
