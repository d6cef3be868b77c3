/*
 * Turns an EnvironmentProvider into the CrpcClient.BaseUrlProvider that CrpcClient construction
 * takes: get() resolves the environment provider and passes it to provideServiceUrlProvider, which
 * delegates to ArmadaModule.INSTANCE and forbids a null result.
 */
package com.stripe.jvmcore.client.dagger;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.environment.EnvironmentProvider;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class ArmadaModule_ProvideServiceUrlProviderFactory implements Factory<CrpcClient.BaseUrlProvider> {
    /**
     * Supplies the environment the module works from; it is resolved on every get() and never
     * stored as a value here.
     */
    private final Provider<EnvironmentProvider> environmentProvider;

    public ArmadaModule_ProvideServiceUrlProviderFactory(Provider<EnvironmentProvider> provider) {
        this.environmentProvider = provider;
    }

    @Override // inject.Provider
    public CrpcClient.BaseUrlProvider get() {
        return provideServiceUrlProvider(this.environmentProvider.get());
    }

    public static ArmadaModule_ProvideServiceUrlProviderFactory create(Provider<EnvironmentProvider> provider) {
        return new ArmadaModule_ProvideServiceUrlProviderFactory(provider);
    }

    public static CrpcClient.BaseUrlProvider provideServiceUrlProvider(EnvironmentProvider environmentProvider) {
        // A null return from the module becomes a NullPointerException here, so consumers never
        // receive a null URL provider.
        return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideServiceUrlProvider(environmentProvider));
    }
}
