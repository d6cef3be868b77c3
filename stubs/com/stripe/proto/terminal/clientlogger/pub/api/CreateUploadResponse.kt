// Stand-in for the card-reader SDK's internal type CreateUploadResponse (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.terminal.clientlogger.pub.api

class CreateUploadResponse
