// Stand-in for the card-reader SDK's internal type EventData (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

class EventData(val event: com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.device.TamperModeEvent? = null)
