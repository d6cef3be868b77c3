package com.ixsalia.pay.stripe

import response.ApiStatus

/**
 * Receives a status on its own, without a payload.
 */
interface StatusCallback {
    fun onStatus(status: ApiStatus)
}
