// Stand-in for the card-reader SDK's internal type ApplicationEC (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.net.rpc.base

enum class ApplicationEC { OK, APPLICATION_EC_INVALID }
