/*
 * Hands out the files directory File for Dagger by calling provideFilesDirectory on the
 * ApplicationModule instance it was built with. Each get repeats the call.
 */
package com.stripe.core.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.io.File;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideFilesDirectoryFactory implements Factory<File> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFilesDirectoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return provideFilesDirectory(module);
  }

  public static ApplicationModule_ProvideFilesDirectoryFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFilesDirectoryFactory(module);
  }

  public static File provideFilesDirectory(ApplicationModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // injected code always gets a File.
    return Preconditions.checkNotNullFromProvides(instance.provideFilesDirectory());
  }
}
