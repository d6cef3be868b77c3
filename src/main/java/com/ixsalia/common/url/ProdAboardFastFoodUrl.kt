/*
 * Supplies production values for the FastFoodUrl properties, each a lazily initialised string
 * literal, for the deployment whose hosts mostly carry a singapore prefix.
 */
package com.ixsalia.common.url

/**
 * 生产环境URL
 */
object ProdAboardFastFoodUrl: FastFoodUrl {
    /**
     * This template id matches the pre-production object's value, unlike the domestic production
     * one.
     */
    override val ndbTemplateId: String by lazy { "30062" }
    override val ip: String by lazy { "singapore.pos-cloud.example" }
    override val balanceServerIp: String by lazy { "download-singapore.pos-global.example" }
    override val scanOrderIp by lazy { "qrcode-login.scan-service.example" }
    override val orderIp: String by lazy { "order-singapore.pos-cloud.example" }
    override val walletIp: String by lazy { "wallet-singapore.pos-cloud.example" }
    override val channelIp: String by lazy { "channel.partner-net.example" }
    override val urlInterface: String by lazy { "interface.pos-global.example" }
}
