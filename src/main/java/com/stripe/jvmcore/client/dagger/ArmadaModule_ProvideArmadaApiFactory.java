/*
 * Supplies an ArmadaApi built from a CrpcClient: get() asks the stored provider for a client and
 * passes it to provideArmadaApi, which delegates to the ArmadaModule singleton and rejects a null
 * result.
 */
package com.stripe.jvmcore.client.dagger;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.proto.api.armada.ArmadaApi;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class ArmadaModule_ProvideArmadaApiFactory implements Factory<ArmadaApi> {
    private final Provider<CrpcClient> crpcClientProvider;

    public ArmadaModule_ProvideArmadaApiFactory(Provider<CrpcClient> provider) {
        this.crpcClientProvider = provider;
    }

    @Override // inject.Provider
    public ArmadaApi get() {
        // Nothing is cached here, so every get() call fetches a client and asks the module for a
        // fresh result.
        return provideArmadaApi(this.crpcClientProvider.get());
    }

    public static ArmadaModule_ProvideArmadaApiFactory create(Provider<CrpcClient> provider) {
        return new ArmadaModule_ProvideArmadaApiFactory(provider);
    }

    public static ArmadaApi provideArmadaApi(CrpcClient crpcClient) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so callers never receive null.
        return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideArmadaApi(crpcClient));
    }
}
