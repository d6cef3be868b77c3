/*
 * Shows a full-screen dialog with a product's name, price and attribute list, plus a quantity
 * stepper, and reports the outcome to an OnAttributeSelectListener. Attribute handling comes from
 * AttributeLogic; this class picks the selection map by isPrefixMode, triggers reloadAttributes
 * and bind, and gates confirm on canConfirm and hasMissingMandatory. show starts the quantity at
 * 1, while showWithSelection restores a given quantity and attribute choices.
 */
package com.ixsalia.order.main.attribute

import android.content.Context
import android.view.LayoutInflater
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
 * 带规格的商品选择弹框
 */
class ProductSelectAttributeDialog(context: Context, productEntity: ProductEntity) : AttributeLogic(context, productEntity, R.style.dialog_fullscreen) {

    private var listener: OnAttributeSelectListener? = null

    //减少按钮
    private var subButton: View? = null
    //数量
    private var quantity: Double = 1.0

    val attributeListener: OnAttributeSelectListener?
        get() = listener

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Content is set before bindViews and setListeners, which look up views in it.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_product_attribute_select, null))
        bindViews()
        setListeners()
        findViewById<TextView>(R.id.ui_titlebar_txt).text = context.getString(R.string.menu)

        findViewById<TextView>(R.id.detail_name).text = productEntity.productName
        findViewById<TextView>(R.id.detail_sale).text = productEntity.priceString
        // Only the map for the current mode is created before reloadAttributes runs.
        if (isPrefixMode) {
            prefixSelections = HashMap()
        } else {
            normalSelections = HashMap()
        }
        reloadAttributes()
        bind(this)
    }

    fun setListener(listener: OnAttributeSelectListener?) {
        this.listener = listener
    }

    /**
     * 设置点击事件
     */
    private fun setListeners() {
        // Both cancel buttons dismiss first and then call onCancel.
        val invokeCancelClickFn = { view: View ->
            dismiss()
            listener?.onCancel()
        }


        findViewById<View>(R.id.tv_title_hint).visibility = if (FlavorChecker.isShowTitleHint) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ui_titlebar_back_btn).setOnClickListener { view -> invokeCancelClickFn(view) }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { view -> invokeCancelClickFn(view) }

        findViewById<View>(R.id.ll_qty).visibility = View.VISIBLE
        subButton = findViewById<View>(R.id.iftv_sub)
        subButton?.setOnClickListener { view -> onDecrementClick(view) }
        findViewById<View>(R.id.iftv_add).setOnClickListener { view -> onIncrementClick(view) }
        findViewById<TextView>(R.id.tv_add_to_cart).setOnClickListener { view ->
            onConfirmClick(view)
        }
    }

    //减小数量
    private fun onDecrementClick(view: View?) {
        quantity -= 1
        updateQuantity()
    }

    //增加数量
    private fun onIncrementClick(view: View?) {
        quantity += 1
        updateQuantity()
    }

    //点击提交
    private fun onConfirmClick(view: View?) {
        // Only an explicit false blocks; with no listener the result is null, which is not false,
        // so the check passes and confirm goes on to the mandatory check.
        if (listener?.canConfirm() == false) {
            return
        }
        if (hasMissingMandatory()) {
            return
        }
        dismiss()
        listener?.onConfirm(selectedRules, productEntity, quantity)
    }

    //更新数量
    private fun updateQuantity() {
        titleView?.text = quantity.toInt().toString()
        // The minus button is disabled whenever quantity is 1 or less; for example, stepping from
        // 2 to 1 disables it.
        subButton?.isEnabled = quantity > 1
    }

    private fun bindViews() {
        attributeContainer = findViewById(R.id.attribute_list)
        imageView = findViewById(R.id.iv_image)
        // titleView is bound to the count view, so updateQuantity writes the quantity there.
        titleView = findViewById(R.id.tv_count)
    }

    override fun show() {
        super.show()
        quantity = 1.0
        updateQuantity()
    }

    //带选择的显示
    fun showWithSelection(selectedAttrs: Collection<ProductAttributeRuleEntity>, quantity: Double) {
        // This calls the base show, not the override above, so the quantity is not reset to 1
        // before the given one is applied.
        super.show()
        this.quantity = quantity
        updateQuantity()
        setSelectedAttributes(selectedAttrs)
    }

    interface OnAttributeSelectListener {
        fun onConfirm(selectedRules: ArrayList<ProductAttributeRuleEntity>, productEntity: ProductEntity, quantity: Double)

        fun onCancel()
        // 是否可以点击确认按钮
        fun canConfirm(): Boolean
    }

}
