/*
 * Creates per-call metrics that log and trace how AIDL requests and callbacks are handled.
 * onReceived and onCallbackStart each build an AidlServerMetric, which starts an RPC observer
 * metric when it is constructed. Its onStart logs the request and opens an operation, and
 * onComplete closes that operation with a success or failure result, then forwards the response to
 * the observer metric. Operations are keyed by the identifier prefix joined with the request id,
 * so onStart and onComplete must receive the same request id.
 */
package com.stripe.core.aidlrpcserver

import com.stripe.core.rpc.server.observability.RpcRequestObserver
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult
import com.stripe.proto.net.rpc.base.ApplicationEC
import com.stripe.proto.net.rpc.base.RpcEC
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

class AidlServiceLogger(
    private val logger: Log,
    private val rpcRequestObserver: RpcRequestObserver,
    private val identifierPrefix: String
) : RequestHandlerObserver {

    private inner class AidlServerMetric(
        private val type: String,
        private val callingPackageName: String?
    ) : RequestHandlerObserver.Metric {

        /**
         * Created when the metric object is built, that is, when onReceived or onCallbackStart is
         * called, before onStart runs.
         */
        private val rpcMetric = rpcRequestObserver.onRequestStarted(identifierPrefix)

        override fun onPreProcessingFailure(step: String) {
            rpcMetric.onPreProcessingFailure(step)
        }

        override fun onStart(rpcRequest: RpcRequest) {
            logger.d(
                "handling $type",
                "id" to rpcRequest.id.toString(),
                "service" to rpcRequest.service,
                "method" to rpcRequest.method,
                "from" to callingPackageName
            )

            logger.startOperation(
                AidlRpcApplicationTrace(
                    service = rpcRequest.service,
                    method = rpcRequest.method
                ),
                identifierFromRequestId(rpcRequest.id)
            )
        }

        override fun onComplete(rpcRequest: RpcRequest, rpcResponse: RpcResponse, e: Throwable?) {
            logger.endOperation(
                applicationTraceResultFrom(rpcResponse, e),
                identifierFromRequestId(rpcRequest.id)
            )
            rpcMetric.onRpcResponse(rpcRequest, rpcResponse, e)
        }
    }

    /**
     * A thrown error takes precedence. Otherwise both codes must be OK or unset (INVALID) for
     * success; for example, RPC_OK with a non-OK app code gives a failure that carries
     * rpcResponse.error.
     */
    private fun applicationTraceResultFrom(rpcResponse: RpcResponse, e: Throwable?): ApplicationTraceResult {
        val rpcErrorCode = rpcResponse.rpc_error_code
        val appErrorCode = rpcResponse.app_error_code

        return when {
            e != null -> ApplicationTraceResult.failure(e)
            rpcErrorCode == RpcEC.RPC_OK || rpcErrorCode == RpcEC.RPC_EC_INVALID ->
                when {
                    appErrorCode == ApplicationEC.OK || appErrorCode == ApplicationEC.APPLICATION_EC_INVALID ->
                        ApplicationTraceResult.success()
                    else -> ApplicationTraceResult.failure(rpcResponse.error)
                }

            else -> ApplicationTraceResult.failure(rpcResponse.error)
        }
    }

    /**
     * For prefix p and request id 42 this gives p-42.
     */
    private fun identifierFromRequestId(requestId: Long): String =
        "$identifierPrefix-$requestId"

    override fun onCallbackStart(callingPackageName: String?): RequestHandlerObserver.Metric =
        AidlServerMetric("callback", callingPackageName)

    override fun onReceived(callingPackageName: String?): RequestHandlerObserver.Metric =
        AidlServerMetric("request", callingPackageName)
}
