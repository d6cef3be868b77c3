// Stand-in for the card-reader SDK's internal type AuthenticationApi (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.terminalauth.pub.api

import com.stripe.jvmcore.crpcclient.CrpcClient

class AuthenticationApi(val crpcClient: CrpcClient)
