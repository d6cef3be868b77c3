/*
 * Adds spacing around grid items, converting the dp values to pixels for each item. Items in the
 * first row get top space, and every item gets bottom and left space but none on the right. The
 * span count is read from a GridLayoutManager on each call.
 */
package com.ixsalia.order.main.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.common.util.ScreenMetrics;

/**
 * desc: GridView 之间的间隙处理
 */
public class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;

    private int spanCount;

    private Context context;

    /**
     * Leaves both spacings at 0, so no offsets are added.
     */
    public SpaceGridItemDecoration() {
    }

    public SpaceGridItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The context is taken from the parent once and reused for the dp conversion.
        if (context == null) {
            context = parent.getContext();
        }
        // With another layout manager, spanCount keeps its previous value; it starts at 0, so no
        // item gets top space.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // First row only: with spanCount 3, positions 0–2 get top space. E.g. 8 dp at density 2
        // gives 16 px.
        if (parent.getChildAdapterPosition(view) < this.spanCount) {
            outRect.top = ScreenMetrics.INSTANCE.dpToPx(context, verticalSpacing);
        }
        outRect.bottom = ScreenMetrics.INSTANCE.dpToPx(context, verticalSpacing);
        outRect.left = ScreenMetrics.INSTANCE.dpToPx(context, horizontalSpacing);
    }
}
