/*
 * Describes one payment line of an order: a pay type code from the companion constants, the
 * amount, a display name and a sub-type number, plus mutable discount, payable, change and
 * split-count values. The longer constructors run the primary one first and then assign discount,
 * payable and, in one case, a color or background id. Equality and hashing use only the pay type
 * and, for three types, the sub-type, so amounts never affect set membership or map keys.
 */
package com.ixsalia.order.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PosActivityPayTypeItem(
    val payTypeID: Int,
    var amount: Double,
    val name: String,
    var nSpareField1: Long
) : Serializable {
    /**
     * Stays zero unless the six- or seven-argument constructor sets it.
     */
    var discount: Double = 0.0
    var payable: Double = 0.0
    var change: Double = 0.0
    var textColorOrBackgroundID: Int = 0
    var sSpareField1: String? = null
    var splitPayCount: Int = 0
    companion object {
        const val NO_PAYTYPE = 0
        const val PAYTYPE_CASH = 10001
        const val PAYTYPE_MEMBER = 10006
        const val PAYTYPE_ALPAY = 10007
        const val PAYTYPE_COUPONS = 10008
        const val PAYTYPE_WECHAT = 10009
        const val PAYTYPE_MTCOUPONS = 10010
        const val PAYTYPE_DZDPCOUPONS = 10011
        const val PAYTYPE_WALLET = 10012
        const val PAYTYPE_CUSTOM = 10013
        const val PAYTYPE_GROUP = 10014
        const val PAYTYPE_MASTER_CARD = 10019
        const val PAYTYPE_VISA = 10018
        const val PAYTYPE_TNG = 10017
        const val PAYTYPE_MAYBANK = 10016
        const val PAYTYPE_ECNY = 10031
        const val WINDCAVE_PAY = 10032
        const val WINDCAVE_CASH_PAY = 10033
        const val ALIPAY_WEIXIN_TYPE_BARCODE_PAY = 10022
        const val PAYTYPE_AMEX = 10020
        const val PAYTYPE_EVAKO_PAID = 10022
        const val PAYTYPE_VOUCHER = 10021
        const val PAYTYPE_UNION = 10023
        const val IPAY = 10025
        const val GLOBAL_PAY = 10026
        const val GKASH_PAY = 10027
        const val NETS_PAY = 10028
        const val HI_PAY = 10034
    }
    constructor(
        payTypeID: Int,
        amount: Double,
        name: String,
        nSpareField1: Long,
        discount: Double,
        payable: Double
    ) : this(payTypeID, amount, name, nSpareField1) {
        this.discount = discount
        this.payable = payable
    }
    constructor(
        payTypeID: Int,
        amount: Double,
        name: String,
        nSpareField1: Long,
        discount: Double,
        payable: Double,
        textColorOrBackgroundID: Int
    ) : this(payTypeID, amount, name, nSpareField1) {
        this.discount = discount
        this.payable = payable
        this.textColorOrBackgroundID = textColorOrBackgroundID
    }
    /**
     * Copies only the four primary fields, so discount, payable, change, color id, sSpareField1
     * and splitPayCount start at their defaults in the copy.
     */
    constructor(posActivityPayTypeItem: PosActivityPayTypeItem, amount: Double) : this(
        posActivityPayTypeItem.payTypeID,
        amount,
        posActivityPayTypeItem.name,
        posActivityPayTypeItem.nSpareField1
    )
    // Custom, Alipay and WeChat items are also told apart by their concrete type
    override fun equals(other: Any?): Boolean {
        if (null == other) {
            return false
        }
        // Two cash items with amounts 10.0 and 20.0 are equal because only payTypeID is compared;
        // two WeChat items with sub-types 1 and 2 are not.
        if (other is PosActivityPayTypeItem) {
            return payTypeID == other.payTypeID && if ((PAYTYPE_CUSTOM == payTypeID || PAYTYPE_ALPAY == payTypeID || PAYTYPE_WECHAT == payTypeID)) {
                nSpareField1 == other.nSpareField1
            } else true
        }
        // Reached only for objects of another class, where Any's identity comparison returns
        // false.
        return super.equals(other)
    }
    override fun hashCode(): Int {
        // Built only from what equals compares, so items that equals treats as equal hash alike.
        val spareField = if (PAYTYPE_CUSTOM == payTypeID || PAYTYPE_ALPAY == payTypeID || PAYTYPE_WECHAT == payTypeID) nSpareField1 else 0L
        // A cash item has spareField 0, giving 10001 * 31 = 310031; the xor with the upper 32 bits
        // folds the Long sub-type into an Int.
        return payTypeID * 31 + (spareField xor (spareField ushr 32)).toInt()
    }
    override fun toString(): String {
        return "支付类型：" + payTypeID + "," + "名称：" + name + "," + "金额：" + amount + "，具体类型：" + nSpareField1
    }
}
