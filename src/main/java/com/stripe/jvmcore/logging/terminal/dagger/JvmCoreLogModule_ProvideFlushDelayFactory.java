/*
 * Supplies the log flush delay as a boxed Long for Dagger, taken from JvmCoreLogModule.INSTANCE.
 * The stateless factory is shared through a holder that creates it lazily.
 */
package com.stripe.jvmcore.logging.terminal.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class JvmCoreLogModule_ProvideFlushDelayFactory implements Factory<Long> {
  @Override
  public Long get() {
    // The primitive long from provideFlushDelay is autoboxed to satisfy Factory<Long>. It needs no
    // null check because a primitive cannot be null.
    return provideFlushDelay();
  }

  public static JvmCoreLogModule_ProvideFlushDelayFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static long provideFlushDelay() {
    return JvmCoreLogModule.INSTANCE.provideFlushDelay();
  }

  private static final class InstanceHolder {
    private static final JvmCoreLogModule_ProvideFlushDelayFactory INSTANCE = new JvmCoreLogModule_ProvideFlushDelayFactory();
  }
}
