// Stand-in for the card-reader SDK's internal type ArmadaApi (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.armada

import com.stripe.jvmcore.crpcclient.CrpcClient

class ArmadaApi(val crpcClient: CrpcClient)
