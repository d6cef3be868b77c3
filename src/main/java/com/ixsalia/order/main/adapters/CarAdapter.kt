/*
 * Binds cart products to item_car rows: each row loads the product image through ImageLoader, sets
 * the name and an attribute summary as text, then hands the product to the data binding and
 * flushes it. The attribute summary is rebuilt for every row from the rule names and the custom
 * modifier, plus the nested child products when the product is a meal set. The detail area and the
 * add and subtract buttons are registered as child views, so their clicks come through the
 * adapter's item-child click listener.
 */
package com.ixsalia.order.main.adapters

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsalia.calculation.entity.PosActivityProductEntity
import com.ixsalia.order.R
import com.ixsalia.order.databinding.ItemCarBinding
import com.ixsalia.common.ImageLoader

/**
 * toMutableList makes a new list, so later changes to the caller's list do not reach the adapter;
 * updates have to go through the adapter's own data.
 */
class CarAdapter(data: List<PosActivityProductEntity>) :
    BaseQuickAdapter<PosActivityProductEntity, CarAdapter.ItemCarBindingViewHolder>(R.layout.item_car, data.toMutableList()) {
    init {
        addChildClickViewIds(R.id.ll_to_detail, R.id.iftv_add, R.id.iftv_sub)
    }

    override fun convert(helper: ItemCarBindingViewHolder, item: PosActivityProductEntity) {
        ImageLoader.load(
            helper.getView<ImageView>(R.id.iv_image),
            item.isHasImage(),
            item.imageUrl,
            item.imageCreateTime
        )
        helper.setText(
            R.id.car_name,
            getProductName(item)
        ).setText(R.id.tv_attribute, buildAttributeText(item))
        // DataBindingUtil.bind is declared nullable, so every use goes through a safe call;
        // executePendingBindings applies the new product at once, so a recycled row does not keep
        // the previous item's values until the next frame.
        val binding = helper.binding
        binding?.product = item
        helper.binding?.executePendingBindings()
    }

    /**
     * Without a meal set, the result is the rule names (trimmed when a custom modifier also
     * exists), otherwise the modifier alone, otherwise "".
     */
    private fun buildAttributeText(product: PosActivityProductEntity): String {
        var result = ""
        val attributeRuleNames = product.attributeRuleNames.toString()
        var attributText = product.customModifier ?: ""
        if (attributeRuleNames.isNotEmpty() && attributText.isNotEmpty()) {
            attributText = attributeRuleNames.trim()
        } else if (attributeRuleNames.isNotEmpty()) {
            attributText = attributeRuleNames
        } else if (attributText.isEmpty()) {
            attributText = ""
        }
        result = attributText
        // For a meal set, the plain attribute text becomes only a parenthesised prefix, followed
        // by every child of every group; e.g. prefix "Large" with groups [[Cola, volume 2, rules
        // "Ice"], [Burger]] gives "(Large),Colax2(Ice),Burger".
        if (product.isMealSet) {
            //套餐商品的属性内容为自组
            val attributeTextSB = StringBuilder()
            if (!StringUtils.isBlank(result)) {
                attributeTextSB.append("($result)")
                attributeTextSB.append(",")
            }
            var i = 0
            for(mealSetInfoEntity in product.mealSetChildProductEntities){
                // A comma goes before every group but the first, and the inner counter does the
                // same within a group, so groups and children are joined by the same single comma.
                if(i != 0){
                    attributeTextSB.append(",")
                }
                var j = 0
                for(posActivityProductEntity in mealSetInfoEntity.productEntities){
                    if(j != 0){
                        attributeTextSB.append(",")
                    }
                    val chileAttributeName =
                        if(!StringUtils.isBlank(posActivityProductEntity.attributeRuleNames.toString())) "(${posActivityProductEntity.attributeRuleNames})" else ""
                    // The quantity suffix appears only when salesVolumes is above 1, so a single
                    // child shows its bare name.
                    attributeTextSB.append(posActivityProductEntity.productName)
                        .append(if (posActivityProductEntity.salesVolumes > 1) "x${posActivityProductEntity.salesVolumes}" else "")
                        .append("$chileAttributeName")
                    j++
                }
                i++
            }
            result = attributeTextSB.toString()

        }
        return result.ifEmpty { "" }
    }

    private fun getProductName(item: PosActivityProductEntity): String {
        val name = item.productName
        return name
    }

    /**
     * The binding is created once per row view when the holder is built, and convert reuses it
     * each time the row is recycled.
     */
    class ItemCarBindingViewHolder(view: View) : BaseViewHolder(view) {
        val binding = DataBindingUtil.bind<ItemCarBinding>(view)
    }
}
