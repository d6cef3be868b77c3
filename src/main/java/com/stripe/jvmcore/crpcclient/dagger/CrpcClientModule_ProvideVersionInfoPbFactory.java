/*
 * Builds a VersionInfoPb from a client type and a version name string: get() resolves both
 * providers, and provideVersionInfoPb passes the values to CrpcClientModule.INSTANCE and rejects a
 * null result.
 */
package com.stripe.jvmcore.crpcclient.dagger;

import com.stripe.proto.model.common.VersionInfoPb;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class CrpcClientModule_ProvideVersionInfoPbFactory implements Factory<VersionInfoPb> {
    private final Provider<VersionInfoPb.ClientType> clientTypeProvider;
    /**
     * A plain String provider; the constructor and create both take it second, after the client
     * type.
     */
    private final Provider<String> versionNameProvider;

    public CrpcClientModule_ProvideVersionInfoPbFactory(Provider<VersionInfoPb.ClientType> provider, Provider<String> provider2) {
        this.clientTypeProvider = provider;
        this.versionNameProvider = provider2;
    }

    @Override // inject.Provider
    public VersionInfoPb get() {
        // Both values are read fresh on each call, so the VersionInfoPb reflects whatever the
        // providers return at that moment.
        return provideVersionInfoPb(this.clientTypeProvider.get(), this.versionNameProvider.get());
    }

    public static CrpcClientModule_ProvideVersionInfoPbFactory create(Provider<VersionInfoPb.ClientType> provider, Provider<String> provider2) {
        return new CrpcClientModule_ProvideVersionInfoPbFactory(provider, provider2);
    }

    public static VersionInfoPb provideVersionInfoPb(VersionInfoPb.ClientType clientType, String str) {
        return Preconditions.checkNotNullFromProvides(CrpcClientModule.INSTANCE.provideVersionInfoPb(clientType, str));
    }
}
