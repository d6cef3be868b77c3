/*
 * Supplies an AuthenticationApi built from a CrpcClient, along the same path as the other
 * ArmadaModule factories: get() resolves the client provider, then the static method asks
 * ArmadaModule.INSTANCE for the API and checks the result.
 */
package com.stripe.jvmcore.client.dagger;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.proto.terminalauth.pub.api.AuthenticationApi;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class ArmadaModule_ProvideAuthenticationApiFactory implements Factory<AuthenticationApi> {
    /**
     * The only dependency; its get() runs once for each call of this factory's get().
     */
    private final Provider<CrpcClient> crpcClientProvider;

    public ArmadaModule_ProvideAuthenticationApiFactory(Provider<CrpcClient> provider) {
        this.crpcClientProvider = provider;
    }

    @Override // inject.Provider
    public AuthenticationApi get() {
        return provideAuthenticationApi(this.crpcClientProvider.get());
    }

    public static ArmadaModule_ProvideAuthenticationApiFactory create(Provider<CrpcClient> provider) {
        return new ArmadaModule_ProvideAuthenticationApiFactory(provider);
    }

    public static AuthenticationApi provideAuthenticationApi(CrpcClient crpcClient) {
        // A null from the module surfaces here as a NullPointerException instead of being
        // injected.
        return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideAuthenticationApi(crpcClient));
    }
}
