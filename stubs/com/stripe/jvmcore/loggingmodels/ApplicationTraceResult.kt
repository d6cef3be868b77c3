// Stand-in for the card-reader SDK's internal type ApplicationTraceResult (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.loggingmodels

class ApplicationTraceResult private constructor(val error: String?) {
    companion object {
        fun success(): ApplicationTraceResult = ApplicationTraceResult(null)
        fun failure(throwable: Throwable): ApplicationTraceResult = ApplicationTraceResult(throwable.toString())
        fun failure(error: String?): ApplicationTraceResult = ApplicationTraceResult(error)
    }
}
