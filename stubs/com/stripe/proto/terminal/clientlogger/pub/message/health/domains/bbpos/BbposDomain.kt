// Stand-in for the card-reader SDK's internal type BbposDomain (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos

class BbposDomain {
    class Builder {
        var serial_port_callback_error: BbposSdkScope? = null
    }
}
