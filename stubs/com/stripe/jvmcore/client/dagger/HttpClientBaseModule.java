// Stand-in for the card-reader SDK's internal type HttpClientBaseModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.client.dagger;

import java.util.Set;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClientBaseModule {
    public OkHttpClient provideHttpClient(Set<Interceptor> set) {
        return null;
    }
}
