// Stand-in for the card-reader SDK's internal type ClearReaderDisplayRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class ClearReaderDisplayRequest
