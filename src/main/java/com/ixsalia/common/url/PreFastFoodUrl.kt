/*
 * Supplies pre-production values for the FastFoodUrl properties, each a lazily initialised string
 * literal holding a host name or a template id.
 */
package com.ixsalia.common.url

/**
 * 预生产环境URL
 */
object PreFastFoodUrl: FastFoodUrl {
    override val ndbTemplateId: String by lazy { "30062" }
    override val ip: String by lazy { "pos-pre-slb.pos-cloud.example" }
    override val balanceServerIp: String by lazy { "pre-download.pos-cloud.example" }
    /**
     * Its type is inferred as String, and it points at the same host as balanceServerIp in this
     * environment.
     */
    override val scanOrderIp by lazy { "pre-download.pos-cloud.example" }
    override val orderIp: String by lazy { "pos-pre-wallet-hch.pos-cloud.example" }
    override val walletIp: String by lazy { "pos-pre-wallet.pos-cloud.example" }
    override val channelIp: String by lazy { "pos-pre-channel.pos-cloud.example" }
    override val urlInterface: String by lazy { "pos-pre-interface.pos-cloud.example" }
}
