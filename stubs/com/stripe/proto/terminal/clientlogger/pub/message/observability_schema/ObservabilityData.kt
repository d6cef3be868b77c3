// Stand-in for the card-reader SDK's internal type ObservabilityData (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

class ObservabilityData
