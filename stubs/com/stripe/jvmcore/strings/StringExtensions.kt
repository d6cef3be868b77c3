// Stand-in for the card-reader SDK's extension surroundInDoubleQuotes (the SDK is not served).
package com.stripe.jvmcore.strings

fun String.surroundInDoubleQuotes(): String = "\"" + this + "\""
