// Stand-in for the card-reader SDK's public API type ApiError (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.api

import com.stripe.stripeterminal.external.serialization.InnerError

class ApiError(val error: InnerError)
