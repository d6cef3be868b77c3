/*
 * Builds and submits kiosk orders and prepares payment requests. Each payment method switches to
 * defaultDispatcher, asks the shared gateway to build a URL for the order number, amount and pay
 * type, and returns that URL after CipherHelper.decrypt. buildOrder prices a product list into an
 * Order. createOrder then turns the list and that Order's totals into an OrderInfoEntity through
 * buildOrderInfo, which fans out to the product, meal-set, taste and tax builders before the
 * gateway submits it. buildOrderInfo reads order.orderPrice, so the Order passed to createOrder is
 * expected to have its prices computed already, as buildOrder does.
 */
package com.ixsalia.order.main.confirm

import app.config.ShopSettings
import result.Result2
import app.security.CipherHelper
import app.util.NumberFormatter
import app.util.StringUtils
import com.ixsalia.calculation.SaleOrderUtils
import com.ixsalia.calculation.entity.PosActivityProductEntity
import com.ixsalia.calculation.entity.PosMealSetInfoEntity
import com.ixsalia.calculation.logic.Order
import com.ixsalia.common.CommonUrl
import com.ixsalia.common.base.RootApplication
import com.ixsalia.db.util.OrderParam
import com.ixsalia.order.entity.OrderInfoEntity
import com.ixsalia.order.entity.OrderMealsetEntity
import com.ixsalia.order.entity.OrderMealsetProductEntity
import com.ixsalia.order.entity.OrderProductEntity
import com.ixsalia.order.entity.OrderProductTasteListEntity
import com.ixsalia.order.entity.OrderProductTaxListEntity
import com.ixsalia.order.entity.OrderTaxEntity
import com.ixsalia.order.entity.OrderTaxListEntity
import com.ixsalia.order.entity.TaxInSettementEntity
import device.id.DeviceIdentifier
import org.json.JSONObject
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO. Passing another dispatcher moves all gateway calls,
 * decryption and order building onto it.
 */
class ConfirmPresenter(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PaymentCoroutineApi {

    /**
     * One gateway instance is created with the presenter and shared by every call it makes.
     */
    private val api = LazyPaymentGateway()

    /**
     * Returns the gateway's Result2 unchanged, only moving the call onto the dispatcher.
     */
    override suspend fun downloadDatabase(): Result2<String> = withContext(defaultDispatcher) {
        api.downloadDatabase()
    }

    override suspend fun requestPayment(
        orderNo: String,
        totalAmount: String,
        payType: Int
    ): String = withContext(defaultDispatcher) {
        // When payType is 23 the query-in-database URL is used, and for any other pay type the
        // plain query URL. Decryption runs inside the same withContext, so the caller receives the
        // decrypted string.
        val url = api.buildTimedPayUrl(
            orderNo,
            totalAmount,
            if (payType == 23) {
                CommonUrl.queryInDatabaseUrl
            } else {
                CommonUrl.queryUrl
            },
            payType
        )
        CipherHelper.decrypt(url)
    }

    override suspend fun requestBarcodePayment(
        barcode: String,
        totalAmount: String,
        orderNo: String,
        payType: Int
    ): String = withContext(defaultDispatcher) {
        // Unlike the other builders, this one takes the barcode first and the amount before the
        // order number. All of these are Strings, so swapping them would still compile.
        val url = api.buildBarcodePayUrl(
            barcode,
            totalAmount,
            orderNo,
            CommonUrl.barcodeUrl,
            payType
        )
        CipherHelper.decrypt(url)
    }

    override suspend fun createOrder(
        list: ArrayList<PosActivityProductEntity>,
        order: Order,
        orderType: Int,
        orderNote: String,
        tableNumber: String,
        kioskOrderingMode: Int,
        orderTakeAwayAmount: Double,
        rounding: Double,
        isHasServiceCharge: Boolean,
        startTime: Long,
        payTypeName: String
    ): Result2<OrderInfoEntity> = withContext(defaultDispatcher) {
        // The whole order body is built on the dispatcher too, including the device-ID lookup. The
        // gateway's Result2 is then returned as is.
        val requestBody = buildOrderInfo(
            productItems = list,
            order = order,
            orderType = orderType,
            orderNote = orderNote,
            tableNumber = tableNumber,
            kioskOrderingMode = kioskOrderingMode,
            orderTakeAwayAmount = orderTakeAwayAmount,
            rounding = rounding,
            isHasServiceCharge = isHasServiceCharge,
            startTime = startTime,
            payTypeName = payTypeName
        )
        api.submitOrder(requestBody)
    }

    override suspend fun requestCardPayment(
        totalAmount: String,
        orderNo: String,
        payType: Int
    ): String = withContext(defaultDispatcher) {
        // The order number goes before the amount here, even though this method declares them the
        // other way round.
        val url = api.buildSignedPayUrl(
            orderNo,
            totalAmount,
            CommonUrl.terminalUrl,
            payType
        )
        CipherHelper.decrypt(url)
    }

    override suspend fun updateOrderPayState(
        orderId: Long,
        payType: String,
        orderType: String,
        iPay88PayInfo: String?
    ): Result2<String> = withContext(defaultDispatcher) {
        // A null iPay88PayInfo is forwarded to the gateway unchanged.
        api.updateOrderPayState(
            orderId,
            payType,
            orderType,
            iPay88PayInfo
        )
    }

    override suspend fun requestRefund(
        totalAmount: String,
        orderNo: String,
        payType: Int
    ): String = withContext(defaultDispatcher) {
        // Same shape as requestCardPayment, but it uses buildSignedQrUrl with the QR-code URL.
        val url = api.buildSignedQrUrl(
            orderNo,
            totalAmount,
            CommonUrl.qrcodeUrl,
            payType
        )
        CipherHelper.decrypt(url)
    }

    override suspend fun requestWalletPayment(
        orderNo: String,
        totalAmount: String,
        payType: Int
    ): String = withContext(defaultDispatcher) {
        // Chooses the URL exactly as requestPayment does, but builds it through buildPayUrl.
        val rawResult = api.buildPayUrl(
            orderNo,
            totalAmount,
            if (payType == 23) {
                CommonUrl.queryInDatabaseUrl
            } else {
                CommonUrl.queryUrl
            },
            payType
        )
        CipherHelper.decrypt(rawResult)
    }

    /**
     * There is no withContext here, so pricing runs on the caller's dispatcher. init must load the
     * list before calculationOrderPrice can price it.
     */
    override suspend fun buildOrder(list: ArrayList<PosActivityProductEntity>): Order {
        val order = Order()
        order.init(list)
        order.calculationOrderPrice(true)
        return order
    }

    override suspend fun calculateTotals(
        list: ArrayList<PosActivityProductEntity>
    ): Pair<Double, Double> {
        // Sums the tax-inclusive amount and the tax of every item, and runs on the caller's
        // dispatcher. For example, items of (10.6, 0.6) and (5.3, 0.3) give (15.9, 0.9); an empty
        // list gives (0.0, 0.0).
        return list.fold(0.0 to 0.0) { acc, item ->
            acc.first + item.amountContainTaxOfAddPrice to acc.second + item.getTaxValueOfAddPrice()
        }
    }

    override suspend fun queryPayResult(
        orderNo: String,
        amount: String,
        payType: Int
    ): String = withContext(defaultDispatcher) {
        // Same URL choice as requestPayment, built through buildAmountPayUrl.
        val queryUrl = api.buildAmountPayUrl(
            orderNo,
            amount,
            if (payType == 23) {
                CommonUrl.queryInDatabaseUrl
            } else {
                CommonUrl.queryUrl
            },
            payType
        )
        CipherHelper.decrypt(queryUrl)
    }

    /**
     * Each money figure is formatted with formatDefault and parsed back, so the stored values
     * carry the formatter's precision. A discount of 100.0 is passed down everywhere;
     * productAmountRemoveTax divides by 100 and multiplies by it, which leaves amounts unchanged.
     */
    private fun buildOrderInfo(
        productItems: ArrayList<PosActivityProductEntity>,
        order: Order,
        orderType: Int,
        orderNote: String,
        tableNumber: String,
        kioskOrderingMode: Int,
        orderTakeAwayAmount: Double,
        rounding: Double,
        isHasServiceCharge: Boolean,
        startTime: Long,
        payTypeName: String
    ): OrderInfoEntity {
        // day boundary of the start time, shifted back by eight hours
        val millis = (startTime / 86_400_000.0).toInt() * 86_400_000L - 28_800_000L
        // Worked example: a startTime of 90,000,000 ms is 1.04 days, which truncates to 1, so
        // millis = 86,400,000 − 28,800,000 = 57,600,000.
        val actualStartDate = Date(millis)
        val deviceInfoJson = buildDeviceInfoJson()
        // Any order type other than OrderParam.FIRST_TYPE is sent as "takeaway".
        val orderType2 = if (orderType == OrderParam.FIRST_TYPE) "selfPickup" else "takeaway"
        // The sale number is built from the raw startTime, not from the shifted date above.
        val memSaleNo = SaleOrderUtils.buildSaleNo(true, Date(startTime))
        val orderProductEntities = buildOrderProducts(productItems, 100.0)
        // Example: a charge-inclusive total of 55.0, rounding of −0.02 and a takeaway amount of
        // 1.0 give 55.98 received. Without a service charge, sumServiceChargeAndTax (say 5.5) is
        // removed, giving 50.48.
        val sumAmountReceive = if (isHasServiceCharge) {
            StringUtils.parseDoubleSafe(
                NumberFormatter.formatDefault(
                    order.orderPrice.sumAmountContainTaxOfAddPriceServerChargeOfPrice
                        .plus(rounding)
                        .plus(orderTakeAwayAmount)
                )
            )
        } else {
            StringUtils.parseDoubleSafe(
                NumberFormatter.formatDefault(
                    order.orderPrice.sumAmountContainTaxOfAddPriceServerChargeOfPrice
                        .plus(rounding)
                        .minus(order.orderPrice.sumServiceChargeAndTax)
                        .plus(orderTakeAwayAmount)
                )
            )
        }
        val sumAmount = StringUtils.parseDoubleSafe(
            NumberFormatter.formatDefault(order.orderPrice.sumAmountOfNoTax)
        )
        // With no service charge the order reports zero service charge, whatever the Order
        // computed.
        val sumAmountServiceCharge = if (isHasServiceCharge) {
            StringUtils.parseDoubleSafe(
                NumberFormatter.formatDefault(order.orderPrice.amountServiceCharge)
            )
        } else {
            0.0
        }
        // With a service charge this is total minus tax-free sum minus service charge. For
        // example, 55.0 − 45.0 − 4.5 = 5.5.
        val sumAmountServiceChargeTax = if (isHasServiceCharge) {
            StringUtils.parseDoubleSafe(
                NumberFormatter.formatDefault(
                    order.orderPrice.sumAmountContainTaxOfAddPriceServerChargeOfPrice
                        .minus(order.orderPrice.sumAmountOfNoTax)
                        .minus(order.orderPrice.amountServiceCharge)
                )
            )
        } else {
            // With no service charge the remainder is sumAmountContainTaxOfAddPrice less the
            // tax-free sum.
            StringUtils.parseDoubleSafe(
                NumberFormatter.formatDefault(
                    order.orderPrice.sumAmountContainTaxOfAddPrice
                        .minus(order.orderPrice.sumAmountOfNoTax)
                )
            )
        }
        // This is an empty list when there is no service charge (see buildOrderTaxes).
        val orderTaxEntities = buildOrderTaxes(
            productItems = productItems,
            order = order,
            discountProduct = 100.0,
            isHasServiceCharge = isHasServiceCharge
        )

        // The arguments are positional, so their order must match the OrderInfoEntity constructor.
        // The literal source tag, the empty strings and the zero amounts are sent the same way for
        // every order.
        return OrderInfoEntity(
            deviceInfoJson,
            ShopSettings.shopId,
            actualStartDate.time,
            "kiosk-dine-in",
            orderType2,
            payTypeName,
            orderNote,
            tableNumber,
            "",
            "",
            memSaleNo,
            orderProductEntities,
            sumAmountReceive,
            "",
            0.0,
            0.0,
            orderTakeAwayAmount,
            0.0,
            sumAmount,
            sumAmountServiceCharge,
            sumAmountServiceChargeTax,
            rounding,
            false,
            orderTaxEntities
        )
    }

    /**
     * Throws a NullPointerException through !! if RootApplication has no instance yet.
     */
    private fun buildDeviceInfoJson(): String {
        val json = JSONObject()
        val context = RootApplication.getInstance()!!
        json.put("deviceId", DeviceIdentifier.getDeviceIdentifier(context))
        json.put("deviceName", ShopSettings.terminalInfo)
        return json.toString()
    }

    private fun buildOrderProducts(
        productItems: ArrayList<PosActivityProductEntity>,
        discountProduct: Double
    ): ArrayList<OrderProductEntity> {
        // Produces one OrderProductEntity per item, keeping the input order.
        return productItems.map { productEntity ->
            val signedAmount = productAmountRemoveTax(productEntity, discountProduct)
            // Meal sets send salesPrice alone; other products add their attribute amount. For
            // example, 8.0 + 1.5 gives 9.5.
            val price = if (productEntity.isMealSet) {
                productEntity.salesPrice
            } else {
                productEntity.salesPrice + productEntity.attributeAmount
            }

            // The line amount is the signed unit amount without tax times salesVolumes, for
            // example 9.0 × 2 = 18.0. The same figure feeds buildProductTaxes.
            OrderProductEntity(
                productEntity.ID,
                productEntity.typeID,
                "",
                productEntity.name,
                price,
                productEntity.memberPrice,
                signedAmount * productEntity.salesVolumes,
                "",
                productEntity.salesVolumes,
                buildMealsets(productEntity),
                buildProductTastes(productEntity),
                buildProductTaxes(
                    productEntity = productEntity,
                    discountProduct = discountProduct,
                    orderProductAmount = productEntity.salesVolumes * signedAmount
                )
            )
        }.toCollection(ArrayList())
    }

    // unit price without tax after the discount, negated for negative-price products
    private fun productAmountRemoveTax(
        productEntity: PosActivityProductEntity,
        discountProduct: Double
    ): Double {
        // Negative sales volumes yield a unit amount of 0.0. Otherwise the tax-free value of the
        // attribute-inclusive price is taken, then scaled by discountProduct / 100.
        val amount = if (productEntity.salesVolumes < 0.0) {
            0.0
        } else {
            productEntity.getValueRemoveTax(
                productEntity.salesPriceContainAttributeNotContainProductPromotion
            ) / 100.0 * discountProduct
        }
        return if (productEntity.isPriceTypeNegPrice) -amount else amount
    }

    private fun buildMealsets(productEntity: PosActivityProductEntity): ArrayList<OrderMealsetEntity> {
        // A null meal-set child list gives an empty list. The quantities are converted to Double
        // for the entity.
        return productEntity.mealSetChildProductEntities?.map { setInfoEntity ->
            OrderMealsetEntity(
                buildMealsetProducts(setInfoEntity),
                setInfoEntity.nQuantity.toDouble(),
                setInfoEntity.nSelectedQuantity.toDouble()
            )
        }?.toCollection(ArrayList()) ?: ArrayList()
    }

    private fun buildMealsetProducts(posMealSetEntity: PosMealSetInfoEntity): ArrayList<OrderMealsetProductEntity> {
        // Each meal-set child product carries its own taste list, built the same way as for
        // top-level products.
        return posMealSetEntity.productEntities.map { setProductsEntity ->
            OrderMealsetProductEntity(
                setProductsEntity.ID,
                setProductsEntity.productName,
                setProductsEntity.salesVolumes,
                buildProductTastes(setProductsEntity)
            )
        }.toCollection(ArrayList())
    }

    private fun buildProductTastes(productEntity: PosActivityProductEntity): ArrayList<OrderProductTasteListEntity> {
        // A product with a null attribute-rule list gets an empty taste list.
        return productEntity.productAttributeRuleEntities?.map {
            OrderProductTasteListEntity(
                it.id,
                it.showPrefixAddAttributeName,
                it.secondPrefixAddAttributeName,
                it.value,
                it.qty.toDouble(),
                it.groupTypeID,
                it.typeID
            )
        }?.toCollection(ArrayList()) ?: ArrayList()
    }

    private fun buildProductTaxes(
        productEntity: PosActivityProductEntity,
        discountProduct: Double,
        orderProductAmount: Double
    ): ArrayList<OrderProductTaxListEntity> {
        return productEntity.taxList?.map { tax ->
            if (tax.getnType() == 0) {
                val amountOfNoTax = if (tax.isProportionOfSalesPriceTaxModeType) {
                    productEntity.amountOfNoTax * tax.getfValue() / 100.0
                } else {
                    productEntity.getSalesVolumes() * tax.getTaxFixedAmount()
                }
            }
            // For a proportional tax the value is line amount × rate / 100, for example 18.0 × 6 /
            // 100 = 1.08. For a fixed tax it is volume × fixed amount.
            val taxNumber = if (tax.isProportionOfSalesPriceTaxModeType) {
                orderProductAmount * tax.getfValue() / 100.0
            } else {
                productEntity.getSalesVolumes() * tax.getTaxFixedAmount()
            }

            // Fixed-amount taxes report taxType + 2 (type 1 becomes 3) and send the fixed amount
            // instead of the rate.
            OrderProductTaxListEntity(
                tax.id,
                productEntity.ID,
                if (tax.isProportionOfSalesPriceTaxModeType) tax.taxType else tax.taxType + 2,
                tax.taxName,
                if (tax.isProportionOfSalesPriceTaxModeType) tax.getfValue() else tax.taxFixedAmount
            )
        }?.toCollection(ArrayList()) ?: ArrayList()
    }

    private fun buildOrderTaxes(
        productItems: ArrayList<PosActivityProductEntity>,
        order: Order,
        discountProduct: Double,
        isHasServiceCharge: Boolean
    ): ArrayList<OrderTaxEntity> {
        val taxEntities = ArrayList<OrderTaxEntity>()
        // Without a service charge no order-level tax entity is produced.
        if (!isHasServiceCharge) {
            return taxEntities
        }

        // Keyed by tax ID, so the same service-charge tax found on several products is merged into
        // one entry.
        val taxInSettementMap = HashMap<Long, TaxInSettementEntity>()

        productItems.forEach { productEntity ->
            val changePriceSumValue = productAmountRemoveTax(productEntity, discountProduct) * productEntity.salesVolumes
            // Products with no service-charge tax list are skipped.
            val serviceChargeTax = productEntity.serviceChargeTaxList ?: return@forEach

            serviceChargeTax.forEach { tax ->
                val taxOfServerCharge = if (tax.isHasServerChargeTax(tax.id.toString() + "")) {
                    if (tax.isProportionOfSalesPriceTaxModeType) {
                        val service = changePriceSumValue * ShopSettings.serviceChargeAmountPercent / 100.0
                        service * tax.getfValue() / 100.0
                    } else {
                        tax.getTaxFixedAmount() * productEntity.salesVolumes
                    }
                } else {
                    0.0
                }

                // The local function captures the current product and tax. It creates the map
                // entry the first time an ID is seen and calls addAmount on later hits. The
                // discount share is the product's service charge × discount / 100.
                fun TAX_IN_SETTEMENTMap(id: Long, serviceChargeAmountPrice: Double) {
                    val serviceChargeDiscount =
                        productEntity.amountServiceCharge * productEntity.discount.toDouble() / 100.0
                    val taxInSettement = taxInSettementMap[id]
                    if (taxInSettement == null) {
                        taxInSettementMap[id] = TaxInSettementEntity(
                            id,
                            tax.getsName(),
                            tax.getfValue(),
                            serviceChargeAmountPrice,
                            serviceChargeDiscount,
                            serviceChargeAmountPrice,
                            tax.getnType(),
                            tax.taxModeType,
                            tax.getTaxFixedAmount()
                        )
                    } else {
                        taxInSettement.addAmount(
                            serviceChargeAmountPrice,
                            serviceChargeDiscount,
                            serviceChargeAmountPrice
                        )
                    }
                }

                TAX_IN_SETTEMENTMap(tax.id, taxOfServerCharge)
            }
        }

        val orderTaxListEntities = ArrayList<OrderTaxListEntity>()
        // HashMap iteration order is unspecified, so the order of the tax lines can vary between
        // runs.
        taxInSettementMap.forEach { item ->
            val taxInSettementEntity = item.value
            orderTaxListEntities.add(
                OrderTaxListEntity(
                    taxInSettementEntity.taxID,
                    if (taxInSettementEntity.isProportionOfSalesPriceTaxModeType) {
                        taxInSettementEntity.taxType
                    } else {
                        taxInSettementEntity.taxType + 2
                    },
                    taxInSettementEntity.taxName,
                    if (taxInSettementEntity.isProportionOfSalesPriceTaxModeType) {
                        taxInSettementEntity.taxValue
                    } else {
                        taxInSettementEntity.taxFixedAmount
                    }
                )
            )
        }

        // Order-level totals are rounded through the formatter, like the figures in
        // buildOrderInfo.
        val serviceChargeAndTax = StringUtils.parseDoubleSafe(
            NumberFormatter.formatDefault(
                order.orderPrice.amountServiceChargeTaxDiscount
            )
        )
        val serviceChargeAmount = StringUtils.parseDoubleSafe(
            NumberFormatter.formatDefault(
                order.orderPrice.amountServiceCharge
            )
        )
        // The result is a single OrderTaxEntity wrapping all merged tax lines, so the returned
        // list holds at most one element.
        taxEntities.add(OrderTaxEntity(orderTaxListEntities, serviceChargeAndTax, serviceChargeAmount, 1))

        return taxEntities
    }

}
