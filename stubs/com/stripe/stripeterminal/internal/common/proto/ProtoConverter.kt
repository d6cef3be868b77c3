// Stand-in for the card-reader SDK's internal type ProtoConverter (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.proto

import com.stripe.jvmcore.transaction.OfflineDetails

object ProtoConverter {
    fun toProtoOfflineDetails(offlineDetails: OfflineDetails): Any? = null
}
