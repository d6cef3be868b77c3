/*
 * Sizes the list to fit its items up to a cap. Once there is a child, the height becomes the item
 * count times the height of the first child, limited to maxHeight. With no children yet, normal
 * RecyclerView measuring is used.
 */
package com.ixsalia.order.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.common.util.ScreenMetrics;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * The 1072 here is replaced in the constructor by 1072 dp converted to pixels.
     */
    private int maxHeight = 1072;

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxHeight = ScreenMetrics.INSTANCE.dpToPx(context, 1072);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount > 0) {
            View mView = getChildAt(0);
            LayoutParams layoutParams = (LayoutParams) mView.getLayoutParams();
            // Measures the first child with unbounded height to get its natural height, and uses
            // it for every item.
            mView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The list's own top and bottom padding are added per item. E.g. a 100 px child,
            // padding 10 + 10 and no margins give 120; 5 items give 600, while 20 items give 2400,
            // capped at maxHeight.
            int itemHeight = mView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom() + layoutParams.topMargin + layoutParams.bottomMargin;
            int totalHeight = getAdapter().getItemCount() * itemHeight;
            setMeasuredDimension(widthMeasureSpec, Math.min(totalHeight, maxHeight));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
