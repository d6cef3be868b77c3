/*
 * Builds the AidlRpcRawMessageHandler from four collaborators (the request handler, the callback
 * handler factory, the request observer and the logger) by passing them to
 * AidlRpcServerModule.Base. The four providers are stored at construction and read only when get()
 * runs. Each get() pulls one value from every provider and calls the module again, and nothing is
 * cached in this class. The static create method builds the factory, and the static provide method
 * builds the handler directly without going through get().
 */
package com.stripe.core.aidlrpcserver.dagger;

import com.stripe.core.aidlrpcserver.AidlRpcCallbackHandlerFactory;
import com.stripe.core.aidlrpcserver.AidlRpcRawMessageHandler;
import com.stripe.core.aidlrpcserver.AidlRpcRequestHandler;
import com.stripe.core.aidlrpcserver.RequestHandlerObserver;
import com.stripe.jvmcore.logging.terminal.log.Log;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class AidlRpcServerModule_Base_ProvideAidlRpcRawMessageHandler$aidlrpcserver_releaseFactory implements Factory<AidlRpcRawMessageHandler> {
  /**
   * Each of the four providers maps to one parameter of the module method, in the order that get()
   * passes them.
   */
  private final Provider<AidlRpcRequestHandler> requestHandlerProvider;

  private final Provider<AidlRpcCallbackHandlerFactory> callbackHandlerFactoryProvider;

  private final Provider<RequestHandlerObserver> requestHandlerObserverProvider;

  private final Provider<Log> loggerProvider;

  public AidlRpcServerModule_Base_ProvideAidlRpcRawMessageHandler$aidlrpcserver_releaseFactory(
      Provider<AidlRpcRequestHandler> requestHandlerProvider,
      Provider<AidlRpcCallbackHandlerFactory> callbackHandlerFactoryProvider,
      Provider<RequestHandlerObserver> requestHandlerObserverProvider,
      Provider<Log> loggerProvider) {
    this.requestHandlerProvider = requestHandlerProvider;
    this.callbackHandlerFactoryProvider = callbackHandlerFactoryProvider;
    this.requestHandlerObserverProvider = requestHandlerObserverProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AidlRpcRawMessageHandler get() {
    // Each call resolves all four dependencies in argument order before the module method is
    // invoked.
    return provideAidlRpcRawMessageHandler$aidlrpcserver_release(requestHandlerProvider.get(), callbackHandlerFactoryProvider.get(), requestHandlerObserverProvider.get(), loggerProvider.get());
  }

  public static AidlRpcServerModule_Base_ProvideAidlRpcRawMessageHandler$aidlrpcserver_releaseFactory create(
      Provider<AidlRpcRequestHandler> requestHandlerProvider,
      Provider<AidlRpcCallbackHandlerFactory> callbackHandlerFactoryProvider,
      Provider<RequestHandlerObserver> requestHandlerObserverProvider,
      Provider<Log> loggerProvider) {
    return new AidlRpcServerModule_Base_ProvideAidlRpcRawMessageHandler$aidlrpcserver_releaseFactory(requestHandlerProvider, callbackHandlerFactoryProvider, requestHandlerObserverProvider, loggerProvider);
  }

  public static AidlRpcRawMessageHandler provideAidlRpcRawMessageHandler$aidlrpcserver_release(
      AidlRpcRequestHandler requestHandler, AidlRpcCallbackHandlerFactory callbackHandlerFactory,
      RequestHandlerObserver requestHandlerObserver, Log logger) {
    // A null result from the module raises a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(AidlRpcServerModule.Base.INSTANCE.provideAidlRpcRawMessageHandler$aidlrpcserver_release(requestHandler, callbackHandlerFactory, requestHandlerObserver, logger));
  }
}
