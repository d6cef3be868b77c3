// Stand-in for the card-reader SDK's internal type BbposSdkScope (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos

class BbposSdkScope {
    class Builder
}
