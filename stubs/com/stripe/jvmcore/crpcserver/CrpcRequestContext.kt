// Stand-in for the card-reader SDK's internal type CrpcRequestContext (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.crpcserver

interface CrpcRequestContext
