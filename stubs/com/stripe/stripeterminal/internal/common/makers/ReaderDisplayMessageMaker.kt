// Stand-in for the card-reader SDK's internal type ReaderDisplayMessageMaker (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.makers

import com.stripe.stripeterminal.external.models.ReaderDisplayMessage

object ReaderDisplayMessageMaker {
    fun fromCoreObject(message: com.stripe.jvmcore.hardware.status.ReaderDisplayMessage): ReaderDisplayMessage? = null
}
