/*
 * Supplies the other set of production values for the FastFoodUrl properties, each a lazily
 * initialised host name or template id string.
 */
package com.ixsalia.common.url

/**
 * 生产环境URL
 */
object ProdDomesticFastFoodUrl: FastFoodUrl {
    override val ndbTemplateId: String by lazy { "30060" }
    override val ip: String by lazy { "interface.pos-cloud.example" }
    override val balanceServerIp: String by lazy { "download.pos-cloud.example" }
    /**
     * This scan-order host is shared with the abroad production object.
     */
    override val scanOrderIp by lazy { "qrcode-login.scan-service.example" }
    override val orderIp: String by lazy { "ta.pos-cloud.example" }
    override val walletIp: String by lazy { "wallet.pos-cloud.example" }
    override val channelIp: String by lazy { "channel.pos-cloud.example" }
    override val urlInterface: String by lazy { "online.pos-cloud.example" }
}
