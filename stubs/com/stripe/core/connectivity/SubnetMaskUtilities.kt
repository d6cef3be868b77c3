// Stand-in for the card-reader SDK's internal type SubnetMaskUtilities (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.connectivity

import java.net.Inet4Address

object SubnetMaskUtilities {
    fun prefixLengthToInetAddress(prefixLength: Int): Inet4Address? = null
}
