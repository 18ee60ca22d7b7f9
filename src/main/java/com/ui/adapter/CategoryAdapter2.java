/*
 * Adds nothing to ChannelAdapter and passes its arguments straight through, so it shows channel
 * items, not categories.
 */
package com.ui.adapter;

import android.content.Context;

import java.util.List;

import com.app.data.model.ChannelItem;

/**
 * The same rows as ChannelAdapter.
 */
public class CategoryAdapter2 extends ChannelAdapter {

    public CategoryAdapter2(Context context, int rowLayout, List<ChannelItem> items) {
        super(context, rowLayout, items);
    }
}
