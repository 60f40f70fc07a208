/*
 * Screen for one product category: callers build its Intent with newIntent, which packs the
 * category and sort choices as extras, and onCreate reads back only the category name as the
 * title.
 */
package com.solnovex.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ShopActivity extends AppCompatActivity {

    /**
     * Extra keys must match those read by onCreate; categoryId is stored as an int, the rest as
     * strings.
     */
    public static Intent newIntent(Context context, int categoryId, String categoryName, String categorySlug,
                                   String tag, String orderBy, String order) {
        return new Intent(context, ShopActivity.class)
                .putExtra("categoryId", categoryId)
                .putExtra("categoryName", categoryName)
                .putExtra("categorySlug", categorySlug)
                .putExtra("tag", tag)
                .putExtra("orderBy", orderBy)
                .putExtra("order", order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no categoryName extra the title is null.
        setTitle(getIntent().getStringExtra("categoryName"));
    }
}
