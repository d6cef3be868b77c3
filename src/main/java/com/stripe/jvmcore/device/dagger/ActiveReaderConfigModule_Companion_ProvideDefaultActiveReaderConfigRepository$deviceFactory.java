/*
 * Supplies a DefaultActiveReaderConfigRepository to Dagger from the companion of
 * ActiveReaderConfigModule. get delegates to the static provide method, which calls the companion
 * and rejects a null result. The factory holds no state, so create always hands back one shared
 * instance.
 */
package com.stripe.jvmcore.device.dagger;

import com.stripe.jvmcore.device.DefaultActiveReaderConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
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
public final class ActiveReaderConfigModule_Companion_ProvideDefaultActiveReaderConfigRepository$deviceFactory implements Factory<DefaultActiveReaderConfigRepository> {
  @Override
  public DefaultActiveReaderConfigRepository get() {
    return provideDefaultActiveReaderConfigRepository$device();
  }

  public static ActiveReaderConfigModule_Companion_ProvideDefaultActiveReaderConfigRepository$deviceFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultActiveReaderConfigRepository provideDefaultActiveReaderConfigRepository$device(
      ) {
    // checkNotNullFromProvides throws if the companion returns null, so a missing repository fails
    // here instead of at a later use site.
    return Preconditions.checkNotNullFromProvides(ActiveReaderConfigModule.Companion.provideDefaultActiveReaderConfigRepository$device());
  }

  // The holder class is initialized only when create first reads INSTANCE, and class
  // initialization runs once, so one factory object is made lazily.
  private static final class InstanceHolder {
    private static final ActiveReaderConfigModule_Companion_ProvideDefaultActiveReaderConfigRepository$deviceFactory INSTANCE = new ActiveReaderConfigModule_Companion_ProvideDefaultActiveReaderConfigRepository$deviceFactory();
  }
}
