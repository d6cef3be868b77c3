// Stand-in for the card-reader SDK's internal type StructuredEventLogger and its extension logEventData (the SDK is not served): no behaviour.
package com.stripe.jvmcore.logging

import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.EventData

interface StructuredEventLogger

fun StructuredEventLogger.logEventData(eventData: EventData, source: String) {}
