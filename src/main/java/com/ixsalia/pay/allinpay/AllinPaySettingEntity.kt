/*
 * Terminal connection settings parsed from JSON; a blank baseUrl means AllinPay is unsupported.
 */
package com.ixsalia.pay.allinpay

import androidx.annotation.Keep

@Keep
data class AllinPaySettingEntity(
    val baseUrl: String = "",
    val port: String? = "9801",
    val cur: String = "SGD",
)
