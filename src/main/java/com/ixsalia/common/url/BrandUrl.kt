/*
 * Picks one backend address set on first use and exposes its hosts and identifiers as lazily
 * cached strings. A kiosk.backend system property takes priority, then pre-config mode, then the
 * fast-food flavor check. Every public value is an empty string unless FlavorChecker.isAnyOrLqk is
 * true.
 */
package com.ixsalia.common.url

import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.base.BaseUtils

object BrandUrl {

    /**
     * The choice is made only on first access, so setting kiosk.backend later in the process has
     * no effect.
     */
    private val foodUrl: FastFoodUrl by lazy {
        val backend = System.getProperty("kiosk.backend")
        if (backend != null) {
            SingleHostFastFoodUrl(backend)
        } else if (BaseUtils.isPreConfig()) {
            PreFastFoodUrl
        } else if (FlavorChecker.isAnyFastFood) {
            ProdAboardFastFoodUrl
        } else {
            ProdDomesticFastFoodUrl
        }
    }

    val dbTemplateId: String by lazy {
        // Outside the isAnyOrLqk flavors, this value and those below are empty strings and do not
        // read foodUrl.
        if (FlavorChecker.isAnyOrLqk) foodUrl.ndbTemplateId else ""
    }

    val baseIP: String by lazy {
        if (FlavorChecker.isAnyOrLqk) foodUrl.ip else ""
    }
    val ixsaliaDbDownloadFileIP: String by lazy {
        if (FlavorChecker.isAnyOrLqk) foodUrl.balanceServerIp else ""
    }
    val scanOrderIP: String by lazy {
        if (FlavorChecker.isAnyOrLqk) foodUrl.scanOrderIp else ""
    }
    val orderIP: String by lazy {
        if (FlavorChecker.isAnyOrLqk) foodUrl.orderIp else ""
    }
    val walletIP: String by lazy {
        if (FlavorChecker.isAnyOrLqk) foodUrl.walletIp else ""
    }

    /**
     * Fixed host, not taken from foodUrl.
     */
    private val cdnWalletIP: String by lazy {
        "wallet-cdn.example"
    }
    val channelIP: String by lazy {
        if (FlavorChecker.isAnyOrLqk) foodUrl.channelIp else ""
    }
    val urlInterface: String by lazy {
        if (FlavorChecker.isAnyOrLqk) foodUrl.urlInterface else ""
    }
}
