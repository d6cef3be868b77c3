// Stand-in for the card-reader SDK's internal type StructuredEventLogger (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.logging

import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.EventData

interface StructuredEventLogger

fun StructuredEventLogger.logEventData(eventData: EventData, source: String) {}
