// Stand-in for the card-reader SDK's internal type ConnectivityDomain (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity

class ConnectivityDomain {
    class Builder
}
