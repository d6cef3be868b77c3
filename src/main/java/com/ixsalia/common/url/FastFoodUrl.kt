/*
 * FastFoodUrl names one environment's template id and hosts. SingleHostFastFoodUrl points every
 * host field, urlInterface included, at the same string.
 */
package com.ixsalia.common.url

/**
 * The hosts of one backend environment.
 */
interface FastFoodUrl {
    val ndbTemplateId: String
    val ip: String
    val balanceServerIp: String
    val scanOrderIp: String
    val orderIp: String
    val walletIp: String
    val channelIp: String
    val urlInterface: String
}

/**
 * Every backend host on one "host:port", chosen with the system property "kiosk.backend"
 * (a backend on this machine, such as the stand-in that the tests and the start command run).
 */
class SingleHostFastFoodUrl(host: String) : FastFoodUrl {
    /**
     * Not a host, so it is taken unchanged from ProdAboardFastFoodUrl.
     */
    override val ndbTemplateId: String = ProdAboardFastFoodUrl.ndbTemplateId
    override val ip: String = host
    override val balanceServerIp: String = host
    override val scanOrderIp: String = host
    override val orderIp: String = host
    override val walletIp: String = host
    override val channelIp: String = host
    override val urlInterface: String = host
}
