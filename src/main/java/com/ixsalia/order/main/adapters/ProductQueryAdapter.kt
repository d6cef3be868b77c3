/*
 * Shows products in item_product_query rows. Each row hands the product to the data binding, shows
 * or hides a sold-out overlay based on the status code, loads the image through ImageLoader and
 * flushes the binding last. The order button is registered as a child view, so its clicks reach
 * the item-child click listener.
 */
package com.ixsalia.order.main.adapters

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.order.R
import com.ixsalia.order.databinding.ItemProductQueryBinding
import com.ixsalia.common.ImageLoader

/**
 * The input is copied into a new mutable list, so the caller's list and the adapter's data are
 * separate.
 */
class ProductQueryAdapter(data: List<ProductEntity>) : BaseQuickAdapter<ProductEntity, ProductQueryAdapter.ArticleItemViewHolder>(R.layout.item_product_query,data.toMutableList()) {
    init {
        addChildClickViewIds(R.id.tv_order)
    }

    override fun convert(
        holder: ArticleItemViewHolder,
        item: ProductEntity
    ) {
        holder.binding?.run {
            product = item
        }

        // 600002: product is sold out
        if(item.status == 600002){
            // Both branches set the visibility, because a recycled row would otherwise keep the
            // previous product's overlay; INVISIBLE keeps the overlay's layout space.
            holder.getView<View>(R.id.rl_sold_out).visibility = View.VISIBLE
        }else{
            holder.getView<View>(R.id.rl_sold_out).visibility = View.INVISIBLE
        }

        ImageLoader.load(
            holder.getView<ImageView>(R.id.iv_image),
            item.isHasImage(),
            item.imageUrl,
            item.imageCreateTime
        )
        holder.binding?.executePendingBindings()

    }
    class ArticleItemViewHolder(view: View) : BaseViewHolder(view) {
        val binding = DataBindingUtil.bind<ItemProductQueryBinding>(view)
    }
}
