/*
 * Drives an order-confirmation screen: it totals the cart, submits the order, takes payment by
 * barcode, QR code or card terminal, and prints the settlement receipt. Screen state lives in
 * MutableLiveData fields that the UI observes and also writes, such as productList, payInfo,
 * payAmount and timestamp. loadOrderAmount builds the Order and its amounts. submitOrder creates
 * the order and builds a SettleOrderDetail, and for pay types other than 0 that detail waits in
 * settleDetail until updateOrderPayState confirms payment and prints it. Each payment channel
 * sends a request, then polls its result through its own TimerUtil and reports progress as integer
 * codes in payTerminalState, after parseResultCode and parseTradeStatus have reduced the server
 * replies.
 */
package com.ixsalia.order.main.confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsalia.calculation.SaleOrderUtils
import com.ixsalia.calculation.entity.PosActivityProductEntity
import com.ixsalia.calculation.logic.Order
import com.ixsalia.common.CommonUrl
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.util.JsonUtil
import com.ixsalia.common.util.NumericUtils
import com.ixsalia.common.util.TimerUtil
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.db.util.OrderParam
import com.ixsalia.order.R
import com.ixsalia.order.entity.OrderInfoEntity
import com.ixsalia.order.entity.PosSettlementTaxEntity
import com.ixsalia.order.entity.SubmitErrorProductEntity
import com.ixsalia.order.entity.TaxInSettementEntity
import com.ixsalia.pay.allinpay.AllinPayCallback
import com.ixsalia.pay.allinpay.AllinPayUtil
import com.ixsalia.print.PrintJobFactory
import com.ixsalia.print.model.PrintJob
import com.ixsalia.print.model.PrintManager
import com.ixsalia.print.orders.SettleOrderDetail
import config.PosConfig
import event.EventCenter
import kotlinx.coroutines.launch
import result.Result2
import org.json.JSONArray
import org.json.JSONObject
import payment.PaymentMethod2
import app.config.ShopSettings
import app.util.NumberFormatter
import app.util.StringUtils
import app.util.ToastUtils
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit

/**
 * 菜品订单确认，支付，点餐
 */
class ConfirmViewModel(
    private val orderPresenter: PaymentCoroutineApi,
) : ViewModel() {
    /**
     * Set together with terminalNo by requestLocalPayByTerminal. requestAllinPayQuery returns
     * without doing anything until both are non-null.
     */
    private var merchantNo: String? = null

    /**
     * Receipt built by submitOrder for pay types other than 0. updateOrderPayState fills in the
     * server's day sequence, bill number and create time and then prints it. The one-shot query
     * methods print it flagged isCheckFail when their query call fails. It stays null for pay type
     * 0, whose receipt is printed at submit time.
     */
    var settleDetail: SettleOrderDetail? = null

    private var terminalNo: String? = null

    // 测试模拟数据
    private var mockResponse: Boolean = false

    private val logTag = "ConfirmViewModel"

    // 定时器相关
    private val timeoutMillis = 5000L
    /**
     * True only while submitOrder awaits createOrder. It goes back to false before the response is
     * examined.
     */
    val loading = MutableLiveData(false)
    /**
     * Cart lines, read with !! by loadOrderAmount, submitOrder and refreshPackagingFee, so it must
     * stay non-null. A meal-set line carries its children inside mealSetChildProductEntities, and
     * their quantities count per one set.
     */
    val productList = MutableLiveData<ArrayList<PosActivityProductEntity>>(ArrayList())
    /**
     * Cleared at the start of every submitOrder. After a -2 submit failure it is replaced with the
     * id/status pairs parsed from the response.
     */
    val submitErrorList = MutableLiveData<ArrayList<SubmitErrorProductEntity>>(ArrayList())
    /**
     * FIRST_TYPE by default. It selects the code that isPayTypeMatched looks for, decides whether
     * submitOrder sends packagingFee as the service charge, and feeds shouldWriteTableNumber.
     */
    val orderType = MutableLiveData(OrderParam.FIRST_TYPE)
    /**
     * Set last in loadOrderAmount. submitOrder reads it with !!, so amounts must be loaded before
     * an order is submitted.
     */
    val order = MutableLiveData<Order?>(null)

    /**
     * 服务费：本单的订单类型收服务费，且费率不为 0
     */
    val isServiceChargeEnabled: Boolean
        get() = isPayTypeMatched() && ShopSettings.serviceChargeAmountPercent > 0

    /**
     * Rounded order total from updateOrderAmount. It is 0.0 whenever isOnlinePayAvailable is
     * false.
     */
    val orderAmount = MutableLiveData(0.0)
    /**
     * Amount sent with every payment request and one-shot query after
     * NumberFormatter.formatDefault. A null value is sent as 0.0.
     */
    val payAmount = MutableLiveData(0.0)
    val packagingFee = MutableLiveData(0.0)
    /**
     * Code scanned from the customer. requestOnlinePayByBarcode reads it with !! and sends it to
     * the presenter.
     */
    val scannedCode = MutableLiveData("")
    /**
     * Holds the JSON built by updatePayResult after a pay type 12 payment.
     * requestOnlinePayByBarcode resets it to null, and updateOrderPayState passes it to the
     * presenter as it stands.
     */
    val outTradeNo = MutableLiveData<String?>("")
    val payInProgress = MutableLiveData<Boolean>()
    val payStep = MutableLiveData(0)
    /**
     * Refreshed at each submit. Every payment request and one-shot query builds its merchant order
     * number from this value with SaleOrderUtils.buildSaleNo.
     */
    val timestamp = MutableLiveData(System.currentTimeMillis())
    val orderRemark = MutableLiveData("")
    val customerTableNumber = MutableLiveData("")
    /**
     * Three states: null while a submit is running, then true or false once the server has
     * answered.
     */
    val submitDone = MutableLiveData<Boolean?>(null)
    /**
     * Null while updateOrderPayState is running, then true or false with the server's answer.
     */
    val settleInProgress = MutableLiveData<Boolean?>(null)
    /**
     * Payment progress codes as set in this class: 0 reset before a barcode payment, 1 still
     * paying, 2 failed, 3 rejected with result code 40004, 4 paid, 5 a poll timer reached
     * onFinish, 6 a one-shot query reported failure.
     */
    val payTerminalState = MutableLiveData(0)
    val submitError = MutableLiveData<Boolean?>(null)
    /**
     * Null while a download is pending or before the network check, then true or false with the
     * download result.
     */
    val dbDownloadResult = MutableLiveData<Boolean?>(null)
    /**
     * Names of cart products the server marked with a status other than 2 after a -2 submit
     * failure, joined with "、".
     */
    val errorProductNames = MutableLiveData<String?>(null)
    /**
     * Names of cart products the server marked with status 2 after a -2 submit failure, joined the
     * same way.
     */
    val failedProductNames = MutableLiveData<String?>(null)
    val payMessage = MutableLiveData<String?>(null)
    /**
     * Set from the data field of a successful QR request, just before QR polling starts.
     */
    val qrCodeUrl = MutableLiveData("")
    /**
     * Terminal success text with the current time appended.
     */
    val terminalMessage = MutableLiveData("")

    /**
     * Starts from ShopSettings.isKioskOrderingMode. submitOrder sends it as the order's pay type,
     * and shouldWriteTableNumber compares it with 0.
     */
    val payTypeId = MutableLiveData(ShopSettings.isKioskOrderingMode)

    /**
     * Day sequence parsed from the server, set after submit and set again after
     * updateOrderPayState succeeds.
     */
    val daySeqValue = MutableLiveData("")
    /**
     * submitOrder stores the order id parsed from the create response here, and
     * updateOrderPayState sends it back to the server as the first argument.
     */
    val orderCreateTime = MutableLiveData(0L)
    /**
     * Selected payment method. Many methods read it with !!. A getPayTypeId() of 0 is the case
     * where the receipt prints at submit time and stopAllTimers does nothing.
     */
    val payInfo = MutableLiveData<PaymentMethod2?>(null)
    private val payInfoList = MutableLiveData(ArrayList<PaymentMethod2>())

    /**
     * Both config flags are read once when the view model is created, so later config changes are
     * not seen by isOnlinePayAvailable.
     */
    private val isOnlinePayEnabled: Boolean = PosConfig.getInstance().isOnlinePayEnabled()
    private val isPrintEnabled: Boolean = PosConfig.getInstance().isPrintEnabled()
    /**
     * Each channel gets its own lazily created timer, so cancelling one channel's polling leaves
     * the others running.
     */
    private val barcodeTimer by lazy { TimerUtil() }
    private val qrcodeTimer by lazy { TimerUtil() }
    private val terminalTimer by lazy { TimerUtil() }

    /**
     * 支付方式为 12 时，从返回数据中记录交易流水号和支付单号
     * @param statusCode 支付方式
     * @param data 支付返回的数据
     */
    private fun updatePayResult(statusCode: Int, data: String) {
        if (statusCode == 12) {
            // Any other status code leaves outTradeNo unchanged.
            outTradeNo.value = try {
                val jsonObject = JSONObject().apply {
                    // Without both keys the result is the empty JSON object "{}". A parse failure
                    // yields an empty string instead.
                    if (data.contains("transaction_id") && data.contains("payment_id")) {
                        // Both ids are read from the nested extra object, not from the top level
                        // of the reply.
                        val extra = JSONObject(data).getJSONObject("extra")
                        put("out_transaction_id", extra.getString("transaction_id").toString())
                        put("payment_id", extra.getString("payment_id").toString())
                    }
                }
                jsonObject.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    private fun fetchInvoiceUrl(orderNo: String): String {
        // Returns an empty string unless e-invoicing is allowed. Otherwise it packs the user
        // login, shop id, version "1", order number and brand into a JSON object and hands that to
        // NumericUtils.buildUrl with CommonUrl.offlineRedirect.
        return if (ShopSettings.isShopAllowedEinvoice) {
            val userPhone = ShopSettings.userPhone
            val userPassword = ShopSettings.userPassword
            val shopID = ShopSettings.shopId.toString()
            val jsonObject2 = JSONObject()
            // A failing put is only logged; buildUrl still receives whatever fields were added
            // before it.
            try {
                jsonObject2.put("username", userPhone)
                jsonObject2.put("password", userPassword)
                jsonObject2.put("shop_id", shopID)
                jsonObject2.put("version", "1")
                jsonObject2.put("order_no", orderNo)
                // The brand is BaseUtils.getBrand() with every "fastfood" removed,
                // case-sensitively because ignoreCase is false.
                jsonObject2.put(
                    "brand",
                    BaseUtils.getBrand().replace("fastfood", "", false)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            NumericUtils.buildUrl(CommonUrl.offlineRedirect, jsonObject2)
        } else {
            ""
        }
    }

    /**
     * 开启条码轮询定时器
     * @param outTradeNo 商户订单号
     * @param amount 金额
     * @param payTypeId  支付类型的id
     */
    private fun startBarcodeTimer(outTradeNo: String, amount: String, payTypeId: Int) {
        // Cancelling first keeps a single countdown per channel, so restarting a payment cannot
        // leave an older poll querying in parallel.
        barcodeTimer.cancel()
        barcodeTimer.startCountdown(
            0L,
            timeoutMillis,
            TimeUnit.MILLISECONDS,
            object : TimerUtil.TimerCallback {
                // Reached only if no query result cancelled the timer first. State 5 tells the UI
                // that polling ended without a final answer.
                override fun onFinish() {
                    payTerminalState.value = 5
                }

                // Each tick launches one asynchronous query. A paid or failed reply cancels this
                // timer from inside queryBarcodePayResult.
                override fun onTick(millisUntilFinished: Long) {
                    queryBarcodePayResult(outTradeNo, amount, payTypeId)
                }
            },
            60000L,
            System.currentTimeMillis(),
            true
        )
    }

    /**
     * 开始二维码支付的定时查询
     * @param totalAmount 金额
     * @param orderNo 商户订单号
     * @param payType 支付类型的id
     */
    private fun startQrcodeTimer(totalAmount: String, orderNo: String, payType: Int) {
        // Same pattern as the barcode timer: the old countdown is cancelled before a new one
        // starts.
        qrcodeTimer.cancel()
        qrcodeTimer.startCountdown(
            0L,
            timeoutMillis,
            TimeUnit.MILLISECONDS,
            object : TimerUtil.TimerCallback {
                // State 5 means QR polling ran out before any reply cancelled it.
                override fun onFinish() {
                    payTerminalState.value = 5
                }

                // A paid or failed reply in queryQrcodePayResult cancels qrcodeTimer and so ends
                // these ticks.
                override fun onTick(millisUntilFinished: Long) {
                    queryQrcodePayResult(totalAmount, orderNo, payType)
                }
            },
            60000L,
            System.currentTimeMillis(),
            true
        )
    }

    /**
     * 开始支付终端的定时查询
     * @param totalAmount  总的订单金额
     * @param orderNo  商户订单号
     * @param payType  支付类型的id
     */
    private fun startTerminalTimer(totalAmount: String, orderNo: String, payType: Int) {
        // The terminal channel also restarts from a cancelled timer so only one countdown queries
        // per payment.
        terminalTimer.cancel()
        terminalTimer.startCountdown(
            0L,
            timeoutMillis,
            TimeUnit.MILLISECONDS,
            object : TimerUtil.TimerCallback {
                // State 5 means terminal polling ran out without a final result.
                override fun onFinish() {
                    payTerminalState.value = 5
                }

                override fun onTick(millisUntilFinished: Long) {
                    // queryTerminalPayResult cancels terminalTimer on a paid or failed reply.
                    queryTerminalPayResult(totalAmount, orderNo, payType)
                }
            },
            60000L,
            System.currentTimeMillis(),
            true
        )
    }

    /**
     *
     *生成订单详情
     */
    private fun buildSettleOrderDetail(
        orderInfoEntity: OrderInfoEntity,
        productList: ArrayList<PosActivityProductEntity>,
        order: Order,
        daySeq: String,
        customerTableNumber: String,
        orderType: Int,
        orderRemark: String,
        isHasServiceCharge: Boolean,
        payMethodId: Int,
        billNumber: String,
        orderCreateTime: Long,
    ): SettleOrderDetail {
        // First pass: every line's taxes are folded into one PosSettlementTaxEntity. Meal-set
        // children are stored per one set, so their quantity is scaled by the parent's
        // salesVolumes. For example, a set ordered twice with one drink child is taxed as two
        // drinks.
        val settlementEntity = PosSettlementTaxEntity()
        for (productEntity in productList) {
            addTaxesToSettlement(
                productEntity, settlementEntity, isHasServiceCharge, 1.0
            )
            if (productEntity.isMealSet) {
                val mealSetChildProductEntities = productEntity.mealSetChildProductEntities
                for (mealSetChildProductEntity in mealSetChildProductEntities) {
                    for (tempProductEntity in mealSetChildProductEntity.productEntities) {
                        addTaxesToSettlement(
                            tempProductEntity,
                            settlementEntity,
                            isHasServiceCharge,
                            productEntity.salesVolumes.toDouble()
                        )
                    }
                }
            }
        }
        val settleOrderDetail = SettleOrderDetail()
        // The receipt time comes from the order's dayStartTimestamp. The separate orderCreateTime
        // field carries the server's creation time.
        val currentTime = Date(orderInfoEntity.dayStartTimestamp)
        val dataList = ArrayList<HashMap<String?, Any?>>()

        // Second pass mirrors the first, so the printed rows line up with the taxed lines.
        // Children get the same multiplier and are flagged isMealSetChild.
        for (productEntity in productList) {
            dataList.add(buildPrintItem(productEntity, 1.0))
            if (productEntity.isMealSet) {
                val mealSetChildProductEntities = productEntity.mealSetChildProductEntities
                for (mealSetChildProductEntity in mealSetChildProductEntities) {
                    for (tempProductEntity in mealSetChildProductEntity.productEntities) {
                        dataList.add(
                            buildPrintItem(
                                tempProductEntity,
                                productEntity.salesVolumes.toDouble(),
                                true
                            )
                        )
                    }
                }
            }
        }

        // These header fields hold submit-time values. updateOrderPayState may later overwrite
        // daySeq, billNumber, orderCreateTime and payType before printing.
        settleOrderDetail.deliveryType = orderType
        settleOrderDetail.orderRemark = orderRemark
        settleOrderDetail.billNumber = billNumber
        settleOrderDetail.terminalName = ShopSettings.terminalInfo
        settleOrderDetail.daySeq = daySeq
        settleOrderDetail.customerTableNumber = customerTableNumber
        settleOrderDetail.orderNo = orderInfoEntity.outTradeNo
        // Empty unless the shop allows e-invoicing; see fetchInvoiceUrl.
        settleOrderDetail.invoiceUrl = fetchInvoiceUrl(orderInfoEntity.outTradeNo)
        settleOrderDetail.rounding = orderInfoEntity.rounding
        settleOrderDetail.isReturn = false
        settleOrderDetail.time = currentTime
        settleOrderDetail.orderCreateTime = orderCreateTime
        settleOrderDetail.tableNumber = ""
        // The service charge appears on the receipt only when it applies to this order. Otherwise
        // it is 0.0, even if the server returned an amount.
        settleOrderDetail.serviceCharge =
            if (isHasServiceCharge) orderInfoEntity.serviceAmount else 0.0
        settleOrderDetail.discount = 100.0
        settleOrderDetail.payType = orderInfoEntity.payType
        settleOrderDetail.payTypeId = payMethodId
        // The receipt shows the server's totalAmount, not the locally computed orderAmount.
        settleOrderDetail.actualReceive = orderInfoEntity.totalAmount
        settleOrderDetail.items.addAll(dataList)
        // totalGst adds up each tax's amount after rounding it on its own with
        // NumberFormatter.roundTo, so it can differ from the rounded raw total. Each tax also
        // becomes one JSON object in appliedTaxesArray.
        val taxOfSettement = settlementEntity.getTaxOfSettement()
        if (taxOfSettement != null) {
            var value = 0.0
            val taxList = taxOfSettement
            for (e in taxList) {
                val tax: TaxInSettementEntity = e.value
                value += NumberFormatter.roundTo(tax.getAmountOfTax())
                val jsonObject = JSONObject()
                jsonObject.put("taxID", tax.getTaxID())
                jsonObject.put("taxName", tax.getTaxName())
                jsonObject.put("taxValue", tax.getTaxValue())
                jsonObject.put("amountOfTax", tax.getAmountOfTax())
                jsonObject.put("amountOfProductList", tax.getAmountOfProductList())
                jsonObject.put("spareField1", tax.getSpareField1())
                jsonObject.put("taxType", tax.getTaxType())
                jsonObject.put("taxModeType", tax.getTaxModeType())
                jsonObject.put("taxFixedAmount", tax.getTaxFixedAmount())
                settleOrderDetail.appliedTaxesArray.put(jsonObject)
            }
            settleOrderDetail.totalGst = value
        } else {
            // Without tax data the GST is zero and appliedTaxesArray gets no entries.
            settleOrderDetail.totalGst = 0.0
        }

        return settleOrderDetail
    }

    /**
     * Wraps buildSettleOrderDetail so that a failure while building the receipt is only logged and
     * an empty SettleOrderDetail comes back. submitOrder then still reports success and prints or
     * stores that empty detail.
     */
    private fun buildSettleOrderDetailSafely(
        orderInfoEntity: OrderInfoEntity,
        dataList: ArrayList<PosActivityProductEntity>,
        order: Order,
        daySeq: String,
        customerTableNumber: String,
        orderType: Int,
        orderRemark: String,
        isHasServiceCharge: Boolean,
        payMethodId: Int,
        billNumber: String,
        orderCreateTime: Long,
    ): SettleOrderDetail {
        return try {
            buildSettleOrderDetail(
                orderInfoEntity, dataList, order, daySeq, customerTableNumber,
                orderType, orderRemark, isHasServiceCharge, payMethodId, billNumber,
                orderCreateTime
            )
        } catch (e: Exception) {
            e.printStackTrace()
            SettleOrderDetail()
        }
    }

    /**
     * 获取每个商品参加活动后的价格
     * @param productEntity 商品的详情
     * @param priceCut 折扣
     * @return
     */
    private fun calcDiscountedPrice(
        productEntity: PosActivityProductEntity,
        priceCut: Double
    ): Double {
        // The result is the line's tax-removed unit price, with attributes but before product
        // promotion, scaled by priceCut as a percentage. The only caller passes 100.0, which makes
        // the factor 1. A negative salesVolumes gives 0.0, and a negative-price line returns the
        // value negated, so a tax-removed price of 5.0 becomes -5.0.
        val negPrice = productEntity.isPriceTypeNegPrice
        val quantity = productEntity.salesVolumes

        var value = 0.0
        if (quantity >= 0) {
            value = productEntity.getValueRemoveTax(
                productEntity.getSalesPriceContainAttributeNotContainProductPromotion()
            ) / 100.0 * priceCut
        }

        return if (negPrice) {
            -value
        } else {
            value
        }
    }

    /**
     * 解析交易状态码
     * @param tradeStatusJsonString 支付的返回值
     * @return
     */
    private fun parseTradeStatus(tradeStatusJsonString: String): String {
        var tradeStatus = tradeStatusJsonString
        // Only strings that mention trade_status are parsed. Plain data such as "1" comes back
        // unchanged. A JSON string that fails to parse, or has no trade_status key, also falls
        // back to the raw input. For example, {"trade_status":"0"} gives "0".
        if (tradeStatusJsonString.contains("trade_status")) {
            try {
                val resp = JSONObject(tradeStatusJsonString)
                tradeStatus = resp.getString("trade_status")
            } catch (e: Exception) {
            }
        }
        return tradeStatus
    }

    /**
     * 是否可以在线支付或打印
     * @return
     */
    private fun isOnlinePayAvailable(): Boolean {
        // With printing enabled this is true only when the selected method's pay type id is 0.
        // Otherwise it mirrors the online-pay config flag. updateOrderAmount shows 0.0 when it is
        // false.
        return if (isPrintEnabled) {
            payInfo.value != null && payInfo.value!!.getPayTypeId() == 0
        } else {
            this.isOnlinePayEnabled
        }
    }

    /**
     * 创建打印项目
     *
     */
    private fun buildPrintItem(
        product: PosActivityProductEntity,
        quantity: Double,
        isMealSetChild: Boolean = false
    ): HashMap<String?, Any?> {
        // Attribute names are appended in square brackets to both the first and second product
        // names, so a product with one attribute prints as name[attr]. sSpareField5 keeps the
        // plain second name.
        var productName = product.name
        var secondProductName = product.name2
        val attributes = product.getProductAttributeRuleEntities()
        if (attributes.size != 0) {
            productName += "[" + ProductAttributeRuleEntity.getNames(
                null, attributes
            ) + "]"
            secondProductName += "[" + ProductAttributeRuleEntity.getSecondNames(
                null,
                attributes
            ) + "]"

        }
        val map = HashMap<String?, Any?>()
        map.put("sProductName", productName)
        map.put("sSecondProductName", secondProductName)
        map.put("sSpareField5", product.name2)
        // The quantity is salesVolumes times the meal-set multiplier, written as a Double string.
        // One child in a set ordered 3 times prints "3.0".
        map.put("nProductQty", (product.salesVolumes * quantity).toString() + "")
        map.put("fPrice", product.getSalesPriceContainAttribute().toString() + "")
        map.put("fAmount", product.getAmount().toString() + "")
        map.put("fOriginalPrice", product.getSalesPriceContainAttribute().toString() + "")
        map.put("nProductType", product.typeID.toString() + "")
        map.put("fMemberPrice", product.getMemberPrice())
        map.put("fDbOrigPrice", product.getPrice())
        map.put("taxList", product.getTaxList())
        map.put("noDiscount", product.isNotDiscount)
        map.put("nFoodCategory", product.category)
        map.put("isProductPack", product.isPack)
        map.put("isMealSetChild", isMealSetChild)
        return map
    }

    /**
     * 打印出小票
     * @param detail 订单的详细
     */
    private fun printSettleReceipt(detail: SettleOrderDetail) {
        try {
            // Jobs come from the "settle_receipt" template, are registered with the EventCenter
            // and then sent to PrintManager. Any exception is only logged, so a printing problem
            // does not stop the order or payment flow that called this.
            val eventCenter = EventCenter.getInstance()
            val printJobs = ArrayList<PrintJob>()
            val receiptJobs: List<PrintJob> =
                PrintJobFactory.INSTANCE.createJobs(detail, "settle_receipt")
            eventCenter.addJobs(receiptJobs)
            printJobs.addAll(receiptJobs)
            PrintManager.INSTANCE.print(printJobs)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    /**
     * 将每个商品的税费加入到 settlementEntity中
     * @param product
     * @param settlementEntity
     * @param isHasServiceCharge
     * @param multiplier
     */
    private fun addTaxesToSettlement(
        product: PosActivityProductEntity,
        settlementEntity: PosSettlementTaxEntity,
        isHasServiceCharge: Boolean,
        multiplier: Double
    ) {
        // sales is the line's tax-removed amount: the unit price from calcDiscountedPrice times
        // salesVolumes times the multiplier. For example, 5.0 × 2 × 1.0 = 10.0.
        var sales = calcDiscountedPrice(product, 100.0)
        val quantity = product.salesVolumes * multiplier
        sales *= quantity

        val attrs = product.getAttributeRuleNames()
        val namesTax = StringBuilder(product.nameOfListShow)
        if (attrs.length > 0) {
            namesTax.append("[")
            namesTax.append(attrs)
            namesTax.append("]")
        }
        val taxes = product.getTaxList()
        if (taxes != null && taxes.size > 0) {
            for (tax in taxes) {
                // The tax-free base is filled only for taxes with nType 0. It is getAmountOfNoTax
                // × fValue, and the /100*100.0/100 step nets to dividing by 100, so 20.0 with
                // fValue 10 gives 2.0. Other tax types report 0.0.
                var amountOfTaxFree = 0.0
                var perAmountOfTaxService: Double
                if (tax.getnType() == 0) {
                    amountOfTaxFree = product.getAmountOfNoTax() * tax.getfValue()
                    amountOfTaxFree = amountOfTaxFree / 100 * 100.0 / 100
                }
                // A percentage tax takes fValue percent of sales, so 10 on 10.0 gives 1.0. A fixed
                // tax charges getTaxFixedAmount once per unit of the scaled quantity.
                if (tax.isProportionOfSalesPriceTaxModeType) {
                    perAmountOfTaxService = tax.getfValue() * sales / 100
                } else {
                    perAmountOfTaxService = tax.getTaxFixedAmount() * quantity
                }

                // 将商品的税费归档到对应的税项中
                settlementEntity.addTaxToEntity(
                    tax.getId(),
                    tax.getsName(),
                    tax.getfValue(),
                    perAmountOfTaxService,
                    sales,
                    amountOfTaxFree,
                    tax.getnType(),
                    tax.getTaxModeType(),
                    tax.getTaxFixedAmount()
                )
                // The label is built as name[attrs] followed by each tax name. A * follows each
                // nType 1 tax and a / separates the names; the final / is then replaced by ")".
                namesTax.append(tax.getsName())
                if (tax.getnType() == 1) {
                    namesTax.append("*")
                }
                namesTax.append("/")

            }
            namesTax.deleteCharAt(namesTax.length - 1)
            namesTax.append(")")
            // 服务费的税
            val serverCharges = product.getServiceChargeTaxList()

            // Service-charge taxes are skipped for meal-set children and when the service charge
            // does not apply. This block sits inside the non-empty tax check, so a product without
            // regular taxes adds no service-charge tax either.
            if (!product.isProductOfMealSet && isHasServiceCharge && serverCharges.size > 0) {
                for (tax in serverCharges) {
                    val hasServiceCharge =
                        tax.isHasServerChargeTax("" + tax.getId())
                    var perAmountOfTaxService = 0.0
                    // A tax that isHasServerChargeTax does not match still gets an entry, with an
                    // amount of 0.0.
                    if (hasServiceCharge) {
                        if (tax.isProportionOfSalesPriceTaxModeType) {
                            // Percentage case: rate × sales / 100 gives the service charge, and ×
                            // fValue / 100 gives its tax. For example, rate 10, sales 50.0 and
                            // fValue 8 give 5.0 × 8 / 100 = 0.4.
                            perAmountOfTaxService =
                                PosConfig.getInstance()
                                    .getServiceChargeRate() * sales / 100 * tax.getfValue()
                            perAmountOfTaxService = perAmountOfTaxService / 100
                        } else {
                            perAmountOfTaxService = tax.getTaxFixedAmount() * quantity
                        }
                    }
                    //add product serviceCharge tax
                    settlementEntity.addTaxToEntity(
                        tax.getId(),
                        tax.getsName(),
                        tax.getfValue(),
                        perAmountOfTaxService,
                        product.getAmountServiceCharge() * product.getDiscount().toDouble() / 100,
                        perAmountOfTaxService,
                        tax.getnType(),
                        tax.getTaxModeType(),
                        tax.getTaxFixedAmount()
                    )
                }
            }
        }
    }

    /**
     * 重置餐盒费
     */
    private fun refreshPackagingFee() {
        // Mode 0 charges the configured flat fee once per order. Any other mode adds up each
        // line's fee × salesVolumes, for example 0.5 × 2 + 1.0 × 1 = 2.0.
        val packaging = if (PosConfig.getInstance().getPackagingFeeMode() == 0) {
            PosConfig.getInstance().getPackagingFee()
        } else {
            productList.value!!.fold(0.0) { acc, product ->
                acc + (product.getPackagingFee() * product.salesVolumes)

            }
        }
        packagingFee.value = packaging
    }

    private fun checkNetworkUnavailable(): Boolean {
        // Returns true after showing the check-network toast when there is no connection. Callers
        // then return before launching any request.
        if (!NumericUtils.isNetworkAvailable(RootApplication.getAppContext())) {
            ToastUtils.showResId(R.string.please_check_network)
            return true
        }
        return false
    }

    /**
     * 解析接口返回的结果码
     * @param result  接口返回的数据
     * @return
     */
    fun parseResultCode(result: String): Int {
        // Reduces a raw reply to a code. Blank or "-1" gives 4. A map whose result reads "true"
        // gives 10000. Otherwise msg_no "-6" gives 90003 and anything else gives 40004. A map
        // without a result key gives 4. For example, {"result":true,...} gives 10000.
        return if (StringUtils.isBlank(result) || "-1" == result) {
            4
        } else {
            // If JsonUtil.toMap returns null for a non-blank reply, the !! throws inside the
            // calling coroutine.
            val response = JsonUtil.toMap(result)!!
            if (response.containsKey("result")) {
                if (response.get("result").toString() == "true") {
                    10000
                } else if (response.get("msg_no").toString() == "-6") {
                    90003
                } else {
                    40004
                }
            } else {
                4
            }
        }
    }

    fun requestAllinPayQuery() {
        // Needs merchantNo and terminalNo from requestLocalPayByTerminal, and returns silently
        // until both are set.
        val terminalNo = terminalNo ?: return
        val merchantNo = merchantNo ?: return
        AllinPayUtil.queryLocalPay(
            merchantNo,
            terminalNo,
            payInfo.value!!.getTerminalPayTypeId(),
            object : AllinPayCallback {
                // Only the start callback acts, showing a non-blank status message. The success
                // and failure callbacks leave all state untouched.
                override fun onStart(response: Result2<String>) {
                    if (!StringUtils.isBlank(response.status.message)) {
                        payMessage.value = response.status.message
                    }
                }

                override fun onSuccess(response: Result2<String>, str: String) {
                }

                override fun onFailure(response: Result2<String>) {
                }
            }
        )
    }

    fun submitOrder() {
        if (checkNetworkUnavailable()) {
            return
        }

        // Cleared before the launch so the UI drops error rows left from an earlier attempt.
        submitErrorList.value = ArrayList()
        viewModelScope.launch {
            // All inputs are read up front. productList, order, orderType, packagingFee,
            // orderAmount and payInfo must be non-null, or the coroutine throws.
            val products = productList.value!!
            val order = order.value!!
            loading.value = true
            submitDone.value = null
            // This fresh timestamp is the value that all later payment and query calls use to
            // build their merchant order number.
            timestamp.value = System.currentTimeMillis()
            val orderType = orderType.value!!
            val remark = orderRemark.value ?: ""
            val tableNumber = customerTableNumber.value ?: ""
            val payTypeId = payTypeId.value ?: 0
            // For SECOND_TYPE orders the packaging fee travels in the serviceCharge argument.
            // Every other order type sends 0.0.
            val serviceCharge =
                if (this@ConfirmViewModel.orderType.value == OrderParam.SECOND_TYPE) {
                    packagingFee.value!!
                } else {
                    0.0
                }
            val orderAmount = orderAmount.value!!
            // The isMember argument carries whether the service charge applies to this order.
            val isMember = isServiceChargeEnabled
            val timestamp = timestamp.value!!
            val payMethod = payInfo.value!!
            // Pay type 0 sends just the method name. Other types send name===id, so a method named
            // X with id 3 sends X===3.
            val payDevice = if (payMethod.getPayTypeId() == 0) {
                payMethod.getPayTypeName()
            } else {
                val payCode = payMethod.getPayTypeId()
                payMethod.getPayTypeName() + "===" + payCode
            }
            val requestBody = orderPresenter.createOrder(
                products,
                order,
                orderType,
                remark,
                tableNumber,
                payTypeId,
                serviceCharge,
                orderAmount,
                isMember,
                timestamp,
                payDevice
            )
            loading.value = false
            val response = requestBody.status
            if (response.isSuccess) {
                // The success message is JSON. daySeq and id are required, billNumber defaults to
                // an empty string and createTime defaults to the current time.
                val resp = JSONObject(response.message)
                val daySeq = resp.getString("daySeq")
                val billNumber = resp.optString("billNumber", "")
                val orderCreateTime = resp.optLong("createTime", System.currentTimeMillis())
                // This order id, not the creation time, is what goes into the orderCreateTime
                // LiveData below.
                val id = StringUtils.parseLongSafe(resp.getString("id"))
                val isTableNumber = shouldWriteTableNumber()
                val orderInfoEntity = requestBody.data
                val tableNumber = customerTableNumber.value ?: ""
                val orderType = this@ConfirmViewModel.orderType.value!!
                val remark = orderRemark.value ?: ""
                val isHasServiceCharge = isServiceChargeEnabled
                val payCode = payInfo.value!!.getPayTypeId()
                val detail = buildSettleOrderDetailSafely(
                    orderInfoEntity,
                    products,
                    order,
                    daySeq,
                    tableNumber,
                    orderType,
                    remark,
                    isHasServiceCharge,
                    payCode,
                    billNumber,
                    orderCreateTime
                )
                detail.isNeedWriteTableNumber = isTableNumber
                // Pay type 0 prints the receipt now. Other types keep it in settleDetail until
                // updateOrderPayState confirms payment.
                if (payInfo.value!!.getPayTypeId() == 0) {
                    printSettleReceipt(detail)
                } else {
                    settleDetail = detail
                }
                daySeqValue.value = daySeq
                this@ConfirmViewModel.orderCreateTime.value = id
                submitDone.value = true
            } else {
                submitDone.value = false
                val status = response.code
                when (status) {
                    -2 -> {
                        try {
                            val failedToId = HashSet<Long>()
                            val errorToId = HashSet<Long>()
                            val jsonArray = JSONArray(response.message)
                            val errorList = ArrayList<SubmitErrorProductEntity>()
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                val id = StringUtils.parseLongSafe(jsonObject.getString("id"))
                                val status = StringUtils.parseIntSafe(jsonObject.getString("status"))
                                val type = StringUtils.parseIntSafe(jsonObject.getString("status"))
                                // Entries with status 2 are listed as failed and all others as
                                // errors. Both name lists follow cart order and are joined with
                                // "、", so two matching products A and B give "A、B".
                                if (type == 2) {
                                    failedToId.add(id)
                                } else {
                                    errorToId.add(id)
                                }
                                errorList.add(SubmitErrorProductEntity(id, status))
                            }
                            val errorNameBuilder = StringBuilder()
                            val failNameBuilder = StringBuilder()
                            for (product in products) {
                                if (errorToId.contains(product.getID())) {
                                    if (errorNameBuilder.isNotEmpty()) {
                                        errorNameBuilder.append("、")
                                    }
                                    errorNameBuilder.append(product.name)
                                }
                                if (failedToId.contains(product.getID())) {
                                    if (failNameBuilder.isNotEmpty()) {
                                        failNameBuilder.append("、")
                                    }
                                    failNameBuilder.append(product.name)
                                }
                            }
                            errorProductNames.value = errorNameBuilder.toString()
                            failedProductNames.value = failNameBuilder.toString()
                            submitErrorList.value = errorList
                            submitError.value = true
                        } catch (e: Exception) {
                            // A message that is not such an array falls back to a toast with the
                            // raw message, or with the generic submit-failed text when the message
                            // is blank.
                            val errorMsg = if (StringUtils.isBlank(response.message)) {
                                RootApplication.getAppContext()!!.getString(R.string.submit_order_fail)
                            } else {
                                response.message
                            }
                            ToastUtils.showTextDefault(errorMsg)
                        }
                    }
                    else -> {
                        // Every other failure code only shows a toast with the server message or
                        // the generic submit-failed text.
                        val errorMsg = if (StringUtils.isBlank(response.message)) {
                            RootApplication.getAppContext()!!.getString(R.string.submit_order_fail)
                        } else {
                            response.message
                        }
                        ToastUtils.showTextDefault(errorMsg)
                    }
                }
            }
        }
    }

    fun loadOrderAmount() {
        viewModelScope.launch {
            val totals = orderPresenter.calculateTotals(productList.value!!)
            // The presenter builds the Order from the current cart.
            val requestBody = orderPresenter.buildOrder(productList.value!!)
            // 依次取出各项订单金额
            requestBody.orderPrice.sumAmountContainTaxOfAddPrice
            requestBody.orderPrice.sumAmountOfNoTax
            requestBody.orderPrice.calculationActualDiscountPromotion()
            requestBody.orderPrice.amountServiceChargeDiscount
            requestBody.orderPrice.amountServiceChargeDiscount
            requestBody.orderPrice.amountServiceChargeTaxDiscount
            requestBody.orderPrice.sumAmountContainTaxOfAddPriceServerChargeOfPrice
            // 计算包装费和本单总额。
            updateOrderAmount(requestBody)
            // Amounts are updated before order is posted, so observers of order see matching
            // totals. orderAmount depends on payInfo already being chosen, because
            // isOnlinePayAvailable reads it.
            refreshPackagingFee()
            order.value = requestBody
        }
    }

    /**
     * 更新订单状态
     */
    fun updateOrderPayState() {
        if (checkNetworkUnavailable()) {
            return
        }

        viewModelScope.launch {
            // Null marks the call as running until the server answers.
            settleInProgress.value = null
            val orderCreateTime1 = orderCreateTime.value!!
            val payMethod2 = payInfo.value!!
            val payDevice = payMethod2.getPayTypeName() + "===" + payMethod2.getPayTypeId()
            val outTradeNo1 = outTradeNo.value
            // Sends the order id stored by submitOrder, the name===id device string, a fixed
            // "kiosk-dine-in" value and outTradeNo, which holds updatePayResult's JSON, null or an
            // empty string.
            val requestBody = orderPresenter.updateOrderPayState(orderCreateTime1, payDevice, "kiosk-dine-in", outTradeNo1)
            val response = requestBody.status
            if (response.isSuccess) {
                val resp = JSONObject(response.message)
                val daySeq = resp.getString("daySeq")
                daySeqValue.value = (daySeq)
                val billNumber = resp.optString("billNumber", "")
                val optLong = resp.optLong("createTime", System.currentTimeMillis())
                val writeTable = shouldWriteTableNumber()
                // Prints only when submitOrder stored a receipt, which happens for pay types other
                // than 0. The server's day sequence, bill number and createTime replace the
                // submit-time values first.
                settleDetail?.let {
                    it.payType = payInfo.value!!.getPayTypeName()
                    it.isNeedWriteTableNumber = writeTable
                    it.daySeq = daySeqValue.value
                    it.customerTableNumber = customerTableNumber.value ?: ""
                    it.billNumber = billNumber
                    it.orderCreateTime = optLong
                    printSettleReceipt(it)
                }
                settleInProgress.value = true
            } else {
                settleInProgress.value = false
                val errorMsg = if (StringUtils.isBlank(response.message)) {
                    RootApplication.getAppContext()!!.getString(R.string.update_order_state_fail)
                } else {
                    response.message
                }
                ToastUtils.showTextDefault(errorMsg)
            }
        }
    }

    /**
     * 查询二维码支付结果
     */
    fun queryQrcodePayResult(totalAmount: String, orderNo: String, payType: Int) {
        // Runs on each qrcodeTimer tick. Codes 4 and 40004, and trade statuses other than 0 or 1,
        // cancel polling and report failure, with state 3 for 40004. Status 0 keeps polling with
        // state 1, and status 1 marks the order paid with state 4. Code 90003 has no branch, so
        // that tick changes nothing.
        viewModelScope.launch {
            var response = orderPresenter.requestWalletPayment(orderNo, totalAmount, payType)
            if (mockResponse) {
                response = "{\"message\":\"请求成功\",\"msg_no\":1,\"result\":true,\"data\":\"1\"}"
            }
            val resultCode = parseResultCode(response)
            when (resultCode) {
                4 -> {
                    qrcodeTimer.cancel()
                    payMessage.value =
                        RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                    payTerminalState.value = 2
                }

                10000 -> {
                    val map = JsonUtil.toMap(response)!!
                    // A success reply without data changes nothing, and polling continues.
                    if (map.containsKey("data")) {
                        val data = map.get("data").toString()
                        val tradeStatus = parseTradeStatus(data)
                        if ("0" == tradeStatus) {
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.qr_code_payment_in_progress)
                            payTerminalState.value = 1
                        } else if ("-1" == tradeStatus) {
                            qrcodeTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 2
                        } else if ("1" == tradeStatus) {
                            payTerminalState.value = 4
                            qrcodeTimer.cancel()
                        } else {
                            qrcodeTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 2
                        }
                    }
                }

                40004 -> {
                    qrcodeTimer.cancel()
                    payMessage.value =
                        RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                    payTerminalState.value = 3
                }
            }
        }
    }

    fun queryTerminalPayResult(totalAmount: String, orderNo: String, payType: Int) {
        // Terminal counterpart of queryQrcodePayResult, using requestPayment with the same state
        // mapping and cancelling terminalTimer. A 90003 reply has no branch, so that tick changes
        // nothing.
        viewModelScope.launch {
            var response = orderPresenter.requestPayment(orderNo, totalAmount, payType)
            if (mockResponse) {
                response = "{\"message\":\"请求成功\",\"msg_no\":1,\"result\":true,\"data\":\"1\"}"
            }
            val resultCode = parseResultCode(response)
            when (resultCode) {
                4 -> {
                    terminalTimer.cancel()
                    payMessage.value =
                        RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                    payTerminalState.value = 2
                }

                10000 -> {
                    val map = JsonUtil.toMap(response)!!
                    if (map.containsKey("data")) {
                        val data = map.get("data").toString()
                        val tradeStatus = parseTradeStatus(data)
                        // Status 0 keeps the timer running and shows the terminal-in-progress
                        // message.
                        if ("0" == tradeStatus) {
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.terminal_payment_in_progress)
                            payTerminalState.value = 1
                        } else if ("-1" == tradeStatus) {
                            terminalTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 2
                        } else if ("1" == tradeStatus) {
                            payTerminalState.value = 4
                            terminalTimer.cancel()
                        } else {
                            terminalTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 2
                        }
                    }
                }

                40004 -> {
                    terminalTimer.cancel()
                    payMessage.value =
                        RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                    payTerminalState.value = 3
                }
            }
        }
    }


    /**
     * @param order 更新订单金额，对order 模型重新更新
     */
    fun updateOrderAmount(order: Order) {
        // The total is formatted with NumberFormatter.formatDefault, parsed back to a Double and
        // passed to SaleOrderUtils.roundToNickel. When the service charge applies the full total
        // is used; otherwise sumServiceChargeAndTax is subtracted first.
        orderAmount.value = if (isOnlinePayAvailable()) {
            if (isServiceChargeEnabled) {
                SaleOrderUtils.roundToNickel(
                    StringUtils.parseDoubleSafe(
                        NumberFormatter.formatDefault(
                            order.orderPrice.sumAmountContainTaxOfAddPriceServerChargeOfPrice
                        )
                    )
                )
            } else {
                SaleOrderUtils.roundToNickel(
                    StringUtils.parseDoubleSafe(
                        NumberFormatter.formatDefault(
                            order.orderPrice.sumAmountContainTaxOfAddPriceServerChargeOfPrice - order.orderPrice.sumServiceChargeAndTax
                        )
                    )
                )
            }
        } else {
            0.0
        }
    }

    fun queryBarcodePayResultOne() {
        // One-shot check outside the timers. The merchant order number is not passed in but
        // rebuilt with buildSaleNo from timestamp, the same way the request methods build it.
        val timeNow = Date(timestamp.value!!)
        val outTradeNo = SaleOrderUtils.buildSaleNo(true, timeNow)
        val amount = NumberFormatter.formatDefault(payAmount.value ?: 0.0)
        val payTypeId = payInfo.value!!.getBarcodePayTypeId()
        viewModelScope.launch {
            var response = orderPresenter.queryPayResult(outTradeNo, amount, payTypeId)
            if (mockResponse) {
                response = "{\"message\":\"请求成功\",\"msg_no\":1,\"result\":true,\"data\":\"1\"}"
            }
            val resultCode = parseResultCode(response)
            when (resultCode) {
                4 -> {
                    // If the query call itself fails, the held receipt is printed flagged
                    // isCheckFail, with the day sequence and table number blanked.
                    barcodeTimer.cancel()
                    payMessage.value =
                        RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                    payTerminalState.value = 6
                    settleDetail?.let {
                        it.payType = payInfo.value!!.getPayTypeName()
                        it.daySeq = ""
                        it.customerTableNumber = ""
                        it.isCheckFail = true
                        printSettleReceipt(it)
                    }
                }

                10000 -> {
                    val map = JsonUtil.toMap(response)!!
                    if (map.containsKey("data")) {
                        val data = map.get("data").toString()
                        val tradeStatus = parseTradeStatus(data)
                        // Unlike the polled query, status 0 counts as failure here, and every
                        // failure sets state 6.
                        if ("-1" == tradeStatus) {
                            barcodeTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 6
                        } else if ("1" == tradeStatus) {
                            // Only a paid result records the transaction ids, through
                            // updatePayResult, which acts only for pay type 12.
                            updatePayResult(payTypeId, data)
                            payTerminalState.value = 4
                            barcodeTimer.cancel()
                        } else {
                            barcodeTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 6
                        }
                    }
                }

                else -> {
                    // Codes 40004 and 90003 end here as a failure with state 6.
                    barcodeTimer.cancel()
                    payMessage.value =
                        RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                    payTerminalState.value = 6
                }
            }
        }
    }

    fun queryQrcodePayResultOne() {
        // Same one-shot flow as queryBarcodePayResultOne, but through requestWalletPayment with
        // the QR pay type id.
        val timeNow = Date(timestamp.value!!)
        val outTradeNo = SaleOrderUtils.buildSaleNo(true, timeNow)
        val amount = NumberFormatter.formatDefault(payAmount.value ?: 0.0)
        val payTypeId = payInfo.value!!.getQrcodePayTypeId()
        viewModelScope.launch {
            var response = orderPresenter.requestWalletPayment(outTradeNo, amount, payTypeId)
            if (mockResponse) {
                response = "{\"message\":\"请求成功\",\"msg_no\":1,\"result\":true,\"data\":\"1\"}"
            }
            val resultCode = parseResultCode(response)
            when (resultCode) {
                4 -> {
                    barcodeTimer.cancel()
                    payMessage.value =
                        RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                    payTerminalState.value = 6
                    // A failed query prints the held receipt marked isCheckFail, as in the barcode
                    // variant.
                    settleDetail?.let {
                        it.payType = payInfo.value!!.getPayTypeName()
                        it.daySeq = ""
                        it.customerTableNumber = ""
                        it.isCheckFail = true
                        printSettleReceipt(it)
                    }
                }

                10000 -> {
                    val map = JsonUtil.toMap(response)!!
                    if (map.containsKey("data")) {
                        val data = map.get("data").toString()
                        val tradeStatus = parseTradeStatus(data)
                        // Here too, any trade status other than 1 is a failure with state 6.
                        if ("-1" == tradeStatus) {
                            qrcodeTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 6
                        } else if ("1" == tradeStatus) {
                            updatePayResult(payTypeId, data)
                            payTerminalState.value = 4
                            qrcodeTimer.cancel()
                        } else {
                            qrcodeTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 6
                        }
                    }
                }

                else -> {
                    barcodeTimer.cancel()
                    payMessage.value =
                        RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                    payTerminalState.value = 6
                }
            }
        }
    }

    /**
     * 停掉所有有关于收款的计时器。
     */
    fun stopAllTimers() {
        // 停止定时查询
        if (payInfo.value!!.getPayTypeId() != 0) {
            // Reached only when the selected pay type id is not 0. payInfo must be non-null, or
            // the check above throws.
            barcodeTimer.cancel()
            qrcodeTimer.cancel()
            terminalTimer.cancel()
        }
    }

    fun queryTerminalPayResultOne() {
        // Terminal variant of the one-shot query, using requestPayment and the terminal pay type
        // id.
        val timeNow = Date(timestamp.value!!)
        val outTradeNo = SaleOrderUtils.buildSaleNo(true, timeNow)
        val amount = NumberFormatter.formatDefault(payAmount.value ?: 0.0)
        val payTypeId = payInfo.value!!.getTerminalPayTypeId()
        viewModelScope.launch {
            var response = orderPresenter.requestPayment(outTradeNo, amount, payTypeId)
            if (mockResponse) {
                response = "{\"message\":\"请求成功\",\"msg_no\":1,\"result\":true,\"data\":\"1\"}"
            }
            val resultCode = parseResultCode(response)
            when (resultCode) {
                4 -> {
                    barcodeTimer.cancel()
                    payMessage.value =
                        RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                    payTerminalState.value = 6
                    // A failed query prints the held receipt marked isCheckFail, with blank day
                    // sequence and table number.
                    settleDetail?.let {
                        it.payType = payInfo.value!!.getPayTypeName()
                        it.daySeq = ""
                        it.customerTableNumber = ""
                        it.isCheckFail = true
                        printSettleReceipt(it)
                    }
                }

                10000 -> {
                    val map = JsonUtil.toMap(response)!!
                    if (map.containsKey("data")) {
                        val data = map.get("data").toString()
                        val tradeStatus = parseTradeStatus(data)
                        if ("-1" == tradeStatus) {
                            terminalTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 6
                        } else if ("1" == tradeStatus) {
                            updatePayResult(payTypeId, data)
                            payTerminalState.value = 4
                            terminalTimer.cancel()
                        } else {
                            terminalTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 6
                        }
                    }
                }

                else -> {
                    barcodeTimer.cancel()
                    payMessage.value =
                        RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                    payTerminalState.value = 6
                }
            }
        }
    }

    fun shouldWriteTableNumber(): Boolean {
        // True only for payTypeId 0 on a FIRST_TYPE order. The result is copied into the receipt's
        // isNeedWriteTableNumber.
        return payTypeId.value == 0 && orderType.value == OrderParam.FIRST_TYPE
    }

    fun isPayTypeMatched(): Boolean {
        // FIRST_TYPE orders look for one OrderParam code, and every other order type, including a
        // null one, looks for the other. A blank orderTypeServiceCharge setting matches every
        // order; otherwise the code must appear as a substring of that setting.
        val payType =
            if (orderType.value?.let { it == OrderParam.FIRST_TYPE } == true) OrderParam.ALIPAY_CODE else OrderParam.WECHAT_CODE
        val orderTypeServiceCharge = ShopSettings.orderTypeServiceCharge
        if (StringUtils.isBlank(orderTypeServiceCharge)) return true
        return orderTypeServiceCharge.contains(payType)
    }

    /**
     * 终端支付
     */
    fun requestLocalPayByTerminal() {
        viewModelScope.launch {
            val amount = NumberFormatter.formatDefault(payAmount.value ?: 0.0)
            val timeNow = Date(timestamp.value!!)
            // merchantNo and terminalNo are generated from timestamp and stored before the
            // request, so requestAllinPayQuery can later query the same transaction.
            merchantNo = SaleOrderUtils.buildSaleNo(true, timeNow)
            terminalNo = SaleOrderUtils.buildTradeNo(timeNow)
            val payType = payInfo.value!!.getTerminalPayTypeId()
            // Results go to a PayTerminalCallback that holds this view model.
            AllinPayUtil.requestLocalPay(
                merchantNo!!,
                terminalNo!!,
                amount,
                payType,
                PayTerminalCallback(this@ConfirmViewModel)
            )
        }
    }

    fun requestOnlinePayByQrcode() {
        viewModelScope.launch {
            val amount = NumberFormatter.formatDefault(payAmount.value ?: 0.0)
            val timeNow = Date(timestamp.value!!)
            val outTradeNo = SaleOrderUtils.buildSaleNo(true, timeNow)
            val payTypeId = payInfo.value!!.getQrcodePayTypeId()
            // The presenter's requestRefund call is what returns the QR code here. Only result
            // code 10000 uses it.
            var response = orderPresenter.requestRefund(amount, outTradeNo, payTypeId)
            if (mockResponse) {
                response = "{\"message\":\"请求成功\",\"msg_no\":1,\"result\":true,\"data\":\"1\"}"
            }
            val resultCode = parseResultCode(response)
            if (resultCode == 10000) {
                val map = JsonUtil.toMap(response)!!
                // The data string becomes qrCodeUrl. Polling then starts with the same amount,
                // order number and pay type id, so each query refers to this request.
                qrCodeUrl.value = map.get("data").toString()
                startQrcodeTimer(amount, outTradeNo, payTypeId)
            } else {
                // Any other code only shows the QR failure message and starts no polling.
                payMessage.value = RootApplication.getAppContext()!!.getString(R.string.failed_to_get_qr_code)
            }
        }
    }

    fun downloadIxsaliaDb() {
        // Reset before the network check, so observers see null rather than a stale result even
        // when offline.
        dbDownloadResult.value = null

        if (checkNetworkUnavailable()) {
            return
        }

        viewModelScope.launch {
            val requestBody = orderPresenter.downloadDatabase()
            val response = requestBody.status
            if (response.isSuccess) {
                dbDownloadResult.value = true
            } else {
                dbDownloadResult.value = false
                val errorMsg = if (StringUtils.isBlank(response.message)) {
                    RootApplication.getAppContext()!!.getString(R.string.download_fail)
                } else {
                    response.message
                }
                ToastUtils.showTextDefault(errorMsg)
            }
        }
    }

    fun requestOnlinePayByTerminal() {
        viewModelScope.launch {
            val amount = NumberFormatter.formatDefault(payAmount.value ?: 0.0)
            val timeNow = Date(timestamp.value!!)
            val outTradeNo = SaleOrderUtils.buildSaleNo(true, timeNow)
            val payTypeId = payInfo.value!!.getTerminalPayTypeId()
            // requestCardPayment opens the terminal payment. Only code 10000 starts terminal
            // polling.
            var response = orderPresenter.requestCardPayment(amount, outTradeNo, payTypeId)
            if (mockResponse) {
                response = "{\"message\":\"请求成功\",\"msg_no\":1,\"result\":true,\"data\":\"1\"}"
            }
            val resultCode = parseResultCode(response)
            if (resultCode == 10000) {
                // The current time is appended so that each success produces a distinct message
                // string.
                terminalMessage.value = "Terminal Success" + " " + System.currentTimeMillis()
                startTerminalTimer(amount, outTradeNo, payTypeId)

            } else {
                payMessage.value = RootApplication.getAppContext()!!.getString(R.string.failed_to_get_terminal)
            }
        }
    }

    /**
     * 条码支付
     */
    fun requestOnlinePayByBarcode() {
        // State and outTradeNo are reset before the request, so values from an earlier payment
        // cannot be read while this one runs.
        payTerminalState.value = 0
        outTradeNo.value = null
        viewModelScope.launch {
            val amount = NumberFormatter.formatDefault(payAmount.value ?: 0.0)
            val timeNow = Date(timestamp.value!!)
            val outTradeNo = SaleOrderUtils.buildSaleNo(true, timeNow)
            val payTypeId = payInfo.value!!.getBarcodePayTypeId()
            val barcode = scannedCode.value!!
            var response =
                orderPresenter.requestBarcodePayment(barcode, amount, outTradeNo, payTypeId)
            if (mockResponse) {
                response = "{\"message\":\"请求成功\",\"msg_no\":1,\"result\":true,\"data\":\"1\"}"
            }
            val resultCode = parseResultCode(response)
            when (resultCode) {
                4 -> {
                    // An unreadable or "-1" reply is followed by one immediate query instead of
                    // being treated as a failure.
                    queryBarcodePayResult(outTradeNo, amount, payTypeId)
                }

                10000 -> {
                    val map = JsonUtil.toMap(response)!!
                    if (map.containsKey("data")) {
                        val data = map.get("data").toString()
                        val tradeStatus = parseTradeStatus(data)
                        if ("0" == tradeStatus) {
                            // Status 0 means the customer is still paying, so polling starts with
                            // this payment's order number, amount and pay type.
                            startBarcodeTimer(outTradeNo, amount, payTypeId)
                        } else if ("-1" == tradeStatus) {
                            barcodeTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 2
                        } else if ("1" == tradeStatus) {
                            // Status 1 is final at once: the transaction ids are recorded and
                            // state 4 is set.
                            updatePayResult(payTypeId, data)
                            payTerminalState.value = 4
                        } else {
                            barcodeTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 2
                        }
                    }
                }

                // Code 40004 sets state 3. Code 90003 matches no branch, so nothing further
                // happens.
                40004 -> {
                    barcodeTimer.cancel()
                    payMessage.value =
                        RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                    payTerminalState.value = 3
                }
            }
        }
    }

    fun queryBarcodePayResult(outTradeNo: String, amount: String, payTypeId: Int) {
        // Shared by barcode timer ticks and the immediate query after an unreadable payment reply.
        // It uses that payment's order number and amount instead of rebuilding them.
        viewModelScope.launch {
            var response = orderPresenter.queryPayResult(outTradeNo, amount, payTypeId)
            if (mockResponse) {
                response = "{\"message\":\"请求成功\",\"msg_no\":1,\"result\":true,\"data\":\"1\"}"
            }
            val resultCode = parseResultCode(response)
            when (resultCode) {
                4 -> {
                    barcodeTimer.cancel()
                    payMessage.value =
                        RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                    payTerminalState.value = 2
                }

                10000 -> {
                    val map = JsonUtil.toMap(response)!!
                    if (map.containsKey("data")) {
                        val data = map.get("data").toString()
                        val tradeStatus = parseTradeStatus(data)
                        if ("0" == tradeStatus) {
                            // Status 0 only reports state 1. If the barcode timer is running, it
                            // keeps polling.
                            payTerminalState.value = 1
                        } else if ("-1" == tradeStatus) {
                            barcodeTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 2
                        } else if ("1" == tradeStatus) {
                            updatePayResult(payTypeId, data)
                            payTerminalState.value = 4
                            barcodeTimer.cancel()
                        } else {
                            barcodeTimer.cancel()
                            payMessage.value =
                                RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                            payTerminalState.value = 2
                        }
                    }
                }

                // A 40004 reply stops polling with state 3. A 90003 reply matches no branch and
                // leaves the timer running.
                40004 -> {
                    barcodeTimer.cancel()
                    payMessage.value =
                        RootApplication.getAppContext()!!.getString(R.string.order_payment_failed)
                    payTerminalState.value = 3
                }
            }
        }
    }

    companion object

}
