/*
 * Gives each item fixed pixel offsets on the left, right and bottom, and adds top space only to
 * adapter position 0. The values are used as given, with no dp conversion.
 */
package com.ixsalia.order.main.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int right;
    private int bottom;
    private int top;

    /**
     * The parameter order is left, right, bottom, top, so callers must pass top last.
     */
    public SpacesItemDecoration(int left, int right, int bottom, int top) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;

        // Top space only for the first item
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = top;
        }
    }

}
