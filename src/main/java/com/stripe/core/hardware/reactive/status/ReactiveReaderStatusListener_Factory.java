/*
 * Supplies ReactiveReaderStatusListener instances for Dagger. The listener needs no dependencies,
 * so one shared factory object is enough, and each get builds a new listener through newInstance.
 */
package com.stripe.core.hardware.reactive.status;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ReactiveReaderStatusListener_Factory implements Factory<ReactiveReaderStatusListener> {

    /**
     * The holder class is initialised only when create first touches it, and JVM class
     * initialisation makes that one-time setup thread-safe without locks.
     */
    private static final class InstanceHolder {
        private static final ReactiveReaderStatusListener_Factory INSTANCE = new ReactiveReaderStatusListener_Factory();
    }

    public static ReactiveReaderStatusListener_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ReactiveReaderStatusListener newInstance() {
        return new ReactiveReaderStatusListener();
    }

    @Override
    public ReactiveReaderStatusListener get() {
        return newInstance();
    }
}
