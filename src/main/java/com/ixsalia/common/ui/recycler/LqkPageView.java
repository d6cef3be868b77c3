/*
 * Shows a paged PageRecyclerView under a strip of page-number labels with previous and next
 * buttons; the strip shows one group of indicatorCount pages at a time and reuses the same label
 * objects for every group. setTotalRvItemNum2 must run once the item count is known: it derives
 * the page and group counts, resets the recycler and selects the first label. Every selection,
 * whether from PageNum.select, the buttons or a recycler page change reported to
 * PageScrollListener, goes through selectPageNum2, which highlights the label and notifies each
 * PageNumListener; RecyclerPageNumListener then scrolls the recycler to that page. Loading of page
 * groups is requested from a PageLoadListener, and loadedPages records which 1-based groups were
 * already requested.
 */
package com.ixsalia.common.ui.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.common.R;
import com.ixsalia.common.ui.IconFontTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.logging.Logger;
import app.util.ToastUtils;

/**
 * 分页控件, 包含页码和页面
 */
public class LqkPageView extends RelativeLayout {

    private static final String TAG = LqkPageView.class.getSimpleName();
    /**
     * Number of labels per group, read from the num_size attribute with a default of 0; it is also
     * the divisor for every group and position calculation below.
     */
    private int indicatorCount;
    /**
     * 页码外背景
     */
    private int indicatorBackgroundColor = Color.BLACK;
    /**
     * 页码,ItemView的宽度
     */
    private int numTextWidth;
    /**
     * ItemView中字体大小
     */
    private int numTextSize;
    /**
     * ItemView中字体后面的背景
     */
    private int textDrawableId;
    /**
     * Recycler that shows the pages; it is scrolled by RecyclerPageNumListener and reports page
     * changes to scrollListener.
     */
    private PageRecyclerView recyclerView;
    /**
     * 页码
     */
    private LinearLayout indicatorGroup;
    private IconFontTextView prevButton;
    private IconFontTextView nextButton;
    private RelativeLayout indicator;
    /**
     * 当前被选中的页码
     */
    private PageNum currentPageNum;

    /**
     * Label objects created once in inflateLayout, indexed by their position in indicatorGroup;
     * refreshPageNumsCount rewrites their text and positions in place for each group.
     */
    private final List<PageNum> pageNums = new ArrayList<>();
    private int indicatorPaddingLeft;
    private int indicatorPaddingRight;
    private int indicatorPaddingTop;
    private int indicatorPaddingBottom;
    /**
     * 当前页码组(从1开始，每组显示的页码数由indicatorCount确定)
     */
    private int currentPage;
    /**
     * RecyclerView每一页能够显示的Item个数
     */
    private int rvPageSize;
    /**
     * RecyclerView Item总数
     */
    private int totalItemCount;
    /**
     * RecyclerView页数
     */
    private int rvPageCount;
    /**
     * Built-in listener that scrolls the recycler to a selected label's page; it is registered
     * before any other listener can be added.
     */
    private PageNumListener pageNumListener;
    /**
     * 页码组总数(最后一组显示的页码数可能小于indicatorCount)
     */
    private int pageCount;
    /**
     * Keys are 1-based group numbers; a true value means onPageLoad was already called for that
     * group, so it is not requested twice until setTotalRvItemNum2 clears the map.
     */
    private SparseBooleanArray loadedPages;

    /**
     * While true, the notify methods skip every listener, so the selection made by
     * setTotalRvItemNum2 moves the highlight without triggering a scroll.
     */
    private boolean suppressCallbacks;
    private List<PageNumListener> pageNumListeners = new ArrayList<>();
    private PageLoadListener pageLoadListener;
    private PageScrollListener scrollListener;

    public LqkPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LqkPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadedPages = new SparseBooleanArray();
        // Attributes are read before inflation because inflateLayout uses the padding, colour,
        // count and text sizes to build the strip.
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        inflateLayout(context);
        // Must run after inflateLayout, since the button fields are only assigned there.
        bindClickListeners();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LqkPageView);
        indicatorCount = a.getInteger(R.styleable.LqkPageView_num_size, 0);
        indicatorBackgroundColor = a.getInteger(R.styleable.LqkPageView_num_indicator_backgroundColor, 0);
        indicatorPaddingLeft = a.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingLeft, 0);
        indicatorPaddingRight = a.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingRight, 0);
        indicatorPaddingTop = a.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingTop, 0);
        indicatorPaddingBottom = a.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingBottom, 0);
        numTextWidth = a.getDimensionPixelSize(R.styleable.LqkPageView_num_text_width, 408);
        numTextSize = a.getDimensionPixelSize(R.styleable.LqkPageView_num_text_size, 40);
        // textDrawableId is set only when the attribute is present; otherwise it stays 0.
        if (a.hasValue(R.styleable.LqkPageView_num_text_drawable)) {
            textDrawableId = a.getResourceId(R.styleable.LqkPageView_num_text_drawable, R.drawable.iv_num_background_next_pre);
        }
        a.recycle();
    }

    private void bindClickListeners() {
        nextButton.setOnClickListener(this::onNextClick);

        prevButton.setOnClickListener(this::onPrevClick);
    }

    private void inflateLayout(Context context) {
        View view = View.inflate(context, R.layout.horizontal_page_view, null);
        indicator = view.findViewById(R.id.indicator);
        prevButton = view.findViewById(R.id.iv_num_pre);
        nextButton = view.findViewById(R.id.iv_num_next);
        indicatorGroup = view.findViewById(R.id.indicatorGroup);
        recyclerView = view.findViewById(R.id.recyclerView);

        indicator.setBackgroundColor(indicatorBackgroundColor);
        indicator.setPadding(indicatorPaddingLeft, indicatorPaddingTop, indicatorPaddingRight
                , indicatorPaddingBottom);
        // The inflated layout is added as this view's only child; the recycler and label strip
        // live inside it.
        addView(view);
        pageNumListener = new RecyclerPageNumListener(recyclerView);
        addPageNumListener(pageNumListener);
        scrollListener = new PageScrollListener(this);
        // Starts scroll-state tracking from 0 before the listener is attached to the recycler.
        scrollListener.reset();
        recyclerView.addOnPageChangeListener(scrollListener);
        // Builds the fixed set of labels; pageCount is still 0 here, so each label reads "n/0"
        // until setTotalRvItemNum2 runs.
        for (int i = 0; i < indicatorCount; i++) {
            PageNum pageNum = createPageNum();
            appendPageNum(pageNum.setPageText(i + 1 + "", pageCount + ""), false);
        }
        // getPageNum(0) is null when indicatorCount is 0, which selectPageNum2 tolerates;
        // otherwise this notifies the recycler listener, which scrolls to page 0.
        selectPageNumUpdate(getPageNum(0));
    }

    private void onNextClick(View view) {
        // Moves to the next group; when that would pass pageCount the counter is stepped back and
        // only a toast is shown.
        if ((++currentPage) > pageCount) {
            ToastUtils.INSTANCE.showResId(R.string.pos_page_num_has_reached_the_end);
            currentPage--;
        } else {
            // A group not yet requested is loaded immediately: onPageLoad receives the 0-based
            // group index, so group 2 is requested as index 1 with isInitRequest true.
            if (!loadedPages.get(currentPage) && pageLoadListener != null) {
                loadedPages.append(currentPage, true);
                pageLoadListener.onPageLoad(currentPage - 1, true);
            }
            refreshPageNums();
            // Landing on a new group selects its first label.
            selectPageNum2(getPageNum(0), true);
        }
    }

    private void onPrevClick(View view) {
        // currentPage is 1-based, so 1 is the first group and nothing moves.
        if (currentPage == 1) {
            ToastUtils.INSTANCE.showResId(R.string.pos_page_num_has_reached_the_first);
        } else {
            currentPage--;
            refreshPageNums();
            // Going back selects the last label of the earlier group; only the last group can be
            // partial, so every earlier group has indicatorCount visible labels.
            selectPageNum2(getPageNum(indicatorCount - 1), true);
        }
    }

    private void selectPageNumUpdate(PageNum pageNum) {
        selectPageNum2(pageNum, true);
    }

    /**
     * Each label starts visible and in group 1, and its TextView is tagged with the PageNum so the
     * view can be traced back to its label.
     */
    public PageNum createPageNum() {
        PageNum pageNum = new PageNum();
        pageNum.visibility = VISIBLE;
        pageNum.parent = this;
        pageNum.currentPageNumPage = 1;
        pageNum.textView = createNumView(pageNum);
        return pageNum;
    }

    void selectPageNum2(PageNum pageNum, boolean updateIndicator) {
        Logger.INSTANCE.d(TAG, "selectPageNum() called with: pageNum = [" + pageNum + "], updateIndicator = [" + updateIndicator + "]");
        // If we've selected the currently selected PageNum again then notify the listeners and return
        if (currentPageNum != null && pageNum != null && currentPageNum.recyclerPosition == pageNum.recyclerPosition) {
            notifyNumReselected(pageNum);
        } else {
            if (updateIndicator) {
                // A label that was never inserted has position -1 and leaves the highlight
                // unchanged.
                int position = pageNum != null ? pageNum.getPosition() : -1;
                if (position != -1) {
                    highlightIndicator(position);
                }
            }
            if (currentPageNum != null) {
                notifyNumDeselected(currentPageNum);
            }
            if (pageNum != null) {
                //选中了当前组末尾附近的页码，且下一组尚未加载
                boolean needLoadNext = pageNum.position >= indicatorCount - 2
                        && !loadedPages.get(currentPage + 1);
                //copy 当前页码
                currentPageNum = pageNum.copy(pageNum);
                //通知预加载下一组
                if (needLoadNext && pageLoadListener != null) {
                    // The preload is recorded before calling the listener and is not blocked by
                    // suppressCallbacks, so it can also fire from setTotalRvItemNum2; index
                    // currentPage is the 0-based index of the next group.
                    loadedPages.append(currentPage + 1, true);
                    pageLoadListener.onPageLoad(currentPage, false);
                }
                //通知
                notifyNumSelected(pageNum);
            }
        }
    }

    public void setPageLoadListener(PageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    /**
     * 设置页数
     *
     * @param totalRvItemCount
     */
    public void setTotalRvItemNum2(int totalRvItemCount, int rvPageSize) {
        // Callbacks stay suppressed until the end, so the first-label selection below does not
        // notify listeners; recyclerView.reset handles the recycler instead.
        suppressCallbacks = true;
        this.rvPageSize = rvPageSize;
        this.totalItemCount = totalRvItemCount;
        Logger.INSTANCE.d(TAG, "totalRvItemCount setTotalRvItemNum() called" + this.totalItemCount);
        // Example: 45 items at 10 per page give ceil(4.5) = 5 recycler pages; with indicatorCount
        // 3, pageCount below becomes ceil(5/3) = 2 groups.
        rvPageCount = (int) Math.ceil(this.totalItemCount * 1.0 / this.rvPageSize);
        currentPage = 1;
        loadedPages.clear();
        // Group 1 counts as loaded, so moving into it never calls onPageLoad.
        loadedPages.append(currentPage, true);
        recyclerView.reset();
        pageCount = (int) Math.ceil(rvPageCount * 1.0 / indicatorCount);
        refreshPageNums();
        selectPageNum2(getPageNum(0), true);
        suppressCallbacks = false;
    }

    private int getCurrentPageItemCount() {
        // Only the last group can hold fewer labels: with 5 pages and 3 labels per group, group 2
        // shows 5 % 3 = 2 labels and group 1 shows 3.
        return currentPage == pageCount && rvPageCount % indicatorCount != 0 ? rvPageCount %
                indicatorCount : indicatorCount;
    }

    public void refreshPageNums() {
        int currentPageItemCount = getCurrentPageItemCount();
        refreshPageNumsCount(currentPageItemCount);
    }

    public void refreshPageNumsCount(int currentPageItemCount) {
        PageNum pageNum;
        for (int i = 0; i < indicatorCount; i++) {
            pageNum = pageNums.get(i);

            // Example: in group 2 with indicatorCount 3, label i = 0 gets recycler position 3 and
            // displays "4".
            int position = (currentPage - 1) * indicatorCount + i;
            pageNum.currentPageNumPage = currentPage;
            pageNum.recyclerPosition = position;
            pageNum.text = String.valueOf(position + 1);
            pageNum.totalText = pageCount + "";
            // Labels past the item count of a partial group are hidden with GONE; a count greater
            // than indicatorCount leaves every label visible.
            pageNum.visibility = currentPageItemCount <= indicatorCount ?
                    (i < currentPageItemCount ? VISIBLE : GONE) : VISIBLE;
            pageNum.updateView();
        }
    }

    public static String formatPageText(String text, String rvPageCount) {
        // Builds HTML that Html.fromHtml renders as the page number in orange followed by "/" and
        // the total in black.
        return "<font color=\"#FF9933\">" + text + "</font><font color=\"#000000\">/" + rvPageCount + "</font>";
    }

    private void highlightIndicator(int position) {
        for (int i = 0; i < indicatorCount; i++) {
            View childAt = indicatorGroup.getChildAt(i);
            boolean selected = i == position;
            childAt.setSelected(selected);
            if (childAt instanceof TextView) {
                ((TextView) childAt).setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? numTextSize + 10 : numTextSize);
            }
        }
    }

    private void notifyNumReselected(@NonNull PageNum pageNum) {
        // Listeners are called from the most recently added to the first, and the loop stops at
        // once while suppressCallbacks is set.
        for (int i = pageNumListeners.size() - 1; i >= 0; i--) {
            if (suppressCallbacks) {
                break;
            }
            pageNumListeners.get(i).onNumReselected(pageNum);
        }
    }

    private void notifyNumSelected(@NonNull PageNum pageNum) {
        for (int i = pageNumListeners.size() - 1; i >= 0; i--) {
            if (suppressCallbacks) {
                break;
            }
            pageNumListeners.get(i).onNumSelected2(pageNum);
        }
    }

    private void notifyNumDeselected(@NonNull PageNum pageNum) {
        for (int i = pageNumListeners.size() - 1; i >= 0; i--) {
            if (suppressCallbacks) {
                break;
            }
            pageNumListeners.get(i).onNumDeselected(pageNum);
        }
    }

    /**
     * Each label is numTextWidth pixels wide and fills the strip's height; from the attribute
     * defaults that is 408 px wide with 40 px text.
     */
    private TextView createNumView(PageNum pageNum) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(numTextWidth
                , ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, numTextSize);
        textView.setTag(pageNum);
        textView.setVisibility(pageNum.visibility);
        textView.setText(Html.fromHtml(formatPageText(pageNum.text, pageNum.totalText)));
        return textView;
    }

    private void syncCurrentPage(PageNum pageNum) {
        if (pageNum == null) {
            return;
        }
        // Moves the strip to the label's group and relabels it only when the group actually
        // changes.
        if (currentPage != pageNum.currentPageNumPage) {
            currentPage = pageNum.currentPageNumPage;
            refreshPageNums();
        }
    }


    public void addPageNumListener(@NonNull PageNumListener listener) {
        // The same listener instance is registered at most once.
        if (!pageNumListeners.contains(listener)) {
            pageNumListeners.add(listener);
        }
    }

    public void addPageNumAt(@NonNull PageNum pageNum, int position, boolean select) {
        // A label belongs to the view that created it; createPageNum sets parent, so labels from
        // another LqkPageView are rejected.
        if (pageNum.parent != this) {
            throw new IllegalArgumentException("PageNum belongs to a different LqkPageView.");
        }
        insertPageNum(pageNum, position);
        indicatorGroup.addView(pageNum.textView);
        if (select) {
            pageNum.select();
        }
    }

    private void insertPageNum(PageNum pageNum, int position) {
        // After inserting, later labels are renumbered so that position and recyclerPosition both
        // equal their list index.
        pageNum.setPosition(position);
        pageNums.add(position, pageNum);
        final int numberOfPageNums = pageNums.size();
        for (int i = position + 1; i < numberOfPageNums; i++) {
            pageNums.get(i).setPosition(i);
            pageNums.get(i).setRecyclerPosition(i);
        }
    }

    public void appendPageNum(@NonNull PageNum pageNum, boolean select) {
        addPageNumAt(pageNum, pageNums.size(), select);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events with exactly two pointers are consumed here and do not reach the default
        // handling.
        if (event.getPointerCount() == 2) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Nullable
    public PageNum getPageNum(int position) {
        if (position >= 0 && position < getPageNumCount()) {
            return pageNums.get(position);
        } else {
            return null;
        }
    }

    /**
     * 根据RecyclerView position 获取当前页码
     *
     * @param position RecyclerView position
     */
    @Nullable
    public PageNum getPageNumByPosition(int position) {
        // Maps a recycler page to the label showing it and rewrites that shared label's group and
        // position; example: page 4 with indicatorCount 3 gives label 1 in group ceil(5/3) = 2.
        int indicatorPosition = position % indicatorCount;
        PageNum pageNum = null;
        if (indicatorPosition >= 0 && indicatorPosition < getPageNumCount()) {
            pageNum = pageNums.get(indicatorPosition);
        } else {
            pageNum = null;
        }
        if (pageNum != null) {
            pageNum.currentPageNumPage = (int) Math.ceil((position + 1) * 1.0 / indicatorCount);
            pageNum.recyclerPosition = position;
        }
        return pageNum;
    }


    public int getPageNumCount() {
        return pageNums.size();
    }

    public int getRvPageCount() {
        return rvPageCount;
    }

    /**
     * 页码
     */
    public static final class PageNum {

        private TextView textView;
        private int visibility;
        /**
         * 1-based group this label currently belongs to; syncCurrentPage uses it to move the
         * strip.
         */
        private int currentPageNumPage;
        /**
         * 分页上显示的页码
         */
        private String text = "";
        /**
         * 页码组总数
         */
        private String totalText = "";
        private String contentDesc;

        /**
         * Index in indicatorGroup, or -1 until the label is inserted; equals compares only this
         * field.
         */
        private int position = -1;
        /**
         * 在 RecyclerView 中的页位置
         */
        private int recyclerPosition;
        private LqkPageView parent;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            PageNum tab = (PageNum) obj;
            if (position != tab.position) {
                return false;
            }

            return true;
        }

        /**
         * The new object shares the source's TextView and parent, so it refers to the same
         * on-screen label.
         */
        PageNum copy(PageNum pageNum) {
            PageNum pageNumM = new PageNum();
            pageNumM.textView = pageNum.textView;
            pageNumM.contentDesc = pageNum.contentDesc;
            pageNumM.position = pageNum.position;
            pageNumM.parent = pageNum.parent;
            pageNumM.recyclerPosition = pageNum.recyclerPosition;
            pageNumM.visibility = pageNum.recyclerPosition;
            pageNumM.currentPageNumPage = pageNum.currentPageNumPage;
            return pageNumM;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setRecyclerPosition(int recyclerPosition) {
            this.recyclerPosition = recyclerPosition;
        }

        public int getRecyclerPosition() {
            return recyclerPosition;
        }

        public void select() {
            if (parent == null) {
                throw new IllegalArgumentException("PageNum not attached to a LqkPageView");
            }
            // Routes through selectPageNum2 with highlighting enabled, the same path the buttons
            // use.
            parent.selectPageNumUpdate(PageNum.this);
        }

        /**
         * @param text      页码
         * @param totalText 页码组总数
         */
        @NonNull
        public PageNum setPageText(@Nullable String text, String totalText) {
            this.text = text;
            this.totalText = totalText;
            // Writes straight to the TextView, unlike updateView, which also applies the stored
            // visibility.
            textView.setText(Html.fromHtml(formatPageText(text, totalText)));
            return this;
        }

        void updateView() {
            textView.setVisibility(visibility);
            textView.setText(Html.fromHtml(formatPageText(text, totalText)));
        }

        @Override
        public String toString() {
            return "PageNum{" +
                    "textView=" + textView +
                    ", position=" + position +
                    ", mText=" + text +
                    ",currentPageNumPage=" + currentPageNumPage +
                    ",mPositionInRecyclerView=" + recyclerPosition +
                    ", mContentDesc=" + contentDesc +
                    ", mPosition=" + position +
                    ", mParent=" + parent +
                    ", visibility=" + visibility +
                    '}';
        }
    }

    /**
     * 页码选中状态监听
     */
    public interface PageNumListener {
        /**
         * Called when a tab enters the selected state.
         *
         * @param pageNum The tab that was selected
         */
        void onNumSelected2(PageNum pageNum);

        /**
         * Called when a tab exits the selected state.
         *
         * @param pageNum The tab that was unselected
         */
        void onNumDeselected(PageNum pageNum);

        /**
         * Called when a tab that is already selected is chosen again by the user. Some applications
         * may use this action to return to the top level of a category.
         *
         * @param pageNum The tab that was reselected.
         */
        void onNumReselected(PageNum pageNum);
    }

    /**
     * Implemented by the owner of the data to fetch the items for one page group when asked.
     */
    public interface PageLoadListener {
        /**
         * 加载页
         *
         * @param index         从0开始
         * @param isInitRequest 是否为翻页时的即时加载（false 为预加载）
         */
        void onPageLoad(int index, boolean isInitRequest);
    }

    public static class PageScrollListener implements PageRecyclerView.OnPageChangeListener {

        /**
         * The listener reaches the page view only through a weak reference and does nothing once
         * the view has been collected.
         */
        private final WeakReference<LqkPageView> pageViewRef;
        private int scrollState;
        private int previousScrollState;
        private static final String TAG = LqkPageView.class.getSimpleName() + "$" + "c";

        public PageScrollListener(LqkPageView pageView) {
            pageViewRef = new WeakReference<LqkPageView>(pageView);
        }

        void reset() {
            previousScrollState = scrollState = 0;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Keeps the previous scroll state alongside the new one; the previous state is only
            // logged in onPageSelected.
            previousScrollState = scrollState;
            scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Logger.INSTANCE.d(TAG, "onPageSelected() called with: position = [" + position + "]" + " and mScrollState=[0]" + "and mPreviousScrollState=[" + previousScrollState + "]");
            final LqkPageView pageView = pageViewRef.get();
            // Pages that are already selected, or at or beyond rvPageCount, are ignored, so a
            // scroll does not trigger selection feedback or reach labels that do not exist.
            if (pageView != null && pageView.currentPageNum.recyclerPosition != position
                    && position < pageView.getRvPageCount()) {
                PageNum pageNumByPosition = pageView.getPageNumByPosition(position);
                // The strip is moved to the page's group before selecting, so the highlight and
                // labels match the new group.
                pageView.syncCurrentPage(pageNumByPosition);
                pageView.selectPageNum2(pageNumByPosition, true);
            }
        }
    }

    /**
     * 页码选中时将 RecyclerView 滚动到对应页
     */
    public static class RecyclerPageNumListener implements PageNumListener {

        private static final String TAG = LqkPageView.class.getSimpleName() + "$" + "e";
        private PageRecyclerView recyclerView;

        public RecyclerPageNumListener(PageRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onNumSelected2(PageNum pageNum) {
            Logger.INSTANCE.d(TAG, "onNumSelected() called with: pageNum = [" + pageNum + "]");
            // Scrolls the recycler to the label's page; the label carries the recycler page index,
            // not its position in the strip.
            recyclerView.scrollTo(pageNum.getRecyclerPosition(), false);
        }

        @Override
        public void onNumDeselected(PageNum pageNum) {

        }

        @Override
        public void onNumReselected(PageNum pageNum) {

        }
    }

}
