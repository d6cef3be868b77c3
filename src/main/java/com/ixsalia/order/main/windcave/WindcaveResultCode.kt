/*
 * Three fixed integer codes given as functions, so each call returns the same literal.
 */
package com.ixsalia.order.main.windcave

/**
 * Codes of the ApiResult that checkSaleState builds: approved, finished but not approved (or no
 * usable reply), and still running at the terminal.
 */
object WindcaveResultCode {
    fun success() = 2
    fun processing() = 1
    fun failure() = -1
}
