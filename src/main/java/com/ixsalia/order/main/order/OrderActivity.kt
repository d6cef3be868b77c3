/*
 * Runs the ordering screen: a category list, a paged product grid, attribute and meal-set pickers,
 * and a cart in a bottom sheet that leads on to confirmation. Data flows from OrderViewModel's
 * LiveData into the adapters and text views through observeViewModel, while dialog listeners and
 * cart buttons send edits back to the view model. Dialog edits, a cart reset and each new
 * orderItems value lead to the view model's refreshOrderAmount, and the orderAmount observer then
 * redraws the amount, tax, badge and proceed button. onCreate looks up the cart views and calls
 * initCar before initViews, so those views exist when the observers first write to them.
 */
package com.ixsalia.order.main.order

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixsalia.calculation.entity.PosActivityProductEntity
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.ImageLoader
import com.ixsalia.common.ui.IconFontTextView
import com.ixsalia.common.ui.recycler.LqkPageView
import com.ixsalia.common.ui.recycler.PageRecyclerView
import com.ixsalia.common.util.ScreenMetrics
import com.ixsalia.db.entity.MealSetEntity
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.ProductTypeEntity
import com.ixsalia.db.util.OrderParam
import com.ixsalia.order.R
import com.ixsalia.order.databinding.ActivityOrderBinding
import com.ixsalia.order.entity.SubmitErrorProductEntity
import com.ixsalia.order.main.adapters.CarAdapter
import com.ixsalia.order.main.adapters.PosProductAdapter
import com.ixsalia.order.main.adapters.ProductTypeAdapter
import com.ixsalia.order.main.attribute.ProductSelectAttributeDialog
import com.ixsalia.order.main.attribute.ProductSelectMealSetAttributeDialog
import com.ixsalia.order.main.confirm.ConfirmActivity
import com.ixsalia.order.main.query.ProductQueryDialog
import com.ixsalia.order.main.switchorder.SwitchOrderActivity
import com.ixsalia.order.main.view.MaxHeightRecyclerView
import com.ixsalia.order.main.view.SpacesItemDecoration
import com.ixsalia.pay.stripe.StripeManager

import app.dialog.ConfirmDialog
import app.dialog.WaitingDialog
import app.attribute.ProductQuery
import app.attribute.SpecificationAttributeDao
import app.config.ShopSettings
import config.PosConfig
import image.ImageInfo as LogoInfo
import app.util.NumberFormatter
import app.util.StringUtils
import app.util.ToastUtils

import mealset.MealSetSelection
import result.ApiStatus

import java.math.BigDecimal

class OrderActivity : BaseActivity() {
    /**
     * An empty holder handed to the layout binding as its viewModel variable in onCreate.
     */
    inner class OrderBindingHandler

    private var recyclerView: PageRecyclerView? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    lateinit var typeAdapter: ProductTypeAdapter
    private var posProductAdapter: PosProductAdapter? = null
    /**
     * Window position of the cart icon, filled in by initCar, where x is moved to the icon's
     * centre less 10dp; reading it before initCar has run throws.
     */
    lateinit var carLoc: IntArray
    private var carLimitView: TextView? = null
    private var carBadgeView: TextView? = null
    private var pageView: LqkPageView? = null
    private var amountView: TextView? = null
    private var taxView: TextView? = null

    // ———— Presenter ————
    private val orderPresenter by lazy { OrderPresenter() }

    // ———— ViewModel ————
    val viewModel by lazy { OrderViewModel(orderPresenter) }

    /**
     * Built once, and also returned by the fragment factory set in onCreate. A product picked in
     * the search opens the meal-set dialog when it is a MealSetEntity and the attribute dialog
     * otherwise.
     */
    private val productQueryDialog: ProductQueryDialog by lazy {
        ProductQueryDialog(this, viewModel) { product ->
            when (product) {
                is MealSetEntity -> openMealSetDialog(product)
                else -> openAttributeDialog(product)
            }
        }
    }

    // ———— 复用的 Dialog ————
    private val deleteConfirmDialog: ConfirmDialog by lazy {
        // Asks before clearing the cart, and confirming runs resetCar. It is built on first use
        // and reused, and the clear button shows it only when it is not already showing.
        ConfirmDialog(
            self,
            object : ConfirmDialog.Listener {
                override fun onConfirm() = resetCar()
            }
        ).apply {
            setTitleText(self.getString(R.string.tips))
            setMessageText(self.getString(R.string.confirm_delete))
            setNegativeButtonText(self.getString(R.string.pos_dialog_confirm_no))
            setPositiveButtonText(self.getString(R.string.pos_dialog_confirm_yes))
        }
    }

    /**
     * Shown by onBackPressed while the cart holds any quantity. Confirming finishes the activity
     * and drops the cart.
     */
    private val quitConfirmDialog: ConfirmDialog by lazy {
        ConfirmDialog(
            self,
            object : ConfirmDialog.Listener {
                override fun onConfirm() = finish()
            }
        ).apply {
            setTitleText(self.getString(R.string.tips))
            setMessageText(self.getString(R.string.cancel_the_order))
            setNegativeButtonText(self.getString(R.string.pos_dialog_confirm_no))
            setPositiveButtonText(self.getString(R.string.pos_dialog_confirm_yes))
        }
    }

    private val businessSettingDialog: ConfirmDialog by lazy {
        // A single-button notice; its message is filled in for each failure in
        // checkBusinessStatus, so the empty text set below is never shown.
        ConfirmDialog(self, null).apply {
            setTitleText(self.getString(R.string.tips))
            setMessageText("")
            cancelButton.visibility = View.GONE
            setPositiveButtonText(self.getString(R.string.knew))
        }
    }

    // ———— 常量 ————
    private val spanCount = 4
    /**
     * Spacing in dp for the category list. initTypeList converts it to pixels and applies it to
     * all four sides of each item.
     */
    private val itemSpacing = 20

    // ———— 适配器 ————
    private val carAdapter by lazy { CarAdapter(ArrayList<PosActivityProductEntity>()) }

    /**
     * Titles indexed by the selected order type, so each value written to selectedOrderType must
     * be a valid index into this array.
     */
    private val orderTypeArray by lazy { resources.getStringArray(R.array.order_type) }

    /**
     * Products per page, passed to the page indicator. It equals 4 times 2, the grid size given to
     * the product adapter.
     */
    private val pageSize = 8
    private val pageRowCount = 4

    /**
     * Not cancelable, so Back or an outside tap cannot close it while loading. The loading
     * observer and the cart quantity buttons show and hide it.
     */
    private val waitingDialog by lazy {
        WaitingDialog(this).apply {
            setCancelable(false)
        }
    }

    /**
     * position is -1 for a product being added and the cart row index when a cart line is edited.
     * On confirm, a cart entity (PosActivityProductEntity) is updated in place and its row
     * redrawn, while any other product is added as a new order line through the view model. Both
     * paths then reload the optional price and recompute the totals.
     */
    private fun showAttributeDialog(product: ProductEntity, position: Int) {
        // Products whose status equals 600002 open no dialog.
        if (product.status == 600002) {
            return
        }

        val productSelectAttributeDialog = ProductSelectAttributeDialog(this, product)
        val display = windowManager.defaultDisplay
        val params = productSelectAttributeDialog.window?.attributes
        display.getSize(Point())
        params?.let {
            // Stretches the dialog window to the full screen width.
            it.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        productSelectAttributeDialog.window?.attributes = params
        productSelectAttributeDialog.window?.setWindowAnimations(R.style.dialogWindowAnim)
        productSelectAttributeDialog.setListener(object : ProductSelectAttributeDialog.OnAttributeSelectListener {
            // The dialog's confirm uses the same store check as the cart buttons and the proceed
            // button.
            override fun canConfirm(): Boolean {
                return checkCanOrder()
            }

            override fun onConfirm(productAttributes: ArrayList<ProductAttributeRuleEntity>, productEntity: ProductEntity, productCount: Double) {
                if (productEntity is PosActivityProductEntity) {
                    productEntity.productAttributeRuleEntities = productAttributes
                    productEntity.setSalesVolumes(productCount)
                    productEntity.calculationValueAmount()
                    if (position >= 0) {
                        carAdapter.notifyItemChanged(position)
                    }
                } else {
                    viewModel.addProductToOrder(productEntity, productAttributes, null, productCount)
                }
                viewModel.loadQsrOptionalPrice()
                refreshCart()
            }

            override fun onCancel() {}
        })
        // Editing a cart line preselects its saved attributes, or an empty list when it has none,
        // together with its quantity; a product from the grid opens with nothing selected.
        if (product is PosActivityProductEntity) {
            productSelectAttributeDialog.showWithSelection(
                product.productAttributeRuleEntities ?: arrayListOf(),
                product.salesVolumes
            )
        } else {
            productSelectAttributeDialog.show()
        }
    }

    private fun openAttributeDialog(product: ProductEntity) {
        showAttributeDialog(product, -1)
    }

    /**
     * Same flow as showAttributeDialog for meal sets, with the chosen sub-items also passed back
     * on confirm.
     */
    private fun showMealSetAttributeDialog(product: ProductEntity, position: Int) {
        if (product.status == 600002) {
            return
        }

        val dialog = ProductSelectMealSetAttributeDialog(this, product, R.style.dialog_fullscreen)
        val display = windowManager.defaultDisplay
        val params = dialog.window?.attributes
        display.getSize(Point())
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.attributes = params
        dialog.window?.setWindowAnimations(R.style.dialogWindowAnim)
        dialog.listener = object : ProductSelectMealSetAttributeDialog.MealSetCallback {
            override fun isConfirmable(): Boolean {
                return checkCanOrder()
            }

            override fun onMealSetConfirmed(
                productAttributes: ArrayList<ProductAttributeRuleEntity>,
                parentEntity: ProductEntity,
                subProducts: ArrayList<MealSetSelection>,
                productCount: Double
            ) {
                if (parentEntity is PosActivityProductEntity) {
                    val mealSetProduct = parentEntity
                    // Read before the rules are replaced on the next line, because it must be the
                    // total of the old rules.
                    val oldRuleTotalAmount = mealSetProduct.getAllProductAttributeRuleAmount()
                    mealSetProduct.productAttributeRuleEntities = productAttributes
                    // Takes the old attribute total off both prices. For example, a salesPrice of
                    // 12 with old rules worth 2 becomes 10, so the earlier rules' amount does not
                    // stay in the price once new ones are bound.
                    mealSetProduct.salesPrice = mealSetProduct.salesPrice - oldRuleTotalAmount
                    mealSetProduct.memberPrice = mealSetProduct.memberPrice - oldRuleTotalAmount
                    mealSetProduct.setSalesVolumes(productCount)
                    viewModel.bindMealSetItems(mealSetProduct, subProducts)
                    if (position >= 0) {
                        carAdapter.notifyItemChanged(position)
                    }
                    mealSetProduct.calculationValueAmount()
                } else {
                    viewModel.addProductToOrder(parentEntity, productAttributes, subProducts, productCount)
                }

                viewModel.loadQsrOptionalPrice()
                refreshCart()
            }

            override fun onCancel() {}
        }
        // A menu meal set loads its item groups through ProductQuery and
        // SpecificationAttributeDao. A cart line is wrapped in a MealSetEntity to load the same
        // groups, and then its saved children, attributes and quantity are bound as the current
        // choice. A null or empty result leaves the dialog without items.
        if (product is MealSetEntity) {
            val mealSetProducts = product.obtProductItemOfMealSet(
                ProductQuery(this),
                SpecificationAttributeDao(this)
            )
            if (mealSetProducts != null && mealSetProducts.isNotEmpty()) {
                dialog.setProductItems(mealSetProducts)
            }
        } else if (product is PosActivityProductEntity) {
            val mealSetProducts = MealSetEntity(product).obtProductItemOfMealSet(ProductQuery(this), SpecificationAttributeDao(this))
            if (mealSetProducts != null && mealSetProducts.isNotEmpty()) {
                dialog.bindProductItems(mealSetProducts, product.getMealSetChildProductEntities(), product.getProductAttributeRuleEntities(), product.getSalesVolumes())
            }
        }
    }

    private fun openMealSetDialog(mealSet: ProductEntity) {
        showMealSetAttributeDialog(mealSet, -1)
    }


    // ———— 初始化 ————

    private fun initViews(binding: ActivityOrderBinding) {
        // Both adapters start empty; their data arrives only through the observers registered
        // next.
        initTypeList(ArrayList<ProductTypeEntity>(), binding)
        initProductList(ArrayList<ProductEntity>(), binding)
        observeViewModel()
    }

    /**
     * Connects each LiveData of the view model to the views, then starts the first load only when
     * the store is open. While the store is closed, the lists stay empty.
     */
    private fun observeViewModel() {
        viewModel.apply {
            productTypes.observe(this@OrderActivity) { items ->
                typeAdapter.setNewData(items.toMutableList())
                // For a non-empty list, the first category is chosen when none is selected yet. If
                // a selection already exists but the adapter has no highlighted entity after the
                // new data, the stored selection is highlighted again.
                if (items.isNotEmpty()) {
                    if (viewModel.selectedProductType.value == null) {
                        typeAdapter.selectEntity(items[0])
                        viewModel.selectedProductType.value = items[0]
                    }
                    if (typeAdapter.getSelectedEntity() == null) {
                        val productTypeRuleEntity = viewModel.selectedProductType.value
                        if (productTypeRuleEntity != null) {
                            typeAdapter.selectEntity(productTypeRuleEntity)
                        }
                    }
                }
            }

            products.observe(this@OrderActivity) { products ->
                pageView?.setTotalRvItemNum2(products.size, this@OrderActivity.pageSize)
                posProductAdapter?.setProductData(products, false)
            }

            orderItems.observe(this@OrderActivity) { items ->
                carAdapter.setNewData(items)
                // setNewData skips the list it already holds, so rows changed in place are redrawn
                // here, and the totals follow every change of the cart.
                carAdapter.notifyDataSetChanged()
                refreshOrderAmount()
            }

            // Each BigDecimal is built from the double's string form. So 0.1 becomes exactly 0.1,
            // rather than the long binary expansion that BigDecimal(0.1) would give.
            orderAmount.observe(this@OrderActivity) { amounts ->
                updateAmountViews(BigDecimal(amounts.first.toDouble().toString()), BigDecimal(amounts.second.toDouble().toString()))
            }

            loadingState.observe(this@OrderActivity) { isLoading ->
                if (isLoading) {
                    // The isShowing checks stop repeated true values from showing the dialog twice
                    // and stop false from dismissing a dialog that is not shown.
                    if (!waitingDialog.isShowing) waitingDialog.show()
                } else {
                    if (waitingDialog.isShowing) waitingDialog.dismiss()
                }
            }

            selectedOrderType.observe(this@OrderActivity) { typePos ->
                findViewById<TextView>(R.id.ui_titlebar_txt).text = orderTypeArray[typePos]
                if (typePos == OrderParam.FIRST_TYPE) {
                    findViewById<TextView>(R.id.pos_title_icon).apply {
                        rotation = 0f
                        text = getString(R.string.iconfont_dine_in)
                    }
                } else {
                    findViewById<TextView>(R.id.pos_title_icon).apply {
                        rotation = 0f
                        text = getString(R.string.iconfont_take_away)
                    }
                }
            }

            // A failed scan payment status shows the business notice with its message.
            scanPaymentResult.observe(this@OrderActivity) { status ->
                checkBusinessStatus(status)
            }

            if (viewModel.isStoreOpen) {
                viewModel.loadAll()
            }
        }
    }


    private fun initProductList(products: List<ProductEntity>, binding: ActivityOrderBinding) {
        pageView = binding.pageView
        recyclerView = findViewById(R.id.recyclerView)
        (recyclerView!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        posProductAdapter = PosProductAdapter(products)
        posProductAdapter?.setGridSize(4, 2)
        recyclerView?.adapter = posProductAdapter
        // A tap on a grid item opens the meal-set dialog for a MealSetEntity and the attribute
        // dialog otherwise, always as a new order line.
        posProductAdapter?.setOnItemClickListener { _, _, position ->
            val mProduct = posProductAdapter!!.getItem(position)
            mProduct?.let {
                when (it) {
                    is MealSetEntity -> openMealSetDialog(it)
                    else -> openAttributeDialog(it)
                }
            }
        }
        // In a horizontal grid, spanCount 4 is the number of rows, so pages scroll sideways.
        val layoutManager = GridLayoutManager(this, spanCount, RecyclerView.HORIZONTAL, false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.fillPages()
        // Only forward page changes ask the adapter to fill pages.
        pageView!!.setPageLoadListener { selectPageNum, isForward ->
            if (isForward) {
                posProductAdapter?.fillPages()
            }
        }
    }

    private fun initTypeList(productTypes: List<ProductTypeEntity>, binding: ActivityOrderBinding) {
        typeAdapter = ProductTypeAdapter(productTypes)
        typeAdapter.setEmptyView(createEmptyView())
        binding.rvProductType.layoutManager = LinearLayoutManager(this)
        val spacePx = ScreenMetrics.dpToPx(this, itemSpacing.toFloat())
        binding.rvProductType.addItemDecoration(SpacesItemDecoration(spacePx, spacePx, spacePx, spacePx))
        binding.rvProductType.adapter = typeAdapter
        (binding.rvProductType.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        typeAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A row that is not a ProductTypeEntity is ignored.
                val mProductType = adapter.getItem(position) as? ProductTypeEntity ?: return
                viewModel.selectedProductType.value = mProductType
                typeAdapter.updateSelection(position, mProductType)
                // The chosen category is recorded and highlighted even while the store is closed;
                // only loading its products and the cart refresh are skipped.
                if (!viewModel.isStoreOpen) {
                    return
                }
                viewModel.loadProductData()
                refreshCart()
            }
        })
    }


    /**
     * Returns whether the status succeeded. On failure it shows the single-button notice with the
     * status message, or abnormal_business_status when that message is blank, unless the notice is
     * already showing.
     */
    private fun checkBusinessStatus(result: ApiStatus): Boolean {
        if (!result.isSuccess) {
            if (!businessSettingDialog.isShowing) {
                businessSettingDialog.setMessageText(if (StringUtils.isBlank(result.message)) getString(R.string.abnormal_business_status) else result.message)
                businessSettingDialog.show()
            }
            return false
        }
        return true
    }


    /**
     * 刷新购物车数据
     */
    private fun refreshCart() {
        // Only recomputes totals in the view model; the result reaches the screen through the
        // orderAmount observer.
        viewModel.refreshOrderAmount()
    }

    /**
     * 重置购物车
     */
    private fun resetCar() {
        // The sheet collapses first. A new empty list then drives the orderItems observer, which
        // clears the cart rows and recomputes the totals.
        hideCarSheet()
        viewModel.orderItems.value = ArrayList<PosActivityProductEntity>()
        viewModel.loadQsrOptionalPrice()
    }

    // ———— 购物车 ————

    private fun initCar() {
        val bottomSheet = findViewById<View>(R.id.car_container)
        bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheet)
        // The cart bar toggles the sheet between expanded and collapsed. It does nothing while the
        // cart is empty or its value is not an ArrayList.
        findViewById<View>(R.id.car_rl).setOnClickListener {
            val items = viewModel.orderItems.value as? ArrayList<PosActivityProductEntity>
            if (items.isNullOrEmpty()) return@setOnClickListener
            if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // Proceed starts disabled; updateCarSummary enables it once the quantity is above zero.
        carLimitView?.isEnabled = false
        carLimitView?.setOnClickListener {
            // Going to confirmation needs the store check to pass and a non-empty cart.
            // selectedOrderType must also hold a value, since it is read with !!.
            if (!checkCanOrder()) return@setOnClickListener
            val items = viewModel.orderItems.value
            if (items.isNullOrEmpty()) {
                ToastUtils.showResId(R.string.pos_product_mealset_product_no_selected)
                return@setOnClickListener
            }
            ConfirmActivity.start(viewModel.orderItems.value!!, viewModel.selectedOrderType.value!!, this)
            hideCarSheet()
        }
        carLoc = IntArray(2)
        val shopCarView = findViewById<IconFontTextView>(R.id.iv_shop_car)
        shopCarView.getLocationInWindow(carLoc)
        // An icon at window x 100 that is 60 px wide gives 100 + 30 = 130, minus 10dp converted to
        // pixels.
        carLoc[0] = carLoc[0] + shopCarView.width / 2 - ScreenMetrics.dpToPx(this, 10f)
        val blackView = findViewById<View>(R.id.blackview)
        setupBottomSheetOverlay(blackView)
        // Clearing the cart always goes through the confirmation dialog first.
        findViewById<View>(R.id.ll_clear_car)?.setOnClickListener {
            if (!deleteConfirmDialog.isShowing) deleteConfirmDialog.show()
        }
        val recyclerView = findViewById<View>(R.id.car_recyclerview) as MaxHeightRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = carAdapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        carAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.iftv_sub -> {
                        if (!checkCanOrder()) return

                        val product = adapter?.getItem(position) as? PosActivityProductEntity ?: return
                        // A line already at zero cannot go lower. From 1, the tap takes it to 0,
                        // and the branch below refreshes the whole list.
                        if (product.salesVolumes == 0.0) return

                        waitingDialog.show()
                        product.salesVolumes = product.salesVolumes - 1.0
                        viewModel.updateItemQuantity(product)
                        // Once the quantity reaches zero the whole list is refreshed rather than
                        // one row, because updateItemQuantity dropped the row and later positions
                        // shifted.
                        if (product.salesVolumes <= 0) {
                            adapter.notifyDataSetChanged()
                        } else {
                            adapter.notifyItemChanged(position)
                        }
                        waitingDialog.hide()
                    }

                    R.id.iftv_add -> {
                        if (!checkCanOrder()) return

                        val product = adapter?.getItem(position) as? PosActivityProductEntity ?: return
                        waitingDialog.show()
                        // Adds one unit. The row keeps its position, so only that row is redrawn.
                        product.salesVolumes = product.salesVolumes + 1.0
                        viewModel.updateItemQuantity(product)
                        adapter.notifyItemChanged(position)
                        waitingDialog.hide()
                    }

                    // Reopens the line's dialog with its row index, so the edit updates this row
                    // in place instead of adding a new line.
                    R.id.ll_to_detail -> {
                        val product = adapter?.getItem(position) as? PosActivityProductEntity ?: return
                        if (product.isMealSet) {
                            showMealSetAttributeDialog(product, position)
                        } else {
                            showAttributeDialog(product, position)
                        }
                    }
                }
            }
        })
    }

    /**
     * Any value other than FIRST_TYPE, null included, switches to FIRST_TYPE; FIRST_TYPE switches
     * to SECOND_TYPE.
     */
    private fun onOrderTypeToggle(v: View) {
        val orderType = viewModel.selectedOrderType.value
        if (orderType == null || orderType != OrderParam.FIRST_TYPE) {
            viewModel.selectedOrderType.value = OrderParam.FIRST_TYPE
        } else {
            viewModel.selectedOrderType.value = OrderParam.SECOND_TYPE
        }
    }

    private fun onHelpClicked(v: View) {
        productQueryDialog.showDialog(supportFragmentManager, "productQueryDialog")
    }

    private fun onSwitchOrderClicked(v: View) {
        SwitchOrderActivity.start(this)
    }

    /**
     * 设置 BottomSheet 遮罩层（透明渐隐 + 点击关闭）
     */
    private fun setupBottomSheetOverlay(overlay: View) {
        // While the sheet slides, the overlay is shown with alpha equal to the slide offset, from
        // 0 when collapsed to 1 when expanded. It is hidden again once the sheet settles collapsed
        // or hidden.
        bottomSheetBehavior?.let { bsb ->
            bsb.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    overlay.visibility = View.VISIBLE
                    ViewCompat.setAlpha(overlay, slideOffset)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                        overlay.visibility = View.GONE
                    }
                }
            })
        }
        // Any touch on the overlay collapses the sheet and is consumed, so views beneath it get no
        // touches while it is visible.
        overlay.setOnTouchListener { _, _ ->
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            true
        }
    }

    /**
     * Collapses only from the expanded state; other states are left as they are.
     */
    private fun hideCarSheet() {
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * amount is the total quantity, and the badge shows its integer part, so 2.5 displays as 2. At
     * zero or below, the sheet collapses, proceed is disabled, and the empty-cart text replaces
     * the amount block.
     */
    private fun updateCarSummary(amount: Double) {
        if (amount > 0) {
            carLimitView?.setText(R.string.proceed)
            carLimitView?.isEnabled = true
            carBadgeView?.visibility = View.VISIBLE
            carBadgeView?.setText(amount.toInt().toString())
            findViewById<View>(R.id.car_nonselect)?.visibility = View.GONE
            findViewById<View>(R.id.amount_container)?.visibility = View.VISIBLE
        } else {
            hideCarSheet()
            carLimitView?.setText(R.string.proceed)
            carLimitView?.isEnabled = false
            carBadgeView?.visibility = View.INVISIBLE
            findViewById<View>(R.id.car_nonselect)?.visibility = View.VISIBLE
            findViewById<View>(R.id.amount_container)?.visibility = View.GONE
        }
    }

    private fun updateAmountViews(total: BigDecimal, tax: BigDecimal) {
        updateCarSummary(viewModel.totalQuantity())
        amountView?.text = ShopSettings.currencySymbol + NumberFormatter.formatDefault(total.toDouble())
        // compareTo ignores scale, so 0.00 also counts as zero and blanks the tax text, which
        // equals would not do.
        if (tax.compareTo(BigDecimal(0.0)) == 0) {
            taxView?.text = ""
        } else {
            taxView?.text = getString(R.string.tax) + " " + ShopSettings.currencySymbol  +  NumberFormatter.formatDefault(tax.toDouble())
        }
    }

    /**
     * 判断当前是否可以下单
     */
    private fun checkCanOrder(): Boolean {
        // Codes 1 and 2 from checkStoreStatus return false at once without a dialog. Any other
        // code returns checkBusinessStatus, which shows the notice when the status failed.
        val status = viewModel.checkStoreStatus()
        if (status.code != 1 && status.code != 2) {
            return checkBusinessStatus(status)
        }
        return false
    }

    /**
     * Shown by the category adapter while it has no data, filling the list with the
     * pos_product_no_data text.
     */
    private fun createEmptyView(): View {
        val emptyView = layoutInflater.inflate(R.layout.rv_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        (emptyView.findViewById<View>(R.id.tv_empty_message) as TextView).setText(R.string.pos_product_no_data)
        return emptyView
    }

    // ———— 生命周期 ————

    override fun onCreate(businessObj: Bundle?) {
        // Set before super.onCreate restores the fragments: a restored search dialog cannot be
        // built without arguments, so it is this screen's own instance.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == ProductQueryDialog::class.java.name) productQueryDialog else super.instantiate(classLoader, className)
        }
        super.onCreate(businessObj)
        // requestWindowFeature has to come before the content view is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DataBindingUtil.setContentView<ActivityOrderBinding>(this, R.layout.activity_order)
        binding.setLifecycleOwner(this)
        binding.setViewModel(OrderBindingHandler())
        findViewById<View>(R.id.tv_title_hint).visibility = if (FlavorChecker.isShowTitleHint) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ll_titlebar_help_btn).run {
            visibility = View.VISIBLE
            setOnClickListener(this@OrderActivity::onHelpClicked)
        }
        findViewById<View>(R.id.ui_titlebar_logo_btn).run {
            visibility = View.VISIBLE
            setOnClickListener(this@OrderActivity::onSwitchOrderClicked)
        }
        // The back button is visible only when ShopSettings.isRemote is true, and its click
        // toggles the order type rather than leaving the screen.
        findViewById<View>(R.id.ui_titlebar_back_btn).run {
            if (!ShopSettings.isRemote) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
            setOnClickListener(this@OrderActivity::onOrderTypeToggle)
        }

        findViewById<IconFontTextView>(R.id.pos_title_icon_right).run {
            visibility = View.VISIBLE
            setText(R.string.iconfont_switch)
        }
        findViewById<TextView>(R.id.pos_title_icon).run {
            visibility = View.GONE
        }

        // These lookups come before initCar, which attaches listeners to carLimitView.
        carLimitView = findViewById(R.id.car_limit)
        carBadgeView = findViewById(R.id.car_badge)
        amountView = findViewById(R.id.tv_amount)
        taxView = findViewById(R.id.tv_tax)
        // initCar runs before initViews, so bottomSheetBehavior and the cart views exist when the
        // observers first fire.
        initCar()
        initViews(binding)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Only an intent with isRefreshData set to true reloads. The cart is emptied, the
        // categories are cleared and everything is loaded again; other intents are only stored
        // through setIntent.
        if (intent?.getBooleanExtra("isRefreshData", false) != true) {
            return
        }
        resetCar()
        viewModel.productTypes.value = ArrayList()
        viewModel.loadAll()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Returned from confirmation. With isNeedRemoveProduct, every cart line whose id
                // matches a rejected productId is removed; any other OK result, including one with
                // no data, closes this screen.
                101 -> {
                    if (data != null && data.getBooleanExtra("isNeedRemoveProduct", false)) {
                        val mSubmitErrorProductList = data.getSerializableExtra("submitErrorProductList")
                        for (errorProduct in mSubmitErrorProductList as ArrayList<SubmitErrorProductEntity?>) {
                            // The cart is reread for each rejected product, so removals made for
                            // earlier ones are already reflected.
                            val mProducts = viewModel.orderItems.value as ArrayList<PosActivityProductEntity?>? ?: arrayListOf()
                            val mMealSetProducts = ArrayList<PosActivityProductEntity?>()
                            for (mProduct in mProducts) {
                                if (mProduct!!.id == errorProduct!!.productId) {
                                    mMealSetProducts.add(mProduct)
                                }
                            }
                            if (mMealSetProducts.isNotEmpty()) {
                                for (mealSetProduct in mMealSetProducts) {
                                    viewModel.removeItem(mealSetProduct!!)
                                }
                            }
                        }
                        val orderItems = viewModel.orderItems.value!!
                        // Writing the same list back makes LiveData notify its observers again,
                        // which redraws the cart rows and totals after the removals.
                        viewModel.orderItems.value = orderItems
                        // Clearing the category lets the productTypes observer select the first
                        // category again after loadAll.
                        viewModel.selectedProductType.value = null
                        viewModel.loadAll()
                    } else {
                        finish()
                    }
                }
                102 -> {
                    // Returned from order switching: isFinishActivity closes this screen, and
                    // otherwise the returned order type becomes the selection.
                    if (data != null && data.getBooleanExtra("isFinishActivity", false)) {
                        finish()
                        return
                    }
                    // When the extra is absent the order type falls back to OrderParam.FIRST_TYPE.
                    viewModel.selectedOrderType.value = data?.getIntExtra("selectOrderDeliveryType", OrderParam.FIRST_TYPE)
                }
            }
        }
    }

    override fun onBackPressed() {
        // A cart with any quantity asks before leaving; an empty cart leaves at once.
        if (viewModel.totalQuantity() > 0.0) {
            quitConfirmDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Answers the base class's timeout hook with ShopSettings.hasKioskImages.
     */
    override fun onTimeoutHookGetEnable(): Boolean = ShopSettings.hasKioskImages

    override fun onStart() {
        super.onStart()
        val logoInfo = LogoInfo.parse(PosConfig.getInstance().logo)
        // The logo is read from PosConfig on every start. A blank or missing URL passes false as
        // the load flag, and id 0 is used when no logo id is parsed.
        ImageLoader.load(findViewById<ImageView>(R.id.iv_pos_logo_image), !StringUtils.isBlank(logoInfo?.url), logoInfo?.url ?: "", logoInfo?.id ?: 0L)
        // Stripe is set up with the configured connection type and serial number only when online
        // Stripe is switched on.
        if (ShopSettings.isOpenOnlineStrip) {
            StripeManager.initStripe(this, PosConfig.getInstance().getStripeConnectionType(), PosConfig.getInstance().getStripeSerialNumber())
        }
    }
}
