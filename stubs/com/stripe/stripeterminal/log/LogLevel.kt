// Stand-in for the card-reader SDK's public API type LogLevel (the SDK is not served): the log level handed to Terminal.initTerminal; the simulated reader logs nothing.
package com.stripe.stripeterminal.log

enum class LogLevel { VERBOSE }
