// Stand-in for the card-reader SDK's public API type DiscoveryListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Reader

interface DiscoveryListener {
    fun onUpdateDiscoveredReaders(readers: List<Reader>)
}
