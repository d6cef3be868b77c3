/*
 * Renders products into item_confirm rows with the same steps as the cart rows: the image is
 * loaded through ImageLoader, the name and an attribute summary are set as text, and the product
 * is then passed to the data binding, which is flushed. The adapter registers no child click views
 * itself. Its attribute summary follows the rule names, the custom modifier and, for meal sets,
 * the listed child products, and it must be kept in step with the cart adapter by hand.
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
import com.ixsalia.order.databinding.ItemConfirmBinding
import com.ixsalia.common.ImageLoader

/**
 * The ArrayList is passed straight to the base adapter; no copy is made here, unlike in
 * CarAdapter.
 */
class ConfirmAdapter (data: ArrayList<PosActivityProductEntity>) : BaseQuickAdapter<PosActivityProductEntity,ConfirmAdapter.ItemConfirmBindingViewHolder>(R.layout.item_confirm,data){
    override fun convert(helper: ItemConfirmBindingViewHolder, item: PosActivityProductEntity) {
        ImageLoader.load(
            helper.getView<ImageView>(R.id.iv_image),
            item.isHasImage(),
            item.imageUrl,
            item.imageCreateTime
        )
        helper.setText(
            R.id.car_name,
            getProductName(item)
        ).setText(R.id.tv_attribute,buildAttributeText(item))
        // The safe calls cover the nullable binding; flushing at once stops a recycled row from
        // showing the prior product for a frame.
        helper.binding?.product = item
        helper.binding?.executePendingBindings()
    }
    /**
     * Same rules as CarAdapter.buildAttributeText, so a change to the display format in one should
     * be mirrored in the other. Without a meal set, the result is the rule names (trimmed when a
     * custom modifier also exists), else the modifier, else "".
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
        // Example with no prefix: groups [[Soup], [Rice, volume 3, rules "Less"]] give
        // "Soup,Ricex3(Less)".
        if (product.isMealSet) {
            //套餐商品的属性内容为自组
            val attributeTextSB = StringBuilder()
            // The prefix and its trailing comma are added only when the plain attribute text is
            // not blank according to StringUtils.isBlank.
            if (!StringUtils.isBlank(result)) {
                attributeTextSB.append("($result)")
                attributeTextSB.append(",")
            }
            var i = 0
            for (mealSetInfoEntity in product.mealSetChildProductEntities) {
                if (i != 0) {
                    attributeTextSB.append(",")
                }
                var j = 0
                for (posActivityProductEntity in mealSetInfoEntity.productEntities) {
                    if (j != 0) {
                        attributeTextSB.append(",")
                    }
                    // A child's rule names are added in parentheses right after its name and
                    // quantity, and only when StringUtils.isBlank rejects them.
                    val chileAttributeName =
                        if (!StringUtils.isBlank(posActivityProductEntity.attributeRuleNames.toString())) "(${posActivityProductEntity.attributeRuleNames})" else ""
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
     * One binding per row view, made when the holder is created.
     */
    class ItemConfirmBindingViewHolder(view: View) : BaseViewHolder(view) {
        val binding = DataBindingUtil.bind<ItemConfirmBinding>(view)
    }
}
