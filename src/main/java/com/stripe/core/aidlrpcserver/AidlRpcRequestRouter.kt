/*
 * Routes AIDL RPC traffic by service name. Each call uses the ServiceHandlerMapper to find that
 * service's message handler, then forwards a request, a listener registration or a listener
 * removal to it. A request reaches the handler as its method, a context built from the caller and
 * the request, and the raw content bytes. Updates that a handler pushes back are wrapped into new
 * RpcRequest objects and sent through the caller's AidlRpcCallbackHandler.
 */
package com.stripe.core.aidlrpcserver

import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

import okio.ByteString.Companion.toByteString

class AidlRpcRequestRouter(
    private val handlerMapper: ServiceHandlerMapper,
    private val logger: Log
) : AidlRpcRequestHandler {

    override fun clearCallbackHandler(callingPackageName: String?, service: String) {
        logger.d(
            "clearing update listener",
            "callingPackage" to callingPackageName,
            "service" to service
        )

        handlerMapper
            .messageHandlerFromServiceName(service).clearUpdateListener()
    }

    override fun handleRequest(callingPackageName: String?, rpcRequest: RpcRequest): RpcResponse =
        handlerMapper.messageHandlerFromServiceName(rpcRequest.service)
            .handleMessage(
                rpcRequest.method,
                aidlRequestContextFromRpcRequest(callingPackageName, rpcRequest),
                rpcRequest.content.toByteArray()
            )

    override fun setCallbackHandler(
        callingPackageName: String?,
        service: String,
        handler: AidlRpcCallbackHandler
    ) {

        logger.d(
            "setting update listener",
            "callingPackage" to callingPackageName,
            "service" to service
        )

        handlerMapper.messageHandlerFromServiceName(service).setUpdateListener(
            object : AidlRpcMessageHandler.Listener {
                override fun onUpdate(method: String, content: ByteArray): RpcResponse {
                    // The update is wrapped as a request tagged with the service the listener was
                    // registered for, so the callback side can tell which service pushed it; each
                    // update gets a fresh random id from requestId.
                    val request = RpcRequest(
                        id = AidlRpcUtils.requestId(),
                        service = service,
                        method = method,
                        content = content.toByteString()
                    )
                    return handler.handleCallback(request)
                }
            }
        )
    }
}
