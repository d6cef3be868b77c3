// Stand-in for the card-reader SDK's public API type DeviceType (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

/**
 * Only six reader types here; the SDK's DeviceType has more.
 */
enum class DeviceType { CHIPPER_1X, CHIPPER_2X, STRIPE_M2, WISECUBE, WISEPAD_3, WISEPAD_3S }
