// Stand-in for the card-reader SDK's internal type BbposBluetoothDiscoveryFilter (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware.discovery

class BbposBluetoothDiscoveryFilter
