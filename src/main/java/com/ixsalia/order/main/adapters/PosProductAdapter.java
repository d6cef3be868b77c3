/*
 * Shows products in a paged grid where each page holds rowCount × columnCount cells, and the cells
 * inside a page are reordered through INTERLEAVE_ORDER. setGridSize must run first: pageSize feeds
 * the modulo in padToPage and adjustPosition, and columnCount divides the width in
 * onCreateViewHolder. setProductData pads the list with a shared placeholder whose ID is 0 so that
 * it fills whole pages. convert and getItem both map a position through adjustPosition and treat
 * ID 0 as a blank cell.
 */
package com.ixsalia.order.main.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.order.R;

import java.util.ArrayList;
import java.util.List;

import com.ixsalia.common.ImageLoader;
import app.logging.Logger;

/**
 * 需要注意不同状态下此类的 getItemCount()无法保证永远准确
 */
public class PosProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    private static final String TAG = PosProductAdapter.class.getSimpleName();
    /**
     * Maps an in-page position to an in-page data index. With 8 entries, pageSize must be at most
     * 8 to keep the index in range; e.g. cells 0–3 show items 0, 2, 4, 6.
     */
    private static final int[] INTERLEAVE_ORDER = {0, 2, 4, 6, 1, 3, 5, 7};
    /**
     * Number of pages of blanks that fillPages appends.
     */
    int pageCount = 4;
    private int rowCount = 0;
    private int columnCount = 0;
    private int pageSize = 0;
    /**
     * One shared instance is reused for every blank cell; ID 0 is what convert and getItem test
     * for.
     */
    private final ProductEntity placeholderProduct = new ProductEntity(0L, null, null, 0, 0L);
    /**
     * Kept across fillPages calls, so blanks are only created when its size differs from pageSize
     * × pageCount.
     */
    private List<ProductEntity> paddedItems = new ArrayList<>();
    private boolean memberEnabled;
    private boolean showMemberPrice;
    private int dataCount = 0;


    public PosProductAdapter(@Nullable List<ProductEntity> data) {
        super(R.layout.product_item, data);
    }

    /**
     * Appends placeholders to the given list until its size is a multiple of pageSize. E.g. 13
     * items with pageSize 8 leave remainder 5, so 3 placeholders bring it to 16; an exact multiple
     * adds nothing.
     */
    private void padToPage(@Nullable List<ProductEntity> list) {
        if (list != null) {
            int productCount = list.size();
            int remainder = productCount % pageSize;
            if (remainder == 0 || remainder >= pageSize) {
                return;
            }
            for (; remainder < pageSize; remainder++) {
                list.add(placeholderProduct);
            }
        }
    }

    public void fillPages() {
        // With pageSize 8 and pageCount 4, the first call appends 32 blanks. A later call with the
        // same grid finds 32 and adds those same 32 again. Before setGridSize the target is 0, so
        // an empty list is added.
        if (paddedItems.size() != pageSize * pageCount) {
            for (int i = 0; i < pageSize * pageCount; i++) {
                paddedItems.add(placeholderProduct);
            }
        }
        super.addData(paddedItems);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProductEntity item) {
        // The item argument is not used; the row is read again from getData() at the mapped
        // position, so the cell shows the interleaved item.
        int positions = holder.getLayoutPosition() - getHeaderLayoutCount();
        int adjustPotion = adjustPosition(positions);
        Logger.INSTANCE.d(TAG, "onBindViewHolder() called with: holder = [" + holder + "], adjustPotion = [" + adjustPotion + "], positions = [" + positions + "]");
        ProductEntity productEntity = getData().get(adjustPotion);
        // Blank cells use INVISIBLE, which keeps their space in the grid. food_main is set VISIBLE
        // again in the other branch because holders are recycled.
        if (productEntity.getID() == 0L) {
            //这是一个占位空item，不显示
            holder.getView(R.id.food_main).setVisibility(View.INVISIBLE);
        } else {
            // The member price is shown only when both memberEnabled and showMemberPrice are true.
            holder.setText(R.id.tv_price, memberEnabled && showMemberPrice ? productEntity.getMemberPriceString() : productEntity.getPriceString());
            bindText((TextView) holder.getView(R.id.tv_name), productEntity.nameOfListShow);
            // Both branches set rl_sold_out, because a recycled holder may still show the state of
            // its previous product.
            if (productEntity.status == 600002) {
                holder.getView(R.id.rl_sold_out).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.rl_sold_out).setVisibility(View.INVISIBLE);
            }
            ImageLoader.INSTANCE.load((ImageView) holder.getView(R.id.iv_image), productEntity.isHasImage(), productEntity.getImageUrl(), productEntity.getImageCreateTime(), 1000, 1000);
            holder.getView(R.id.food_main).setVisibility(View.VISIBLE);
        }
    }

    private void bindText(TextView tvName, String nameOfListShow) {
        tvName.setText(nameOfListShow);
    }

    // 页内位置按 INTERLEAVE_ORDER 交错映射
    public int adjustPosition(int positions) {
        // Keeps the page start and replaces only the offset. E.g. pageSize 8 and position 10 give
        // 10 − 2 + INTERLEAVE_ORDER[2] = 8 + 4 = 12.
        return positions - positions % pageSize + INTERLEAVE_ORDER[positions % pageSize];
    }

    @Override
    public @Nullable
    ProductEntity getItem(int position) {
        // Mapped the same way as in convert, so a tapped cell returns the product it displays; a
        // blank cell (ID 0) displays none.
        ProductEntity item = super.getItem(adjustPosition(position));
        return item.getID() == 0L ? null : item;
    }

    /**
     * dataCount records the caller's count before the leading placeholder and the padding. E.g. 13
     * products with cleared and pageSize 8 become 14 after the insert, and padToPage adds 2 to
     * reach 16. An empty list is not padded. The passed list itself is modified.
     */
    public void setProductData(List<ProductEntity> data, boolean cleared) {
        int count = data.size();
        dataCount = count;

        if (cleared) {
            data.add(0, placeholderProduct);
        }
        if (count != 0) {
            padToPage(data);
        }
        super.setNewData(data);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Must be called before data is set or views are created. A pageSize or columnCount of 0 makes
     * the modulo or the width division throw ArithmeticException.
     */
    public void setGridSize(int rowCount, int colCount) {
        this.rowCount = rowCount;
        this.columnCount = colCount;
        pageSize = this.rowCount * this.columnCount;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder super_holder = super.onCreateViewHolder(parent, viewType);

        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        int layoutWidth = layoutManager.getWidth();
        int paddingLeft = layoutManager.getPaddingRight();
        int paddingRight = layoutManager.getPaddingLeft();
        // Splits the layout manager's inner width equally across columns. E.g. width 1000 with 20
        // px padding on each side and 4 columns gives 240 px per cell.
        int itemWidth = (layoutWidth - paddingLeft - paddingRight) / columnCount;

        ViewGroup.LayoutParams itemLayoutParams = super_holder.itemView.getLayoutParams();
        itemLayoutParams.width = itemWidth;
        super_holder.itemView.setLayoutParams(itemLayoutParams);

        return super_holder;
    }
}
