// Stand-in for the card-reader SDK's public API type InnerError (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.serialization

class InnerError
