/*
 * Forwards every PaymentApi call to a single PaymentApiImpl that is created on the first call and
 * reused afterwards. Each override goes through getOrCreateGateway, so whichever method is called
 * first triggers construction and later calls share that same instance.
 */
package com.ixsalia.order.main.confirm

import com.ixsalia.order.entity.OrderInfoEntity
import app.config.ShopSettings

/**
 * 延迟创建 PaymentApi 的代理，首次调用时创建 PaymentApiImpl。
 */
class LazyPaymentGateway : PaymentApi {
    private var gateway: PaymentApi? = null

    /**
     * Assigns a new PaymentApiImpl only while the field is still null, so the non-null assertion
     * on return holds once the assignment has run.
     */
    private fun getOrCreateGateway(): PaymentApi {
        // 只读取远程模式设置，结果不影响创建
        ShopSettings.isRemote
        if (gateway == null) {
            gateway = PaymentApiImpl()
        }
        return gateway!!
    }

    /**
     * This and every override below pass their arguments through unchanged and return whatever the
     * shared gateway returns.
     */
    override fun downloadDatabase() = getOrCreateGateway().downloadDatabase()

    override fun buildPayUrl(orderNo: String, totalAmount: String, url: String, payType: Int) =
        getOrCreateGateway().buildPayUrl(orderNo, totalAmount, url, payType)

    override fun updateOrderPayState(
        orderId: Long,
        payType: String,
        orderType: String,
        iPay88PayInfo: String?
    ) = getOrCreateGateway().updateOrderPayState(orderId, payType, orderType, iPay88PayInfo)

    override fun buildSignedPayUrl(orderNo: String, totalAmount: String, url: String, payType: Int) =
        getOrCreateGateway().buildSignedPayUrl(orderNo, totalAmount, url, payType)

    override fun buildBarcodePayUrl(
        barcode: String,
        totalAmount: String,
        orderNo: String,
        url: String,
        payType: Int
    ) = getOrCreateGateway().buildBarcodePayUrl(barcode, totalAmount, orderNo, url, payType)

    override fun submitOrder(orderInfo: OrderInfoEntity) =
        getOrCreateGateway().submitOrder(orderInfo)

    override fun buildAmountPayUrl(orderNo: String, amount: String, url: String, payType: Int) =
        getOrCreateGateway().buildAmountPayUrl(orderNo, amount, url, payType)

    override fun buildSignedQrUrl(orderNo: String, totalAmount: String, url: String, payType: Int) =
        getOrCreateGateway().buildSignedQrUrl(orderNo, totalAmount, url, payType)

    override fun buildTimedPayUrl(orderNo: String, totalAmount: String, url: String, payType: Int) =
        getOrCreateGateway().buildTimedPayUrl(orderNo, totalAmount, url, payType)
}
