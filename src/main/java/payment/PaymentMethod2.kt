/*
 * Holds one chosen payment method as an immutable value. The code, subCode, state and label
 * properties and the getX methods are alternate read-only names over the same constructor values,
 * so callers using either style see the same data. PaymentCodes only supplies display names, as
 * fixed strings.
 */
package payment

/**
 * The payment method chosen on the confirm screen: the pay type code (0 pay at counter, 10007
 * Alipay, 10009 WeChat Pay, …), its name as sent with the order and printed, and the sub-type used
 * for a barcode, a QR code or a terminal payment (-1 when the method has none).
 */
class PaymentMethod2(
    val type: Int,
    val name: String,
    val barcodeType: Int = -1,
    val qrcodeType: Int = -1,
    val terminalType: Int = -1,
) {
    val code: Int get() = type
    /**
     * subCode reads the QR code sub-type, not the barcode one.
     */
    val subCode: Int get() = qrcodeType
    /**
     * state is the terminal sub-type, so a method without a terminal reads -1.
     */
    val state: Int get() = terminalType
    val label: String get() = name

    fun getPayTypeId(): Int = type
    fun getPayTypeName(): String = name
    fun getBarcodePayTypeId(): Int = barcodeType
    fun getQrcodePayTypeId(): Int = qrcodeType
    fun getTerminalPayTypeId(): Int = terminalType

    /** The names of the payment methods. */
    object PaymentCodes {
        /**
         * Plain literals rather than resources, so these names do not change with the device
         * language.
         */
        fun payAtCounterName() = "Pay at counter"
        fun stripeName() = "Stripe"
        fun eWalletName() = "eWallet"
        fun windcaveName() = "Windcave"
        fun netsName() = "NETS"
        fun alipayQrcodeName() = "Alipay QR"
        fun alipayBarcodeName() = "Alipay Barcode"
        fun alipayTerminalName() = "Alipay Terminal"
        fun wechatQrcodeName() = "WeChat Pay QR"
        fun wechatBarcodeName() = "WeChat Pay Barcode"
        fun wechatTerminalName() = "WeChat Pay Terminal"
        fun unionpayQrcodeName() = "UnionPay QR"
        fun unionpayBarcodeName() = "UnionPay Barcode"
        fun payNowQrcodeName() = "PayNow QR"
        fun payNowTerminalName() = "PayNow Terminal"
        fun jeripayName() = "Jeripay"
        fun allinpayQrName() = "Allinpay QR"
        fun allinpayCardName() = "Allinpay Card"
    }
}
