/*
 * Shows a full-screen dialog in which the user picks the taste attributes of one product before it
 * goes to the cart. The constructor sets the content view, wires the buttons, fills the product
 * name and price, and then loads the attributes through the inherited AttributeLogic members.
 * Confirm passes the chosen rules and the product to the SelectListener, but only when
 * hasMissingMandatory() returns false. showWithAttributes shows the dialog and then applies a
 * saved selection.
 */
package com.ixsalia.order.main.attribute

import android.content.Context
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsalia.common.FlavorChecker
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.order.R

/**
 * 点餐界面：口味选择弹窗
 */
class TasteSelectAttributeDialog(
    context: Context,
    productEntity: ProductEntity,
    mPosSelectTasteListener: SelectListener,
) : AttributeLogic(context, productEntity, R.style.dialog_fullscreen) {
    private val window: Window?
    private val selectListener: SelectListener

    init {
        // Android requires window features to be requested before content is added, so this call
        // has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.select_attribute_taste)
        window = getWindow()
        selectListener = mPosSelectTasteListener

        // Taps outside do not close the dialog, so it closes only through the back, cancel or
        // confirm buttons.
        setCanceledOnTouchOutside(false)

        // initViews assigns the inherited imageView and attributeContainer fields, so it runs
        // before reloadAttributes and bind, which come later in this block.
        initViews()

        findViewById<View>(R.id.tv_title_hint).visibility =
            if (FlavorChecker.isShowTitleHint) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.ui_titlebar_txt).text = context.getString(R.string.menu)

        findViewById<TextView>(R.id.detail_name).text = productEntity.productName
        findViewById<TextView>(R.id.detail_sale).text = productEntity.priceString
        reloadAttributes()

        bind(this)
    }
    
    private fun initViews() {
        // The title-bar back button and the cancel button share this lambda, and both close the
        // dialog without calling the listener.
        val clickCallback: (View) -> Unit = { dismiss() }
        findViewById<View>(R.id.ui_titlebar_back_btn).setOnClickListener(clickCallback)

        findViewById<TextView>(R.id.tv_cancel).apply {
            setText(R.string.back)
            setOnClickListener(clickCallback)
        }

        findViewById<TextView>(R.id.tv_add_to_cart).apply {
            setText(R.string.confirm)
            setOnClickListener {
                // While a mandatory attribute is unselected, the tap does nothing and the dialog
                // stays open.
                if (!hasMissingMandatory()) {
                    dismiss()
                    selectListener.onTasteSelected(
                        ProductAttributeRuleEntity.getSelectedData(selectedRules),
                        productEntity
                    )
                }
            }
        }
        
        // 设置图片和容器
        imageView = window?.findViewById<ImageView>(R.id.iv_image)
        // If getWindow() returned null, both fields stay null.
        attributeContainer = window?.findViewById<LinearLayout>(R.id.attribute_list)
        
    }

    fun showWithAttributes(selectedAttrs: Collection<ProductAttributeRuleEntity>) {
        // The dialog is shown first, and the given attributes are applied as the current selection
        // after that.
        super.show()
        this.setSelectedAttributes(selectedAttrs)
    }

    interface SelectListener {
        fun onTasteSelected(
            ruleEntities: ArrayList<ProductAttributeRuleEntity>,
            productEntity: ProductEntity
        )
    }
}
