/*
 * Element and attribute names for the Windcave Scr request and reply XML handled by WindcaveUtil.
 * The public names build requests and read replies. The result name serves both as the reply
 * element name and as the prefix of flattened map keys such as Result_AP.
 */
package com.ixsalia.order.main.windcave

object WindcaveXmlKeys {
    // ===== 元素 / 属性名 =====
    val rootTag = "Scr"
    val action = "action"
    val doScrHit = "doScrHIT"
    val user = "user"
    val key = "key"

    // 交易字段
    val amount = "Amount"
    val amountCash = "AmountCash"
    val txnType = "TxnType"
    private const val uiTypeTag = "UiType"
    val cur = "Cur"
    val stationId = "Station"
    val txnRef = "TxnRef"
    private const val dpsTxnRefTag = "DpsTxnRef"
    val deviceId = "DeviceId"
    val posName = "PosName"
    val posVersion = "PosVersion"
    val vendorId = "VendorId"
    private const val txnStatusIdTag = "TxnStatusId"
    private const val statusIdTag = "StatusId"
    val myReference = "MRef"

    // 响应字段
    private const val rcptTag = "Rcpt"
    private const val rcptWTag = "RcptW"
    /**
     * In checkSaleState, a Complete value of 1 marks a finished reply; any other value that is
     * present keeps the transaction in processing.
     */
    val complete = "Complete"
    val ap = "AP"
    val rt = "RT"
    private const val reCoTag = "ReCo"
    private const val tmoTag = "Tmo"
    val dl1 = "DL1"
    private const val dl2Tag = "DL2"
    private const val b1Tag = "B1"
    private const val enTag = "en"
    private const val b2Tag = "B2"

    // 结果映射 key 前缀
    val result = "Result"
    private const val enTag2 = "en"
}
