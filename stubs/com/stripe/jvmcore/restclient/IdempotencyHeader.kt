// Stand-in for the card-reader SDK's internal type IdempotencyHeader (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.restclient

import okhttp3.Headers

interface IdempotencyHeader {
    fun headerEntry(): Pair<String, String>

    companion object {
        fun hasIdempotencyKey(headers: Headers): Boolean = false
    }
}
