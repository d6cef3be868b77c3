/*
 * Fills a product row's name and price views from a ProductEntity through a ProductItemBinding and
 * then flushes the binding so the text shows at once.
 */
package com.ixsalia.order.main.adapters

import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.order.databinding.ProductItemBinding

class ProductAdapter protected constructor() :
    BaseQuickAdapter<ProductEntity, ProductAdapter.ArticleItemViewHolder>(0) {
    /**
     * Each view is checked on the binding first, so a binding that lacks a view is skipped rather
     * than failing.
     */
    override fun convert(holder: ArticleItemViewHolder, item: ProductEntity) {
        if (holder.binding?.nameText != null)
            holder.binding?.nameText?.setText(item.name)
        if (holder.binding?.priceText != null)
            holder.binding?.priceText?.setText(item.priceString)
        if (holder.binding != null)
            holder.binding?.executePendingBindings()

    }

    /**
     * Each holder binds its view once, at construction.
     */
    class ArticleItemViewHolder(view: View) : BaseViewHolder(view) {
        val binding = DataBindingUtil.bind<ProductItemBinding>(view)
    }
}
