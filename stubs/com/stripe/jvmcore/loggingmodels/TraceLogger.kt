// Stand-in for the card-reader SDK's internal type TraceLogger and its extensions startTrace/logMessage (the SDK is not served): no behaviour.
package com.stripe.jvmcore.loggingmodels

interface TraceLogger {
    fun endTraceWithSuccess(trace: Trace, result: Any?, tags: Map<String, String>?)

    class Trace(val service: String, val name: String)
}

fun TraceLogger.startTrace(service: String, name: String, payload: Any?): TraceLogger.Trace =
    TraceLogger.Trace(service, name)

fun TraceLogger.logMessage(trace: TraceLogger.Trace, message: String) {}
