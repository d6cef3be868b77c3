/*
 * Supplies a ReaderEventApi: get() fetches a CrpcClient from the stored provider and hands it to
 * provideReaderEventApi, which asks ArmadaModule.INSTANCE for the API and rejects null.
 */
package com.stripe.jvmcore.client.dagger;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.proto.event_channel.pub.api.ReaderEventApi;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class ArmadaModule_ProvideReaderEventApiFactory implements Factory<ReaderEventApi> {
    private final Provider<CrpcClient> crpcClientProvider;

    public ArmadaModule_ProvideReaderEventApiFactory(Provider<CrpcClient> provider) {
        this.crpcClientProvider = provider;
    }

    @Override // inject.Provider
    public ReaderEventApi get() {
        // Each call resolves the client afresh; whether that yields a shared client depends on the
        // provider passed in.
        return provideReaderEventApi(this.crpcClientProvider.get());
    }

    public static ArmadaModule_ProvideReaderEventApiFactory create(Provider<CrpcClient> provider) {
        return new ArmadaModule_ProvideReaderEventApiFactory(provider);
    }

    /**
     * Static, so code that already holds a client can get the API without a factory; it still
     * throws a NullPointerException on a null module result.
     */
    public static ReaderEventApi provideReaderEventApi(CrpcClient crpcClient) {
        return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideReaderEventApi(crpcClient));
    }
}
