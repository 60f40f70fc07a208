/*
 * Opens ShopActivity for one category from a list when a view is clicked. The caller must call
 * setPosition with the item's index before a click, because onClick reads the category at the
 * stored position. That position starts at 0. An index outside the list makes List.get throw.
 */
package com.solnovex.www.utils;

import android.app.Activity;
import android.view.View;

import com.solnovex.www.activity.ShopActivity;
import com.solnovex.www.model.otherModels.ProductCategory;

import java.util.List;

public class SlideCategoryItemOnClickListener implements View.OnClickListener {

    private Activity mActivity;

    private int mPosition;

    private List<ProductCategory> mCategories;

    public SlideCategoryItemOnClickListener(Activity activity, List<ProductCategory> categories) {
        this.mActivity = activity;
        this.mCategories = categories;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onClick(View view) {

        ProductCategory category = this.mCategories.get(this.mPosition);

        // Passes the category's id, name and slug, then null and the fixed strings "recent" and
        // "desc", to ShopActivity.newIntent.
        mActivity.startActivity(
                ShopActivity.newIntent(
                        this.mActivity,
                        category.getId(),
                        category.getName(),
                        category.getSlug(),
                        null,
                        "recent",
                        "desc"
                ));
    }

}
