/*
 * Adds nothing to CategoryAdapter; its rows are bound exactly as CategoryAdapter binds them.
 */
package com.ui.adapter;

import android.content.Context;

import java.util.List;

import com.app.data.model.Category;

/**
 * The same rows as CategoryAdapter.
 */
public class CategoryAdapter5 extends CategoryAdapter {

    public CategoryAdapter5(Context context, int rowLayout, List<Category> items) {
        super(context, rowLayout, items);
    }
}
