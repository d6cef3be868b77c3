/*
 * Builds callback handlers that encode an RpcRequest to bytes, pass the bytes to a caller-supplied
 * onUpdate function, and decode the bytes it returns into an RpcResponse. The factory asks the
 * mapper for a serialization handler for the service name. If there is none, it uses the standard
 * RpcRequest and RpcResponse encoding.
 */
package com.stripe.core.aidlrpcserver

import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

class DefaultAidlRpcCallbackHandlerFactory(
  private val serializationHandlerMapper: SerializationHandlerMapper
) : AidlRpcCallbackHandlerFactory {
  override fun create(
    service: String,
    onUpdate: (ByteArray) -> ByteArray,
  ): AidlRpcCallbackHandler {
    val serializationHandler = serializationHandlerMapper.serializationHandlerFromServiceName(service)

    return CustomSerializationAidlRpcMessageHandlerListener(
      if (serializationHandler != null) serializationHandler::serializeCallbackRequest else RpcRequest::encode,
      if (serializationHandler != null) serializationHandler::deserializeCallbackResponse else RpcResponse.ADAPTER::decode,
      onUpdate
    )
  }

  class CustomSerializationAidlRpcMessageHandlerListener(
    private val serialize: (RpcRequest) -> ByteArray,
    private val deserialize: (ByteArray) -> RpcResponse,
    private val onUpdate: (ByteArray) -> ByteArray
  ) : AidlRpcCallbackHandler {
    /**
     * Runs synchronously in three steps, and an exception from any step propagates to the caller
     * unchanged.
     */
    override fun handleCallback(request: RpcRequest): RpcResponse {
      val serializedMessage = serialize(request)
      val serializedResponse = onUpdate(serializedMessage)
      val response = deserialize(serializedResponse)
      return response
    }
  }
}
