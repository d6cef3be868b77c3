// Stand-in for the card-reader SDK's internal type CrpcClientModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.crpcclient.dagger;

import com.stripe.proto.model.common.VersionInfoPb;

public final class CrpcClientModule {
    public static final CrpcClientModule INSTANCE = new CrpcClientModule();

    public VersionInfoPb provideVersionInfoPb(VersionInfoPb.ClientType clientType, String str) {
        return null;
    }
}
