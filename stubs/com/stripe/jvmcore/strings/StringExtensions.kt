// Stand-in for the card-reader SDK's internal type StringExtensions (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.strings

fun String.surroundInDoubleQuotes(): String = "\"" + this + "\""
