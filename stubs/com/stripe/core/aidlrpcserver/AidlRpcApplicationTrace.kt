// Stand-in for the card-reader SDK's internal type AidlRpcApplicationTrace (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.aidlrpcserver

class AidlRpcApplicationTrace(val service: String, val method: String)
