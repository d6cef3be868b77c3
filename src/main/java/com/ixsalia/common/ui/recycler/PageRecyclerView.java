/*
 * The horizontal position is kept by summing each dx in onScrolled, and page and offset are
 * derived from that sum and the padded width. onScrollStateChanged forwards every state. On idle
 * it either starts one smooth snap to the nearest page, when paging is on, or selects the rounded
 * page. selectPage notifies only when the page changes. scrollTo moves by the difference from the
 * tracked sum; reset zeroes the sum silently.
 */
package com.ixsalia.common.ui.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling RecyclerView shown page by page: a page is the view's inner width (with a
 * horizontal GridLayoutManager, as many columns as fit). Once fillPages() has turned paging on, a
 * drag always comes to rest on a whole page. Listeners hear the scroll state, the scroll position as
 * page and offset, and each newly selected page.
 */
public class PageRecyclerView extends RecyclerView {

    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    /**
     * Each listener is held at most once.
     */
    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    /** Horizontal scroll offset in pixels, summed from onScrolled. */
    private int scrolledX;
    /**
     * The last page passed to selectPage, or 0 after reset.
     */
    private int currentPage;
    /**
     * Off until fillPages; while off, coming to rest only selects the rounded page.
     */
    private boolean paging;
    /** A snap to a whole page is under way; it is not repeated if the content ends short of it. */
    private boolean snapping;

    public PageRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        if (!pageChangeListeners.contains(listener)) {
            pageChangeListeners.add(listener);
        }
    }

    /**
     * Turns paging on: from now on a scroll that comes to rest between pages is carried on to the
     * nearest whole page.
     */
    public void fillPages() {
        paging = true;
    }

    /** Back to the first page, without telling the listeners (the content is being replaced). */
    public void reset() {
        // Stopping first keeps a running fling from adding dx to scrolledX after it is zeroed.
        stopScroll();
        scrolledX = 0;
        currentPage = 0;
        scrollToPosition(0);
    }

    /** Shows the given page (from 0), scrolling smoothly or jumping there. */
    public void scrollTo(int page, boolean smooth) {
        // Example: page 2, width 300, scrolledX 450 gives dx 150.
        int dx = page * getPageWidth() - scrolledX;
        if (dx != 0) {
            if (smooth) {
                smoothScrollBy(dx, 0);
            } else {
                scrollBy(dx, 0);
            }
        }
        // Listeners hear the target page at once; when the scroll later comes to rest on it,
        // selectPage finds it current and stays silent.
        selectPage(page);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private int getPageWidth() {
        // Padding is excluded, and the width is 0 before the first layout.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void selectPage(int page) {
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        // Iterating a copy lets a listener add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
            listener.onPageSelected(page);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrolledX += dx;
        int pageWidth = getPageWidth();
        // Before layout the width is 0; returning avoids a division by zero, while scrolledX still
        // accumulates.
        if (pageWidth <= 0) {
            return;
        }
        int position = scrolledX / pageWidth;
        // Example: width 300, scrolledX 750 gives position 2, 150 offset pixels and offset 0.5.
        int offsetPixels = scrolledX - position * pageWidth;
        for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
            listener.onPageScrolled(position, offsetPixels * 1f / pageWidth, offsetPixels);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
            listener.onPageScrollStateChanged(state);
        }
        if (state == SCROLL_STATE_DRAGGING) {
            // A new drag clears the guard, so its own resting point may snap again.
            snapping = false;
        }
        int pageWidth = getPageWidth();
        if (state != SCROLL_STATE_IDLE || pageWidth <= 0) {
            return;
        }
        // Rounds to the nearest page: 750 / 300 = 2.5 gives 3, and 700 / 300 gives 2.
        int page = Math.round(scrolledX * 1f / pageWidth);
        // When the snap ends short because the content ends, the second idle finds snapping set
        // and selects the rounded page instead of snapping again.
        if (paging && !snapping && scrolledX != page * pageWidth) {
            // Carried on to the nearest page; the next idle state selects it.
            snapping = true;
            smoothScrollBy(page * pageWidth - scrolledX, 0);
        } else {
            snapping = false;
            selectPage(page);
        }
    }
}
