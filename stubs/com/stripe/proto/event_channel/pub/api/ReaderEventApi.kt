// Stand-in for the card-reader SDK's internal type ReaderEventApi (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.event_channel.pub.api

import com.stripe.jvmcore.crpcclient.CrpcClient

class ReaderEventApi(val crpcClient: CrpcClient)
