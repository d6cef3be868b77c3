/*
 * Builds an OkHttpClient from a set of interceptors. Unlike the ArmadaModule factories, it holds a
 * specific HttpClientBaseModule object and calls provideHttpClient on it, so the result depends on
 * the module passed to the constructor or create. get() resolves the interceptor set and forwards
 * both values.
 */
package com.stripe.jvmcore.client.dagger;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class HttpClientBaseModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<Set<Interceptor>> interceptorsProvider;
    /**
     * Must not be null, because provideHttpClient calls a method on it directly.
     */
    private final HttpClientBaseModule module;

    public HttpClientBaseModule_ProvideHttpClientFactory(HttpClientBaseModule httpClientBaseModule, Provider<Set<Interceptor>> provider) {
        this.module = httpClientBaseModule;
        this.interceptorsProvider = provider;
    }

    @Override // inject.Provider
    public OkHttpClient get() {
        return provideHttpClient(this.module, this.interceptorsProvider.get());
    }

    public static HttpClientBaseModule_ProvideHttpClientFactory create(HttpClientBaseModule httpClientBaseModule, Provider<Set<Interceptor>> provider) {
        return new HttpClientBaseModule_ProvideHttpClientFactory(httpClientBaseModule, provider);
    }

    public static OkHttpClient provideHttpClient(HttpClientBaseModule httpClientBaseModule, Set<Interceptor> set) {
        // The interceptor set is passed on exactly as the provider returns it, including an empty
        // set; a null client from the module throws.
        return Preconditions.checkNotNullFromProvides(httpClientBaseModule.provideHttpClient(set));
    }
}
