/*
 * Backs an ordering screen: it loads price settings, product categories, products and search
 * results from OrderDataSource into LiveData, and holds the cart in orderItems. A product entering
 * the cart becomes a PosActivityProductEntity priced with attribute rules, optional member price
 * and tax. Cart totals are then recomputed in a coroutine through calculateTotals into
 * orderAmount. Store status flows from loadScanOrderPayment into storeOpen, which checkStoreStatus
 * reads. Conversion and meal-set binding dereference shopInfo.value, so loadQsrOptionalPrice must
 * have succeeded before products are added.
 */
package com.ixsalia.order.main.order

import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsalia.calculation.entity.PosActivityProductEntity
import com.ixsalia.calculation.entity.PosMealSetInfoEntity
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.util.NumericUtils
import com.ixsalia.db.entity.AttributePriceRuleSetting
import com.ixsalia.db.entity.PriceEntity
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.ProductTypeEntity
import com.ixsalia.order.R
import kotlinx.coroutines.launch
import mealset.MealSetSelection
import result.ApiStatus
import app.config.ShopSettings
import app.attribute.TaxTable
import app.util.StringUtils
import app.util.ToastUtils

class OrderViewModel(private val orderPresenter: OrderDataSource) : ViewModel() {

    private val loading = MutableLiveData<Boolean>(false)
    val productTypes = MutableLiveData<List<ProductTypeEntity>>()
    val products = MutableLiveData<List<ProductEntity>>()
    val searchResults = MutableLiveData<List<ProductEntity>>()
    val shopInfo = MutableLiveData<PriceEntity>()
    val selectedProductType = MutableLiveData<ProductTypeEntity>()
    /**
     * Starts as a pair of zeros and is replaced whole by each calculateTotals result.
     */
    val orderAmount = MutableLiveData(
        Pair.create(
            0.0,
            0.0
        )
    )
    /**
     * Page number and page size are passed unchanged to loadProductListByTypeId, starting at page
     * 0 with 8 items.
     */
    val pageNumber = MutableLiveData<Int>(0)
    val pageSize = MutableLiveData<Int>(8)
    /**
     * Member price applies only when this flag and the shop's own member-price flag are both true;
     * it is read with !!.
     */
    private val memberPriceEnabled = MutableLiveData(false)
    val selectedOrderType = MutableLiveData(ShopSettings.orderDeliveryType)
    /**
     * Passed as the area argument to the tax table lookup when tax is applied.
     */
    private val areaCode = MutableLiveData("86003")
    /**
     * Null means unknown, false means closed, true means open; set from loadScanOrderPayment
     * results.
     */
    private var storeOpen: Boolean? = null
    /** False only once the shop was found closed; an unknown state still lets the menu load. */
    val isStoreOpen: Boolean get() = storeOpen != false


    val loadingState: LiveData<Boolean> get() = loading
    val scanPaymentResult = MutableLiveData<ApiStatus>()

    /**
     * Removals change the list in place and do not notify observers; only reassigning value, as
     * addProductToOrder does, emits a change.
     */
    val orderItems = MutableLiveData<ArrayList<PosActivityProductEntity>>(arrayListOf())
    fun totalQuantity(): Double {
        // Sums quantities across the cart, giving 0.0 for an empty or null list.
        return orderItems.value?.sumOf { it.salesVolumes }?:0.0
    }
    /**
     * Reuses an existing activity entity; otherwise builds one from the shop's attribute price
     * rules and the price level in shopInfo, which must already be loaded.
     */
    private fun toActivityProduct(product: ProductEntity): PosActivityProductEntity {
        var activityProduct: PosActivityProductEntity? = null
        if (product is PosActivityProductEntity) {
            activityProduct = product
        } else {
            val map =
                ShopSettings.attributePriceRule
            val rule = AttributePriceRuleSetting(map)
            val priceLevel = shopInfo.value!!.priceLevel
            activityProduct = PosActivityProductEntity(product, rule, priceLevel)
        }
        // Overwrites the sales price before the final recalculation, so totals use the member
        // price.
        if (memberPriceEnabled.value!! && shopInfo.value!!.isMemberPriceEnabled) {
            activityProduct.salesPrice = activityProduct.memberPrice
        }
        if (activityProduct.ID == 6L) {
            activityProduct.setNotDiscount(false)
        } else {
            activityProduct.setNotDiscount(false)
        }
        // Pending-order items skip the lookup and keep whatever tax list they already carry; the
        // table is closed right after reading.
        if (FlavorChecker.isTaxOpen && !activityProduct.isFromPendingOrder
        ) {
            val table = TaxTable(RootApplication.getAppContext())
            activityProduct.taxList =
                table.getTaxEntities(activityProduct.ID, areaCode.value)
            table.close()
        }
        // Recomputes amounts after price and tax changes so the entity's totals match its fields.
        activityProduct.calculationValueAmount()
        return activityProduct
    }

    fun loadQsrOptionalPrice() {
        // The loading flag stays true until the data source returns, whatever the result.
        loading.value = true
        viewModelScope.launch {
            val result = orderPresenter.loadQsrOptionalPrice()
            loading.value = false
            if (result.status.isSuccess) {
                shopInfo.value = result.data
            } else {
                // A blank server message falls back to a fixed string resource.
                val message: String = if (StringUtils.isBlank(result.status.message)) {
                    RootApplication.getAppContext()!!.getString(R.string.load_qsr_optional_error)
                } else {
                    result.status.message
                }
                ToastUtils.showTextDefault(message)
            }
        }
    }

    /**
     * Recomputes one item after an outside change, then launches a cart total refresh.
     */
    fun recalculateItem(fb: PosActivityProductEntity) {
        fb.calculationValueAmount()
        refreshOrderAmount()
    }

    fun updateItemQuantity(fb: PosActivityProductEntity) {
        // A quantity of zero or below removes the item, e.g. 0.0 drops it, while 0.5 keeps it and
        // reprices it.
        if (fb.salesVolumes <= 0.0) {
            orderItems.value?.remove(fb)
        } else {
            fb.calculationValueAmount()
        }
        refreshOrderAmount()
    }

    fun removeItem(fb: PosActivityProductEntity) {
        orderItems.value?.remove(fb)
        refreshOrderAmount()
    }

    fun setStoreOpen(p: Boolean?) {
        storeOpen = p
    }

    // 套餐商品
    fun bindMealSetItems(
        alterProduct: PosActivityProductEntity,
        mealSetInfoEntityEntities: java.util.ArrayList<MealSetSelection>
    ) {
        // Each selection group becomes one PosMealSetInfoEntity carrying its id, min and max
        // select, and priced child entities, attached to the parent at the end.
        val ruleMap =
            ShopSettings.attributePriceRule
        val attributePriceRuleSetting = AttributePriceRuleSetting(ruleMap)
        val out: ArrayList<PosMealSetInfoEntity> = arrayListOf()
        for (mealSetInfoEntityEntity in mealSetInfoEntityEntities) {
            val mealSetProduct: ArrayList<PosActivityProductEntity> = arrayListOf()
            for (dd in mealSetInfoEntityEntity.products) {
                val entity = PosActivityProductEntity(
                    dd,
                    attributePriceRuleSetting,
                    dd.quantity,
                    shopInfo.value!!.priceLevel
                )
                entity.salesVolumes = dd.quantity
                if (dd.attributeRuleEntities != null) {
                    // Add-price values are captured before attributes are applied, so the
                    // differences below isolate the surcharge from the attributes.
                    val amountContainTaxOfAddPrice = entity.amountContainTaxOfAddPrice
                    val taxValueOfAddPrice = entity.taxValueOfAddPrice
                    entity.productAttributeRuleEntities = dd.attributeRuleEntities
                    entity.calculationValueAmount()
                    val amountOfAddPrice = entity.amountContainTaxOfAddPrice - amountContainTaxOfAddPrice
                    val taxOfAddPrice = entity.taxValueOfAddPrice - taxValueOfAddPrice
                    if (alterProduct != null) {
                        // Only the change since the last recorded attribute amount moves to the
                        // parent: recorded 1.0 and tax 0.1, new 3.0 and tax 0.3, parent quantity
                        // 2, gives (2.0 - 0.2) / 2 = 0.9 added per unit.
                        val amountOfAttribute = amountOfAddPrice - entity.attributeAmount
                        val taxOfAttribute = taxOfAddPrice - entity.attributeAmountTax
                        entity.attributeAmount = amountOfAddPrice
                        entity.attributeAmountTax = taxOfAddPrice
                        val addPriceAmount = (amountOfAttribute - taxOfAttribute) / alterProduct.salesVolumes
                        alterProduct.salesPrice += addPriceAmount
                        alterProduct.memberPrice += addPriceAmount
                        // Keeps the old sales price in step with the raised price and reprices the
                        // parent.
                        alterProduct.oldSalesPrice = alterProduct.salesPrice
                        alterProduct.calculationValueAmount()
                        // The child's own price and tax fields are cleared so the surcharge is
                        // counted once, in the parent.
                        entity.taxList = null
                        entity.amount = 0.0
                        entity.amountOfNoTax=0.0
                        entity.taxValueOfAddPrice = 0.0
                        entity.price = 0.0
                        entity.memberPrice =0.0
                        entity.productAttributeAmount=0.0
                    }
                }
                mealSetProduct.add(entity)
            }
            out.add(
                PosMealSetInfoEntity(
                    mealSetInfoEntityEntity.id,
                    mealSetInfoEntityEntity.minSelect,
                    mealSetInfoEntityEntity.maxSelect,
                    mealSetProduct
                )
            )
        }
        alterProduct.setMealSetChildProductEntities(out)
    }

    fun addProductToOrder(
        product: ProductEntity,
        attributes: ArrayList<ProductAttributeRuleEntity>?,
        mealSetInfo: ArrayList<MealSetSelection>?,
        quantity: Double
    ) {
        // Activity entities with price type 1 or 2 are used as they are, skipping member price and
        // tax; anything else goes through conversion.
        val activityProduct: PosActivityProductEntity = if ( 1 ==   product.priceType && product is PosActivityProductEntity) {
            product
        } else if (2 == product.priceType && product is PosActivityProductEntity) {
            product
        } else {
            toActivityProduct(product)
        }
        // A quantity of 1.0 or less leaves the entity's existing sales volume untouched.
        if (quantity > 1.0) {
            activityProduct.salesVolumes = quantity
            activityProduct.calculationValueAmount()
        }
        if (attributes != null) {
            activityProduct.productAttributeRuleEntities = attributes
            activityProduct.calculationValueAmount()
        }
        if (mealSetInfo != null) {
            bindMealSetItems(activityProduct, mealSetInfo)
        }
        // Reassigns the same list after adding so observers are notified.
        orderItems.value = orderItems.value!!.apply {
            add(activityProduct)
        }
    }

    /**
     * Answers at once from the current state; status codes 1 and 2 come with a background reload,
     * so the returned answer reflects the state before that reload finishes.
     */
    fun checkStoreStatus(): ApiStatus {
        if (BaseUtils.isStoreCheckSkipped())
            return ApiStatus(true, 0, "")
        if (storeOpen == null) {
            loadScanOrderPayment()
            return ApiStatus(false, 1, "")
        } else if (storeOpen == false) {
            loadScanOrderPayment()
            val msg = RootApplication.getAppContext()!!.getString(R.string.store_closed)
            return ApiStatus(false, 2, msg)
        } else {
            return orderPresenter.checkBusinessStatus()
        }
    }

    /**
     * 检查是否有网络连接
     *
     * @return 有网络返回true
     */
    fun checkNetwork(): Boolean {
        // Shows a no-network toast before returning false, so callers only need to stop.
        return if (NumericUtils.isNetworkAvailable(RootApplication.getAppContext())) {
            true
        } else {
            ToastUtils.showResId(R.string.pos_report_export_mail_no_network)
            false
        }
    }

    fun refreshOrderAmount() {
        viewModelScope.launch {
            // Reads the cart list when the coroutine runs; the new totals replace orderAmount
            // whole.
            val amount = orderPresenter.calculateTotals(orderItems.value!!)
            orderAmount.value = amount
        }
    }


    fun loadScanOrderPayment() {
        loading.value = true
        viewModelScope.launch {
            val result = orderPresenter.checkShopBusinessSetting()
            loading.value = false
            // Success or any unlisted failure code counts as open, code 1 as closed, codes 2 and 3
            // as unknown.
            val b: Boolean? = if (result.isSuccess) {
                true
            } else if (result.code == 1) {
                false
            } else if (result.code == 2 || result.code == 3) {
                null
            } else {
                true
            }
            // Store state is stored before the result is published, so observers of
            // scanPaymentResult already see the new isStoreOpen.
            setStoreOpen(b)
            scanPaymentResult.value = result
        }
    }

    fun loadAll() {
        // The three loads run independently and may finish in any order, so products can arrive
        // before shopInfo.
        loadQsrOptionalPrice()
        loadProductTypeData()
        loadScanOrderPayment()
    }
    /**
     * 加载商品数据
     */
    fun loadProductData() {
        // Without network it returns before touching the loading flag.
        if (!checkNetwork()) return

        loading.value = true

        viewModelScope.launch {
            // Requires a selected category, as loadProductTypeData sets before calling here.
            val productTypeEntity = selectedProductType.value!!
            val result = orderPresenter.loadProductListByTypeId(productTypeEntity.ID,productTypeEntity.productIds,productTypeEntity.fieldType,pageNumber.value!!,pageSize.value!!)
            loading.value = false
            if (result.status.isSuccess) {
                products.value = result.data!!
            } else {
                //failure
                val message: String = if (StringUtils.isBlank(result.status.message)) {
                    RootApplication.getAppContext()!!.getString(R.string.load_product_type_error)
                } else {
                    result.status.message
                }
                ToastUtils.showTextDefault(message)
            }
        }
    }

    fun searchProducts(keywordInThread: String) {
        if (!checkNetwork()) return
        // Searching never sets the loading flag, and its failure toast reuses the category error
        // string.
        viewModelScope.launch {
            val result = orderPresenter.loadProductsByKeyword(keywordInThread)
            if (result.status.isSuccess) {
                searchResults.value = result.data
            } else {
                //failure
                val message: String = if (StringUtils.isBlank(result.status.message)) {
                    RootApplication.getAppContext()!!.getString(R.string.load_product_type_error)
                } else {
                    result.status.message
                }
                ToastUtils.showTextDefault(message)
            }
        }
    }

    fun loadProductTypeData() {
        if (!checkNetwork()) return
        loading.value = true
        viewModelScope.launch {
            val result = orderPresenter.loadProductTypeList()
            loading.value = false
            if (result.status.isSuccess) {
                val data = result.data!!
                // The first category is selected and its products requested before the list is
                // published; an empty list leaves selection and products unchanged.
                if (data.isNotEmpty()) {
                    selectedProductType.value = data[0]
                    loadProductData()
                }
                productTypes.value = data
            } else {
                //failure
                val message: String = if (StringUtils.isBlank(result.status.message)) {
                    RootApplication.getAppContext()!!.getString(R.string.load_product_type_error)
                } else {
                    result.status.message
                }
                ToastUtils.showTextDefault(message)
            }
        }
    }

}
