/*
 * Observes AIDL RPC handling for each calling package, which may be null. onReceived and
 * onCallbackStart each return a Metric, which is later told when a request starts, when it
 * completes with a response or an error, or that it failed before processing.
 */
package com.stripe.core.aidlrpcserver

import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

interface RequestHandlerObserver {
  fun onReceived(
    callingPackageName: String?,
  ): Metric

  fun onCallbackStart(callingPackageName: String?): Metric

  interface Metric {
    fun onStart(
      request: RpcRequest,
    )

    fun onComplete(
      request: RpcRequest,
      response: RpcResponse,
      error: Throwable?,
    )

    fun onPreProcessingFailure(
      error: String,
    )
  }
}
