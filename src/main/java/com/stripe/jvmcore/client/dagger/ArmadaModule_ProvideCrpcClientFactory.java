/*
 * Assembles a CrpcClient from five dependencies: the HTTP client, a base URL provider, a request
 * context provider, an interceptor and a log writer. get() resolves each stored provider and
 * passes the values to provideCrpcClient, which delegates to ArmadaModule.INSTANCE and throws if
 * the result is null. The parameter order of the constructor, create and provideCrpcClient must
 * stay in step, since all five arguments are positional and all share the Provider wrapper type.
 */
package com.stripe.jvmcore.client.dagger;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.crpcclient.CustomCrpcInterceptor;
import com.stripe.jvmcore.logwriter.LogWriter;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class ArmadaModule_ProvideCrpcClientFactory implements Factory<CrpcClient> {
    /**
     * The fields are declared in a different order from the constructor parameters; the
     * constructor's assignments, not this list, decide which argument lands in which field.
     */
    private final Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProvider;
    private final Provider<OkHttpClient> httpClientProvider;
    private final Provider<LogWriter> logWriterProvider;
    private final Provider<CustomCrpcInterceptor> traceLoggingInterceptorProvider;
    private final Provider<CrpcClient.BaseUrlProvider> serviceUrlProvider;

    public ArmadaModule_ProvideCrpcClientFactory(Provider<OkHttpClient> provider, Provider<CrpcClient.BaseUrlProvider> provider2, Provider<CrpcClient.CrpcRequestContextProvider> provider3, Provider<CustomCrpcInterceptor> provider4, Provider<LogWriter> provider5) {
        this.httpClientProvider = provider;
        this.serviceUrlProvider = provider2;
        this.crpcRequestContextProvider = provider3;
        this.traceLoggingInterceptorProvider = provider4;
        this.logWriterProvider = provider5;
    }

    @Override // inject.Provider
    public CrpcClient get() {
        // Java evaluates arguments left to right, so the providers are resolved in the order HTTP
        // client, URL, context, interceptor, log writer; if one throws, the later ones are never
        // asked.
        return provideCrpcClient(this.httpClientProvider.get(), this.serviceUrlProvider.get(), this.crpcRequestContextProvider.get(), this.traceLoggingInterceptorProvider.get(), this.logWriterProvider.get());
    }

    public static ArmadaModule_ProvideCrpcClientFactory create(Provider<OkHttpClient> provider, Provider<CrpcClient.BaseUrlProvider> provider2, Provider<CrpcClient.CrpcRequestContextProvider> provider3, Provider<CustomCrpcInterceptor> provider4, Provider<LogWriter> provider5) {
        return new ArmadaModule_ProvideCrpcClientFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static CrpcClient provideCrpcClient(OkHttpClient okHttpClient, CrpcClient.BaseUrlProvider baseUrlProvider, CrpcClient.CrpcRequestContextProvider crpcRequestContextProvider, CustomCrpcInterceptor customCrpcInterceptor, LogWriter logWriter) {
        return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideCrpcClient(okHttpClient, baseUrlProvider, crpcRequestContextProvider, customCrpcInterceptor, logWriter));
    }
}
