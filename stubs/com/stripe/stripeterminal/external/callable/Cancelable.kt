// Stand-in for the card-reader SDK's public API type Cancelable (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.callable

interface Cancelable
