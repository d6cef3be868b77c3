/*
 * Shows a full-screen dialog for picking one prefix from a three-column grid, plus a quantity, for
 * a product attribute rule. showFor supplies the rule, the checked button and the prefix list, and
 * preselects the first prefix when the list has entries. Confirm copies the selected prefix onto
 * the rule and passes the button, the rule and the displayed count to submitCallBack. The cancel
 * buttons and back press pass the button to cancelCallBack instead.
 */
package com.ixsalia.order.main.attribute

import android.content.Context
import android.view.View
import android.view.Window
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixsalia.db.entity.AttributePrefixEntity
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.order.R
import base.BaseDialog
import app.util.StringUtils

/**
 * 带规格的商品选择Prefix 弹框
 */
class PrefixSelectAttributeDialog(private val mContext: Context, private val submitCallBack: (CompoundButton, ProductAttributeRuleEntity, Int) -> Unit, private val cancelCallBack: (CompoundButton) -> Unit) : BaseDialog(mContext, R.style.pos_dialog_transparent_fullscreen) {
    private var recyclerView: RecyclerView? = null
    private var adapter: AttributeRecyclerViewByMobilePrefixAdapter? = null

    private var titleView: TextView? = null // 标题

    private var countView: TextView? = null // 数量
    private var subButton: View? = null //减少按钮
    private var addButton: View? = null //增加按钮

    private val window: Window?
    private var checkedView: CompoundButton? = null
    /**
     * Edited in place on submit; showFor sets it together with checkedView, and the checkedView
     * null checks guard each use of it.
     */
    private var ruleEntity: ProductAttributeRuleEntity? = null

    //数量点击add
    private var addClickListener = View.OnClickListener { onAddClick(it) }

    //数量点击sub
    private var subClickListener = View.OnClickListener { onSubClick(it) }

    //确认按钮
    private var submitClickListener = View.OnClickListener { onSubmitClick(it) }

    //取消按钮
    private var cancelClickListener = View.OnClickListener { onCancelClick(it) }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.select_attribute_prefix)
        window = getWindow()
        setCanceledOnTouchOutside(false)
        initViews()
    }

    private fun onCancelClick(view: View?) {
        if (checkedView != null) {
            cancelCallBack.invoke(checkedView!!)
        }
        dismiss()
    }

    private fun onSubmitClick(view: View?) {
        if (checkedView != null) {
            // The prefix is copied only when one is selected. showFor preselects the first entry
            // only when the list is not empty.
            val selectedPrefix = adapter?.selectedItem
            if (selectedPrefix != null) {
                ruleEntity!!.attributePrefixId = selectedPrefix.id
                ruleEntity!!.attributePrefixName = selectedPrefix.name
                ruleEntity!!.secondAttributePrefixName = selectedPrefix.secondName
            }

            // The quantity comes from the displayed count text, not from the rule's own qty.
            submitCallBack.invoke(checkedView!!, ruleEntity!!, StringUtils.parseIntSafe(countView?.text.toString()))
        }
        dismiss()
    }

    private fun onAddClick(view: View?) {
        // The add button is disabled while the count text is rewritten and re-enabled after; the
        // minus button is shown again because the count now exceeds 1.
        addButton?.isEnabled = false
        if (countView != null)
            countView!!.text = (StringUtils.parseIntSafe(countView!!.text.toString()) + 1).toString()
        subButton?.visibility = View.VISIBLE
        addButton?.isEnabled = true
    }

    private fun onSubClick(view: View?) {
        subButton?.isEnabled = false
        // The check reads the count before it drops, so going from 2 to 1 hides the minus button
        // and the count cannot be stepped below 1 from here.
        if (StringUtils.parseIntSafe(countView?.text.toString()) <= 2)
            subButton?.visibility = View.INVISIBLE
        countView?.text = (StringUtils.parseIntSafe(countView!!.text.toString()) - 1).toString()
        subButton?.isEnabled = true
    }


    /**
     * 初始化基础视图
     */
    private fun initViews() {
        subButton = window?.findViewById(R.id.iftv_sub)
        subButton?.setOnClickListener(subClickListener)
        addButton = window?.findViewById(R.id.iftv_add)
        addButton?.setOnClickListener(addClickListener)
        countView = window?.findViewById(R.id.tv_count)
        window?.findViewById<TextView>(R.id.tv_add_to_cart)?.apply {
            setText(R.string.confirm)
            setOnClickListener(submitClickListener)
        }
        window?.findViewById<View>(R.id.ui_titlebar_back_btn)?.setOnClickListener(cancelClickListener)
        window?.findViewById<View>(R.id.ll_cancel)?.setOnClickListener(cancelClickListener)
        titleView = window?.findViewById<View>(R.id.ui_titlebar_txt) as TextView
        initRecyclerView()
    }

    /**
     * 初始化Recycle View
     */
    fun initRecyclerView() {
        recyclerView = window?.findViewById(R.id.rv_load_attribute_prefix)
        adapter = AttributeRecyclerViewByMobilePrefixAdapter(arrayListOf())
        recyclerView?.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView?.adapter = adapter
        (recyclerView!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The listener is registered only as the item click listener, so a tap on a row reaches
        // onItemClick.
        adapter?.setOnItemClickListener(object : OnItemClickListener, OnItemChildClickListener {
            override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                //具体Prefix 选中
                    R.id.rl_root -> {
                        if (adapter!!.selectedPosition == position) {
                            return
                        }
                        val selectedItem = baseAdapter?.getItem(position)
                        if (selectedItem is AttributePrefixEntity) {
                            adapter!!.selectItem(position, selectedItem)
                        }
                    }
                }
            }

            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Tapping the already selected row is ignored; otherwise selectItem stores the new
                // choice and redraws the old and new rows.
                if (adapter!!.selectedPosition == position) {
                    return
                }
                val selectedItem = baseAdapter?.getItem(position)
                if (selectedItem is AttributePrefixEntity) {
                    adapter!!.selectItem(position, selectedItem)
                }
            }
        })
    }


    //显示属性选择界面
    fun showFor(productAttributeRuleEntity: ProductAttributeRuleEntity, prefixEntityList: ArrayList<AttributePrefixEntity>, checkedView: CompoundButton) {
        // The dialog is shown first and then filled, so each call replaces the rule, button, count
        // and list left by any earlier call.
        super.show()
        this.checkedView = checkedView
        ruleEntity = productAttributeRuleEntity
        titleView?.text = productAttributeRuleEntity.name
        // A qty of 0 or less shows 1; for example qty 0 shows 1 with the minus button hidden,
        // while qty 3 shows 3 with it visible.
        countView?.text = productAttributeRuleEntity.qty.let {
            if (it <= 0) {
                1
            } else {
                it
            }
        }.toString()
        subButton?.visibility = if (productAttributeRuleEntity.qty <= 1) View.INVISIBLE else View.VISIBLE

        // Selection fields are set directly, without notifying, because setNewData right after
        // rebinds every row and convert reads them then.
        if (prefixEntityList.size > 0) {
            adapter?.selectedPosition = 0
            adapter?.selectedItem = prefixEntityList[0]
        } else {
            adapter?.clearSelection()
        }

        adapter?.setNewData(prefixEntityList)
    }

    override fun onBackPressed() {
        // Back press reports a cancel, as the cancel buttons do, before the default back handling
        // runs.
        if (checkedView != null) {
            cancelCallBack.invoke(checkedView!!)
        }
        super.onBackPressed()
    }
}
