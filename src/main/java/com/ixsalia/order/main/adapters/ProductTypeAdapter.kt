/*
 * Lists product types in product_type_item rows and tracks one selected type. The selection lives
 * in selectedEntity and selectedPosition: convert highlights a row by matching IDs against
 * selectedEntity, while the position only records which row to redraw when the selection moves.
 * selectEntity finds the row by ID, while updateSelection takes the caller's position as given;
 * both notify the new and the old row so they rebind.
 */
package com.ixsalia.order.main.adapters

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsalia.db.entity.ProductTypeEntity
import com.ixsalia.order.R
import com.ixsalia.order.databinding.ProductTypeItemBinding
import com.ixsalia.common.ImageLoader

class ProductTypeAdapter(data: List<ProductTypeEntity>) : BaseQuickAdapter<ProductTypeEntity, ProductTypeAdapter.ArticleItemViewHolder>(R.layout.product_type_item,data.toMutableList()) {
    /**
     * -1 means nothing has been selected yet.
     */
    private var selectedPosition = -1
    private  var selectable = true
    private var selectedEntity: ProductTypeEntity? = null
    override fun convert(
        holder: ArticleItemViewHolder,
        item: ProductTypeEntity
    ) {
        // With nothing selected the ID falls back to -1L, so a row is highlighted only if its own
        // ID is -1.
        val selectedEntityId = selectedEntity?.ID ?: -1L
        val entityId = item.ID
        val selected = selectedEntityId == entityId
        // isActivated drives activated-state drawables on the row root.
        holder.getView<View>(R.id.rl_root).isActivated = selected

        ImageLoader.load(
            holder.getView<ImageView>(R.id.iv_image),
            item.isHasImage,
            item.imageUrl,
            item.imageCreateTime
        )

        holder.binding?.checked = selected
        holder.binding?.productType = item
        holder.binding?.executePendingBindings()
    }

    fun selectEntity(typeEntity: ProductTypeEntity) {
        val oldPosition = selectedPosition
        // Every row is scanned; if no ID matches, the selection stays as it was and nothing is
        // redrawn. The stored entity is the argument itself, not the list element.
        data.forEachIndexed { index, entity ->
            if (typeEntity.ID == entity.ID) {
                selectedEntity = typeEntity
                selectedPosition = index
                notifyItemChanged(index)
            }
        }
        // The old row is redrawn only if one existed and the selection moved.
        if (oldPosition >= 0 && oldPosition != selectedPosition) {
            notifyItemChanged(oldPosition)
        }
    }

    fun getSelectedEntity(): ProductTypeEntity? {
        return selectedEntity
    }

    /**
     * Nothing checks that area sits at position; the highlight follows area's ID in convert.
     */
    fun updateSelection(position: Int, area: ProductTypeEntity) {
        val oldPosition = selectedPosition
        selectedPosition = position
        selectedEntity = area
        notifyItemChanged(position)
        notifyItemChanged(oldPosition)
    }

    class ArticleItemViewHolder(view: View) : BaseViewHolder(view) {
        val binding = DataBindingUtil.bind<ProductTypeItemBinding>(view)
    }
}
