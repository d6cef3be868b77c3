// Stand-in for the card-reader SDK's internal type UsbScope (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity

class UsbScope {
    class Builder
}
