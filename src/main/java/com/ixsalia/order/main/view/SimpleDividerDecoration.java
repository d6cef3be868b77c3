/*
 * Adds a 1 px gap below every item and paints a bar with a default Paint into the gaps between
 * visible children. Each bar spans the parent's width inside its left and right padding.
 */
package com.ixsalia.order.main.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight = 1;
    private Paint dividerPaint = new Paint();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The offset is set for every item, including the last, so the gap there stays empty.
        outRect.bottom = this.dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getWidth() - parent.getPaddingRight();

        // Stops at childCount − 1, so the last visible child gets no bar below it.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            c.drawRect((float) paddingLeft, (float) view.getBottom(), (float) paddingRight, (float) (view.getBottom() + this.dividerHeight), this.dividerPaint);
        }

    }
}
