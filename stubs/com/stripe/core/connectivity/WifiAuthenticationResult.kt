// Stand-in for the card-reader SDK's internal type WifiAuthenticationResult (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.connectivity

enum class WifiAuthenticationResult { None, Success, InvalidSsid, InvalidPassword, UnknownError }
