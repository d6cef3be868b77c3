/*
 * Binds a list of prefix entities into grid rows and marks one row as selected. The selection is
 * kept as both the entity and its position: convert compares ids to decide which row looks
 * selected, while selectItem uses the positions to redraw the old and new rows.
 */
package com.ixsalia.order.main.attribute

import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsalia.db.entity.AttributePrefixEntity
import com.ixsalia.order.R
import com.ixsalia.order.databinding.AttributePrefixMobileItemBinding

class AttributeRecyclerViewByMobilePrefixAdapter(data: MutableList<AttributePrefixEntity>) :
        BaseQuickAdapter<AttributePrefixEntity, AttributeRecyclerViewByMobilePrefixAdapter.ArticleItemViewHolder>(R.layout.attribute_prefix_mobile_item, data) {

    // 当前选中的Prefix
    var selectedItem: AttributePrefixEntity? = null
    // 当前选中Prefix位置
    var selectedPosition = -2

    override fun convert(holder: ArticleItemViewHolder, item: AttributePrefixEntity) {
        // Elvis binds tighter than ==, so with no selection this compares -2 against the item's
        // id.
        val selected = selectedItem?.id ?: -2L == item.id
        holder.getView<View>(R.id.rl_root).isSelected = selected
        holder.binding?.item = item
        holder.binding?.executePendingBindings()
    }

    //清除掉选中的prefix
    fun clearSelection() {
        selectedPosition = -2
        selectedItem = null
    }

    //选中选择position & prefix
    fun selectItem(selectedPosition: Int, selectedItem: AttributePrefixEntity) {
        val lastSelectedPosition = this.selectedPosition
        this.selectedPosition = selectedPosition
        this.selectedItem = selectedItem
        // Both rows are redrawn so the previous one loses its selected state; clearSelection
        // itself redraws nothing.
        notifyItemChanged(selectedPosition)
        notifyItemChanged(lastSelectedPosition)
    }


    class ArticleItemViewHolder(view: View) : BaseViewHolder(view) {
        val binding = DataBindingUtil.bind<AttributePrefixMobileItemBinding>(view)
    }

}
