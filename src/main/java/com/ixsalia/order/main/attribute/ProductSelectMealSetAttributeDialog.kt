/*
 * Shows a dialog for choosing the contents of a meal set product. It has one section per group,
 * and each group allows a fixed number of picks; the dialog also carries the set's own attributes
 * and an order quantity. bindProductItems builds the sections and tags every product slot with a
 * ProductHolder that shares its group's list of selected views. It can restore earlier picks and
 * tastes, and then shows the dialog. Clicks go through itemClickListener2 to handleProductClick,
 * which keeps each group at or below its pick count by dropping the oldest pick, after first
 * asking for a taste when a product requires one. The confirm button checks that every group is
 * full, merges repeated picks of the same product and hands the result to MealSetCallback.
 */
package com.ixsalia.order.main.attribute

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.ixsalia.calculation.entity.PosMealSetInfoEntity
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.util.ScreenMetrics
import com.ixsalia.db.entity.MealSetEntity
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.order.R

import app.attribute.ProductTable
import app.util.StringUtils
import app.util.ToastUtils

import mealset.MealSetSelection

class ProductSelectMealSetAttributeDialog(context: Context, productEntity: ProductEntity, themeResId: Int) : AttributeLogic(context, productEntity, themeResId) {
    /**
     * Per-group selected slot views, indexed by group position; each inner list is the same
     * instance held by every ProductHolder of that group. It stays empty until bindProductItems
     * sizes it.
     */
    private var selectedViewLists = emptyArray<ArrayList<View>>()
    /**
     * Per-group number of picks needed, taken from selectCount; confirming compares each group's
     * selected list size against this.
     */
    private var selectedCounts = IntArray(0)
    /**
     * Per-group count of products offered (productIDs size), passed into each MealSetSelection on
     * confirm.
     */
    private var requiredCounts = IntArray(0)
    private val productListView: ViewGroup
    private val rootView: View
    /**
     * The product slot clicked most recently; TasteSelectCallback reads it to finish a pick once a
     * required taste has been chosen.
     */
    var lastClickedView: View? = null
        private set
    private val scrollView: ScrollView
    private var minusButton: View? = null
    /**
     * Order quantity of the whole set, shown as a whole number and never lowered below 1 through
     * the buttons, because updateQuantityView disables minus at 1.
     */
    private var quantity = 1.0
    private var tasteSelectable = true

    var listener: MealSetCallback? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_product_mealset_attribute_select, null)
        this.setContentView(rootView)
        productListView = rootView.findViewById(R.id.product_mealset_list)
        attributeContainer = rootView.findViewById(R.id.attribute_list)
        scrollView = rootView.findViewById(R.id.product_mealset_list_sv)

        imageView = findViewById(R.id.iv_image)
        titleView = findViewById(R.id.tv_count)
        // Back and cancel share this handler: the dialog closes first, then the listener gets
        // onCancel.
        val clickCallback: (View) -> Unit = { view: View ->
            this.dismiss()
            if (listener != null) listener!!.onCancel()
        }
        findViewById<View>(R.id.ui_titlebar_back_btn).setOnClickListener(clickCallback)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(clickCallback)

        findViewById<View>(R.id.ll_qty).visibility = View.VISIBLE
        minusButton = this.findViewById(R.id.iftv_sub)
        // Decrementing needs no bound check here, because updateQuantityView disables this button
        // once quantity reaches 1.
        minusButton?.setOnClickListener {
            quantity -= 1
            updateQuantityView()
        }
        this.findViewById<View>(R.id.iftv_add).setOnClickListener { v: View ->
            quantity += 1
            updateQuantityView()
        }

        this.findViewById<TextView>(R.id.tv_add_to_cart).setOnClickListener { v: View ->
            if (listener != null && !listener!!.isConfirmable()) {
                return@setOnClickListener
            }
            // hasMissingMandatory comes from AttributeLogic; when it reports true, confirming
            // stops before any group is checked.
            if (hasMissingMandatory()) return@setOnClickListener
            val mealSetSelectInfoEntities = ArrayList<MealSetSelection>()
            var index = 0
            val selectedViews1 = selectedViewLists
            val length = selectedViews1.size
            // Walks the groups in position order. The first group whose pick count differs from
            // its selectCount shows a toast and aborts the whole confirm, so no partial result is
            // sent.
            while (index < length) {
                val productEntitiesMap: MutableList<ProductEntity> = ArrayList<ProductEntity>()
                val posMealSetProductEntityMap = HashMap<Long, ProductEntity>()
                val selectedViews = selectedViews1[index++]
                // index was already advanced when the views were read, so index - 1 is the current
                // group's position.
                val selectCount = selectedCounts[index - 1]
                val requiredCount = requiredCounts[index - 1]
                if (selectedViews.size != selectCount) {
                    ToastUtils.showResId(R.string.pos_product_mealset_product_no_selected)
                    return@setOnClickListener
                }
                // Repeated picks of one product collapse into a single ProductEntity whose
                // quantity counts them. For example, picks A, A, B give A with 2.0 and B with 1.0.
                // Name, taste names and taste rules are taken from the first pick's holder.
                for (clickedView in selectedViews) {
                    val productHolder = clickedView.tag as ProductHolder
                    if (posMealSetProductEntityMap.containsKey(productHolder.productId)) {
                        val productEntity = posMealSetProductEntityMap[productHolder.productId]!!
                        productEntity.quantity = productEntity.quantity + 1
                    } else {
                        val productEntity = ProductEntity(productHolder.productId, productHolder.productNameView.text.toString(), 1.0)
                        productEntity.setsTaste(productHolder.tasteNames)
                        productEntity.setAttributeRuleEntities(productHolder.tastes)
                        posMealSetProductEntityMap[productHolder.productId] = productEntity
                    }
                }
                // Entries are copied in HashMap iteration order, not in the order the picks were
                // made.
                for (productId in posMealSetProductEntityMap.keys) {
                    val posMealSetProductEntity = posMealSetProductEntityMap[productId]!!
                    productEntitiesMap.add(posMealSetProductEntity)
                }
                // Each entry carries the group position, the number of products offered, the
                // number picked and the merged products.
                mealSetSelectInfoEntities.add(MealSetSelection(
                    index - 1,
                    requiredCount,
                    selectedViews.size,
                    productEntitiesMap
                ))
            }
            if (listener != null) {
                // Sends the set's own selected rules from AttributeLogic together with the
                // dialog's quantity.
                listener!!.onMealSetConfirmed(selectedRules, this@ProductSelectMealSetAttributeDialog.productEntity, mealSetSelectInfoEntities, quantity)
            }
            this@ProductSelectMealSetAttributeDialog.dismiss()
        }
        this.reloadAttributes()
        bind(this@ProductSelectMealSetAttributeDialog)
    }


    /**
     * Mirrors quantity into titleView as an integer and enables minus only above 1. For example,
     * 2.0 shows "2" with minus enabled, and 1.0 shows "1" with minus disabled.
     */
    private fun updateQuantityView() {
        this.titleView?.text = quantity.toInt().toString()
        minusButton?.isEnabled = quantity > 1
    }

    /**
     * A product that requires a taste but has none yet opens the taste dialog instead of being
     * picked; TasteSelectCallback then calls back here with clickAfter set. If that choice is
     * empty, tastes stay empty and the next call opens the dialog again.
     */
    private fun handleProductClick(productHolder: ProductHolder, view: View) {
        if (productHolder.isMandatory && productHolder.tastes.isEmpty()) {
            showTasteDialog(productHolder.productId, productHolder, productHolder.tastes, true)
        } else {
            // requiredCount is the group's selectCount, so a group needing zero picks ignores
            // clicks.
            if (productHolder.requiredCount < 1) {
                return
            }
            // 处理必须选择的情况，移除额外的选中项
            while (productHolder.requiredCount <= productHolder.selectedViews.size) {
                val removeView = productHolder.selectedViews.removeAt(0)
                val productHolder1 = removeView.tag as ProductHolder
                productHolder1.quantity--
                if (productHolder1.quantity < 0) {
                    productHolder1.quantity = 0
                }
                updateItemView(removeView, productHolder1)
            }
            incrementSelection(view)
        }
    }

    /**
     * Adds one pick without any limit check. Callers either make room first (handleProductClick)
     * or add a known number of picks while building the list.
     */
    private fun incrementSelection(view: View) {
        val productHolder = view.tag as ProductHolder
        productHolder.selectedViews.add(view)
        productHolder.quantity += 1
        if (productHolder.quantity < 1) {
            productHolder.quantity = 1
        }
        updateItemView(view, productHolder)
    }

    private fun dp(dp: Int): Int {
        return ScreenMetrics.dpToPx(mContext, dp)
    }

    private fun getHintHtml(context: Context): String {
        return ""
    }

    /**
     * The view's layout params must be LinearLayout.LayoutParams, which holds only when its parent
     * is a LinearLayout; otherwise the cast throws. true gives 45dp height and false gives 10dp,
     * with 10dp top and bottom margins in both cases.
     */
    private fun setItemHeight(textView: TextView, b: Boolean) {
        val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = dp(if (b) 45 else 10)
        layoutParams.setMargins(dp(0), dp(10), dp(0), dp(10))
        textView.layoutParams = layoutParams
    }

     /**
      * Binds a fresh list with no restored picks or tastes and a quantity of 1.
      */
     fun setProductItems(productItemList: ArrayList<MealSetEntity.ProductItemInMealSetInfo>) {
         bindProductItems(productItemList, null, null, 1.0)
    }


    /**
     * Rebuilds every section from scratch: it resets the per-group arrays, restores picks from
     * data by matching group position and product ID, and ends by showing the dialog. It must run
     * after construction, because itemClickListener2 is only initialized once the init block has
     * finished.
     */
    fun bindProductItems(productItemList: ArrayList<MealSetEntity.ProductItemInMealSetInfo>, data: ArrayList<PosMealSetInfoEntity>?, selectedTastes: Collection<ProductAttributeRuleEntity>?, quantity: Double) {
        this.quantity = quantity
        updateQuantityView()
        if (selectedTastes != null) setSelectedAttributes(selectedTastes)

        findViewById<View>(R.id.tv_title_hint).visibility = if (FlavorChecker.isShowTitleHint) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.ui_titlebar_txt).setText(context.getString(R.string.menu))
        findViewById<TextView>(R.id.detail_name).setText(this.productEntity.productName)
        findViewById<TextView>(R.id.detail_sale).setText(this.productEntity.priceString)

        // 根据模式初始化不同的选择状态存储
        if (isPrefixMode) {
            // Replaces the selection store that AttributeLogic uses for the current mode with a
            // fresh empty map.
            prefixSelections = HashMap()
        } else {
            normalSelections = HashMap()
        }

        productListView.removeAllViews()
        scrollView.smoothScrollTo(0, 0)
        val productItemListSize = productItemList.size
        selectedViewLists = Array<ArrayList<View>>(productItemListSize) { ArrayList<View>() }
        selectedCounts = IntArray(productItemListSize)
        requiredCounts = IntArray(productItemListSize)
        for (position in 0 until productItemListSize) {
            val productItemInMealSetInfo = productItemList[position]
            val view = View.inflate(context,R.layout.attribute_textview_mobile_item, null)
            val title = view.findViewById<TextView>(R.id.title)
            val hint = view.findViewById<TextView>(R.id.hint)
            val productSize = productItemInMealSetInfo.productIDs.size
            setItemHeight(title, true)
            setItemHeight(hint, true)
            title.text = " " + context.getString(R.string.mealset_select_qty,productItemInMealSetInfo.selectCount.toString(),productSize.toString())
            hint.text = Html.fromHtml(getHintHtml(context))
            productListView.addView(view)
            // A group is filled automatically only when it offers exactly one product, that
            // product needs no taste, and the group asks for at least as many picks as it offers.
            val autoSelectAll = (!productItemInMealSetInfo.isMandatoryAttribute && productItemInMealSetInfo.selectCount >= productSize && productSize == 1)
            val selectedViews1 = ArrayList<View>()
            selectedViewLists[position] = selectedViews1
            selectedCounts[position] = productItemInMealSetInfo.selectCount
            requiredCounts[position] = productSize
            val posMealSetInfoEntity = data?.find { x -> x.position == position }
            var lastProductRowView: ViewGroup? = null
            var currentChildIndex = 0
            // Product slots are packed into row views that each hold several slots, and a new row
            // is inflated whenever the slot index wraps to 0. For example, with 3 slots per row
            // and 5 products, i = 0..4 gives slots 0, 1, 2, 0, 1 in two rows. This relies on every
            // row having the same child count.
            for (i in 0 until productSize) {
                if (lastProductRowView == null) {
                    currentChildIndex = 0
                } else {
                    currentChildIndex = i % lastProductRowView.childCount
                }
                if (currentChildIndex == 0) {
                    val inflate = View.inflate(context, R.layout.product_mealset_select_product_item, null) as ViewGroup
                    lastProductRowView = inflate
                    productListView.addView(lastProductRowView)
                }
                val childAt = lastProductRowView!!.getChildAt(currentChildIndex)
                val productNameView = childAt.findViewById<TextView>(R.id.product_name)
                productNameView.text = productItemInMealSetInfo.productNames[i]
                val productQtyView = childAt.findViewById<TextView>(R.id.product_qty)
                val productAttributeView = childAt.findViewById<TextView>(R.id.product_attribute)
                val productSelectAttributeView = childAt.findViewById<View>(R.id.product_select_attribute)
                val productId = productItemInMealSetInfo.productIDs[i]
                val _PosActivityProductEntity = posMealSetInfoEntity?.productEntities?.find { x -> x.ID == productId }
                val productHolder = ProductHolder(
                    productNameView,
                    productQtyView,
                    productAttributeView,
                    productId,
                    selectedViews1,
                    productItemInMealSetInfo.selectCount,
                    ArrayList(),
                    productSelectAttributeView,
                    productItemInMealSetInfo.isMandatoryAttributeList[i]
                )
                childAt.tag = productHolder
                if (autoSelectAll) {
                    if (productSize == 1) {
                        // The single product is picked selectCount times. For example, a count of
                        // 2 leaves it selected with "2x ".
                        for (j in 0 until productItemInMealSetInfo.selectCount) {
                            incrementSelection(childAt)
                        }
                    } else if (productSize == productItemInMealSetInfo.selectCount) {
                        incrementSelection(childAt)
                    }
                } else if (_PosActivityProductEntity != null) {
                    // Restores an earlier pick: salesVolumes is truncated to an int and that many
                    // picks are added, after the saved taste rules and names are copied in.
                    val salesVolumes = _PosActivityProductEntity.salesVolumes.toInt()
                    val taste = _PosActivityProductEntity.productAttributeRuleEntities ?: ArrayList<ProductAttributeRuleEntity>()
                    val names = ProductAttributeRuleEntity.getNames(taste)
                    if (names.length > 0) {
                        productHolder.tastes.clear()
                        productHolder.tastes.addAll(taste)
                        productHolder.tasteNames = names
                        productHolder.productAttributeView.text = names
                    } else {
                        productHolder.tastes.clear()
                        productHolder.productAttributeView.text = ""
                        productHolder.tasteNames = ""
                    }
                    for (j in 0 until salesVolumes) {
                        incrementSelection(childAt)
                    }
                }
                val finalProductId = productItemInMealSetInfo.productIDs[i]
                // Captures the holder's own taste list, which is only cleared and refilled in
                // place, so the taste dialog always opens with the current choice.
                val tastes = productHolder.tastes
                // Opened from the attribute button, the taste dialog only edits tastes and never
                // adds a pick, because clickAfter is false.
                productSelectAttributeView.setOnClickListener {
                    // 显示属性选择对话框
                    showTasteDialog(finalProductId, childAt.tag as ProductHolder, tastes, false)
                }
                childAt.setOnClickListener(itemClickListener2)
            }
            // Hides the slots after the last filled one in the final row. INVISIBLE keeps their
            // space, so the remaining slots stay aligned with the rows above.
            if (lastProductRowView != null) {
                for (k in currentChildIndex + 1 until lastProductRowView.childCount) {
                    lastProductRowView.getChildAt(k).visibility = View.INVISIBLE
                }
            }
        }
        super.show()
    }

    override fun show() {
        super.show()
    }

    /**
     * Loads the full product by ID through ProductTable and closes the table before opening the
     * taste dialog, which starts from the given taste list.
     */
    private fun showTasteDialog(productId: Long, productHolder: ProductHolder, tastes: ArrayList<ProductAttributeRuleEntity>, clickAfter: Boolean) {
        if (tasteSelectable) {
            val productTable = ProductTable(context)
            val productEntity = productTable.getProduct(productId)
            productTable.close()
            val taste = TasteSelectAttributeDialog(mContext, productEntity, TasteSelectCallback(productHolder, clickAfter, this))
            taste.showWithAttributes(tastes)
        }
    }

    /**
     * Selected state follows quantity: at 0 the slot is deselected and its attribute views are
     * hidden. From 1 up they are shown, and the count prefix appears only above 1. Taste text is
     * rewritten only when tasteNames is non-empty.
     */
    private fun updateItemView(view: View, productHolder: ProductHolder) {
        if (productHolder.quantity < 1) {
            view.isSelected = false
            productHolder.productSelectAttributeView.visibility = View.GONE
            productHolder.productAttributeView.visibility = View.GONE
        } else {
            view.isSelected = true
            productHolder.productSelectAttributeView.visibility = View.VISIBLE
            productHolder.productAttributeView.visibility = View.VISIBLE
            if (productHolder.quantity > 1) {
                productHolder.productQtyView.text = "${productHolder.quantity}x "
            } else {
                productHolder.productQtyView.text = ""
            }
            if (!productHolder.tasteNames.isNullOrEmpty()) {
                productHolder.productAttributeView.text = productHolder.tasteNames
            }
        }
    }

    /**
     * View state for one product slot, stored as the slot's tag. selectedViews is shared by all
     * slots of a group, requiredCount is the group's pick limit, and quantity counts how many
     * times this slot appears in selectedViews.
     */
    inner class ProductHolder(
        val productNameView: TextView
        , val productQtyView: TextView
        , val productAttributeView: TextView
        , val productId: Long, val selectedViews: ArrayList<View>
        , val requiredCount: Int
        , val tastes: ArrayList<ProductAttributeRuleEntity>
        , val productSelectAttributeView: View
        , val isMandatory: Boolean
    ) {
        var quantity: Int = 0
        var tasteNames: String? = null
    }

     /**
      * isConfirmable can block confirming, onCancel fires on back or cancel, and
      * onMealSetConfirmed receives the set's rules, the product, one selection per group and the
      * quantity.
      */
     interface MealSetCallback {
        fun onMealSetConfirmed(
            selectedTastes: ArrayList<ProductAttributeRuleEntity>,
            productEntity: ProductEntity,
            selections: ArrayList<MealSetSelection>,
            quantity: Double
        )

        fun isConfirmable(): Boolean
        fun onCancel()
    }

    internal class TasteSelectCallback(private val productHolder: ProductHolder, private val clickAfter: Boolean, private val dialog: ProductSelectMealSetAttributeDialog) : TasteSelectAttributeDialog.SelectListener {

        /**
         * Replaces the holder's tastes with the chosen rules, or clears them when the chosen names
         * are empty. With clickAfter set, it then completes the pending pick on the dialog's last
         * clicked slot.
         */
        override fun onTasteSelected(selectedData: ArrayList<ProductAttributeRuleEntity>, productEntity: ProductEntity) {
            val names = ProductAttributeRuleEntity.getNames(selectedData)
            if (names.length > 0) {
                productHolder.tastes.clear()
                productHolder.tastes.addAll(selectedData)
                productHolder.tasteNames = names
                productHolder.productAttributeView.text = names
            } else {
                productHolder.tastes.clear()
                productHolder.productAttributeView.text = ""
                productHolder.tasteNames = ""
            }
            if (clickAfter) {
                if (dialog.lastClickedView == null) {
                    return
                }
                dialog.handleProductClick(productHolder, dialog.lastClickedView!!)
            }
        }
    }

    /**
     * Records the clicked slot before handling it, so that a taste dialog opened for a required
     * taste can finish the pick on the same view.
     */
    private val itemClickListener2: View.OnClickListener = View.OnClickListener { view: View ->
        val productHolder = view.tag as ProductHolder
        lastClickedView = view
        handleProductClick(productHolder, view)
    }
}
