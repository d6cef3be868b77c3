/*
 * Returns no serialization handler for any service, so every callback falls back to the default
 * RpcRequest/RpcResponse encoding.
 */
package com.stripe.core.aidlrpcserver

object NoOpSerializationHandlerMapper : SerializationHandlerMapper {
  override fun serializationHandlerFromServiceName(service: String): SerializationHandlerMapper.SerializationHandler? = null
}
