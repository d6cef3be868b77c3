/*
 * Dagger module that builds one Armada-qualified CrpcClient and hands it to the Armada,
 * authentication and reader-event API wrappers. The client takes its base URL from the current
 * environment's armadaApiUrl through a BaseUrlProvider, and it carries the trace-reporting
 * interceptor. The client, ArmadaApi and AuthenticationApi are singletons. ReaderEventApi is only
 * Reusable, so Dagger may create more than one instance of it, though every instance shares the
 * same client.
 */
package com.stripe.jvmcore.client.dagger

import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.crpcclient.CrpcClient.BaseUrlProvider
import com.stripe.jvmcore.crpcclient.CrpcClient.CrpcRequestContextProvider
import com.stripe.jvmcore.crpcclient.CustomCrpcInterceptor
import com.stripe.jvmcore.dagger.Armada
import com.stripe.jvmcore.dagger.ReportTraces
import com.stripe.jvmcore.environment.EnvironmentProvider
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.proto.api.armada.ArmadaApi
import com.stripe.proto.event_channel.pub.api.ReaderEventApi
import com.stripe.proto.terminalauth.pub.api.AuthenticationApi
import dagger.Provides
import dagger.Reusable
import dagger.Module
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
object ArmadaModule {

  @Provides
  @Singleton
  fun provideArmadaApi(@Armada crpcClient: CrpcClient) = ArmadaApi(crpcClient)

  @Provides
  @Singleton
  fun provideAuthenticationApi(@Armada crpcClient: CrpcClient) = AuthenticationApi(crpcClient)

  @Armada
  @Provides
  @Singleton
  fun provideCrpcClient(
    httpClient: OkHttpClient,
    @Armada serviceUrlProvider: BaseUrlProvider,
    @Armada crpcRequestContextProvider: CrpcRequestContextProvider,
    @ReportTraces traceLoggingInterceptor: CustomCrpcInterceptor,
    logWriter: LogWriter
  ) =
    CrpcClient.Builder(httpClient, serviceUrlProvider, crpcRequestContextProvider, logWriter)
      .addCustomCrpcInterceptor(traceLoggingInterceptor)
      .build()

  /**
   * Unscoped, and the lambda reads the environment each time it is invoked instead of capturing
   * the URL once.
   */
  @Provides
  @Armada
  fun provideServiceUrlProvider(environmentProvider: EnvironmentProvider) =
    BaseUrlProvider { environmentProvider.getEnvironment().armadaApiUrl }

  @Provides
  @Reusable
  fun provideReaderEventApi(@Armada crpcClient: CrpcClient) = ReaderEventApi(crpcClient)
}
