/*
 * Sets margins around each cell of a RecyclerView that uses a GridLayoutManager, from one spacing
 * value. The item's column, first-row status and last-row status come from its layout position,
 * the span count and the adapter's item count. Each item is assumed to take exactly one span.
 */
package com.solnovex.www.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ProductsGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpacing;

    private String mLocale;

    public ProductsGridSpacingItemDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildLayoutPosition(view);
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();

        // add left and right padding
        if (position % spanCount == 0) {
            // first column
            outRect.right = mSpacing;
            // With spacing 16 and spanCount 2, position 0 gets left 8 and right 16 and position 1
            // gets left 16 and right 8, so the columns are 32 apart; odd spacing such as 15 halves
            // to 7.
            outRect.left = mSpacing / 2;
        } else {
            outRect.right = mSpacing / 2;
            outRect.left = mSpacing;
        }

        // add top padding
        if (position < spanCount) {
            // first row
            outRect.top = mSpacing;
        } else {
            // Rows after the first get half spacing on top, which with the half-spacing bottom of
            // the row above gives 8 + 8 = 16 between rows.
            outRect.top = mSpacing / 2;
        }

        // add bottom padding based on last row items count
        int lastRowItemsCount = childCount % spanCount;
        // With 5 items and spanCount 2, lastRowItemsCount is 1 and only position 4 gets full
        // bottom spacing; with 4 items it is 0, so positions 2 and 3 do.
        if (lastRowItemsCount == 0 && position >= childCount - spanCount) {
            //last row
            outRect.bottom = mSpacing;

        } else if (lastRowItemsCount != 0 && position >= childCount - lastRowItemsCount) {
            //last row
            outRect.bottom = mSpacing;
        } else {
            outRect.bottom = mSpacing / 2;
        }
    }

    private int getSpanCount(RecyclerView parent) {
        // list column count
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        } else {
            // Any other layout manager, including none, is rejected because the offsets need a
            // span count.
            throw new IllegalStateException(
                    getClass().getSimpleName() + " can only be used with a " +
                            GridLayoutManager.class.getSimpleName());
        }
        return spanCount;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }
}
