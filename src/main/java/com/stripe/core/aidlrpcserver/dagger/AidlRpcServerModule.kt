/*
 * Dagger bindings that assemble the AIDL RPC server. A router maps requests to service handlers.
 * The raw message handler is built from that router, a callback handler factory, an
 * AidlServiceLogger observer and a logger. Base holds these shared bindings, while Default
 * supplies the SerializationHandlerMapper that Base's factory requires.
 */
package com.stripe.core.aidlrpcserver.dagger

import com.stripe.core.aidlrpcserver.AidlRpcCallbackHandlerFactory
import com.stripe.core.aidlrpcserver.AidlRpcRawMessageHandler
import com.stripe.core.aidlrpcserver.AidlRpcRawMessageHandlerImpl
import com.stripe.core.aidlrpcserver.AidlRpcRequestHandler
import com.stripe.core.aidlrpcserver.AidlRpcRequestRouter
import com.stripe.core.aidlrpcserver.AidlServiceLogger
import com.stripe.core.aidlrpcserver.DefaultAidlRpcCallbackHandlerFactory
import com.stripe.core.aidlrpcserver.NoOpSerializationHandlerMapper
import com.stripe.core.aidlrpcserver.RequestHandlerObserver
import com.stripe.core.aidlrpcserver.SerializationHandlerMapper
import com.stripe.core.aidlrpcserver.ServiceHandlerMapper
import com.stripe.core.rpc.server.observability.RpcRequestObserver
import com.stripe.jvmcore.dagger.ServiceScoped
import com.stripe.jvmcore.logging.terminal.log.Log
import dagger.Module
import dagger.Provides

object AidlRpcServerModule {
  @Module
  object Base {
    @Provides
    @JvmName("provideAidlRpcMessageHandlerListenerFactory\$aidlrpcserver_release")
    internal fun provideAidlRpcMessageHandlerListenerFactory(
      serializationHandlerMapper: SerializationHandlerMapper
    ): AidlRpcCallbackHandlerFactory {
      return DefaultAidlRpcCallbackHandlerFactory(serializationHandlerMapper)
    }

    @Provides
    @ServiceScoped
    @JvmName("provideAidlRpcRawMessageHandler\$aidlrpcserver_release")
    internal fun provideAidlRpcRawMessageHandler(
      requestHandler: AidlRpcRequestHandler,
      callbackHandlerFactory: AidlRpcCallbackHandlerFactory,
      requestHandlerObserver: RequestHandlerObserver,
      logger: Log,
    ): AidlRpcRawMessageHandler {
      return AidlRpcRawMessageHandlerImpl(
        requestHandler,
        callbackHandlerFactory,
        requestHandlerObserver,
        logger
      )
    }

    @Provides
    @JvmName("provideAidlRpcRequestHandler\$aidlrpcserver_release")
    internal fun provideAidlRpcRequestHandler(
      handlerMapper: ServiceHandlerMapper,
      logger: Log,
    ): AidlRpcRequestHandler {
      return AidlRpcRequestRouter(
        handlerMapper,
        logger,
      )
    }

    @Provides
    @JvmName("provideRequestHandlerObserver\$aidlrpcserver_release")
    internal fun provideRequestHandlerObserver(
      logger: Log,
      rpcRequestObserver: RpcRequestObserver,
      @ObserverPrefix prefix: String,
    ): RequestHandlerObserver {
      return AidlServiceLogger(
        logger,
        rpcRequestObserver,
        prefix,
      )
    }
  }

  @Module
  object Default {
    @Provides
    fun provideSerializationHandlerMapper(): SerializationHandlerMapper {
      // With this mapper, every service gets the default RpcRequest/RpcResponse encoding in its
      // callback handlers.
      return NoOpSerializationHandlerMapper
    }
  }

  @Module
  object Custom
}
