// Stand-in for the card-reader SDK's internal type ReaderEventMaker (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.makers

import com.stripe.stripeterminal.external.models.ReaderEvent

object ReaderEventMaker {
    fun fromCoreObject(event: com.stripe.jvmcore.hardware.status.ReaderEvent): ReaderEvent? = null
}
