/*
 * Holds the TxnType values; WindcaveUtil puts purchase, refund and status into its request XML.
 */
package com.ixsalia.order.main.windcave

object WindcaveTxnType {
    // 交易类型
    private const val authType = "Auth"
    val purchaseType = "Purchase"
    val refundType = "Refund"
    val statusType = "Status"
    private const val uiType = "UI"
}
