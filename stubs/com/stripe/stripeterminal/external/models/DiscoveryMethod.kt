// Stand-in for the card-reader SDK's public API type DiscoveryMethod (the SDK is not served): how readers are found, one kind of reader each.
package com.stripe.stripeterminal.external.models

/**
 * The SDK's DiscoveryMethod also has LOCAL_MOBILE, which is absent here.
 */
enum class DiscoveryMethod { USB, BLUETOOTH_SCAN, INTERNET }
