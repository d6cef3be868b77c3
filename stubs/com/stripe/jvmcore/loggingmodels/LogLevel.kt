// Stand-in for the card-reader SDK's log level model (not served).
package com.stripe.jvmcore.loggingmodels

enum class LogLevel {
    NONE, ERROR, WARN, INFO, DEBUG, VERBOSE
}
