// Stand-in for the card-reader SDK's internal type CustomCrpcInterceptor (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.crpcclient

interface CustomCrpcInterceptor
