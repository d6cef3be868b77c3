/*
 * Receives an ApiStatus value reporting outcome.
 */
package com.ixsalia.pay.stripe

import result.ApiStatus

interface StatusCallback {
    fun onStatus(status: ApiStatus)
}
