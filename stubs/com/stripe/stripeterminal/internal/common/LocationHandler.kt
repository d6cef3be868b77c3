// Stand-in for the card-reader SDK's internal type LocationHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common

interface LocationHandler
