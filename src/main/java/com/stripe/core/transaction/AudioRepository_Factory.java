/*
 * Builds AudioRepository objects for dependency injection: get() pulls a CoroutineDispatcher from
 * the stored provider and hands it to newInstance, which calls the constructor directly.
 */
package com.stripe.core.transaction;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class AudioRepository_Factory implements Factory<AudioRepository> {
    /**
     * Resolved anew on each get() call, so the dispatcher is whatever the provider returns at that
     * moment.
     */
    private final Provider<CoroutineDispatcher> ioProvider;

    public AudioRepository_Factory(Provider<CoroutineDispatcher> provider) {
        this.ioProvider = provider;
    }

    @Override // inject.Provider
    public AudioRepository get() {
        return newInstance(this.ioProvider.get());
    }

    public static AudioRepository_Factory create(Provider<CoroutineDispatcher> provider) {
        return new AudioRepository_Factory(provider);
    }

    /**
     * Skips the provider, so callers that already hold a dispatcher can build a repository
     * directly.
     */
    public static AudioRepository newInstance(CoroutineDispatcher coroutineDispatcher) {
        return new AudioRepository(coroutineDispatcher);
    }
}
