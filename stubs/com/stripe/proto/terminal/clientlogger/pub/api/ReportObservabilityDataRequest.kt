// Stand-in for the card-reader SDK's internal type ReportObservabilityDataRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.Message
import com.stripe.proto.StandInProtoAdapter
import okio.ByteString

class ReportObservabilityDataRequest : Message<ReportObservabilityDataRequest, Nothing>(ADAPTER, ByteString.EMPTY) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    companion object {
        @JvmField
        val ADAPTER = StandInProtoAdapter(ReportObservabilityDataRequest::class) { ReportObservabilityDataRequest() }
    }
}
