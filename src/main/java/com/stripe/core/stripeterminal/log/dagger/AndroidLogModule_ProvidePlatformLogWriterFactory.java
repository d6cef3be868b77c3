/*
 * Exposes the PlatformLogWriter produced by the AndroidLogModule singleton as a Dagger factory.
 * create() returns one shared factory from a holder class, and get() delegates to the static
 * method, which rejects a null result.
 */
package com.stripe.core.stripeterminal.log.dagger;

import com.stripe.jvmcore.logwriter.PlatformLogWriter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class AndroidLogModule_ProvidePlatformLogWriterFactory implements Factory<PlatformLogWriter> {
  @Override
  public PlatformLogWriter get() {
    return providePlatformLogWriter();
  }

  public static AndroidLogModule_ProvidePlatformLogWriterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlatformLogWriter providePlatformLogWriter() {
    // When the module returns null, checkNotNullFromProvides fails here, so callers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(AndroidLogModule.INSTANCE.providePlatformLogWriter());
  }

  /**
   * The JVM initialises this nested class on its first use in create(). That initialisation gives
   * one lazily built instance without explicit locking.
   */
  private static final class InstanceHolder {
    private static final AndroidLogModule_ProvidePlatformLogWriterFactory INSTANCE = new AndroidLogModule_ProvidePlatformLogWriterFactory();
  }
}
