/*
 * Supplies InstallUpdatesHandler objects to Dagger: the stored UpdateInstaller provider is queried
 * on each get() and the result goes through newInstance to the handler constructor, giving a new
 * handler per call.
 */
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.readerupdate.UpdateInstaller;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InstallUpdatesHandler_Factory implements Factory<InstallUpdatesHandler> {
  /**
   * A provider is kept instead of an installer so the installer is looked up at get() time; a null
   * provider fails only there, with a NullPointerException.
   */
  private final Provider<UpdateInstaller> updateInstallerProvider;

  public InstallUpdatesHandler_Factory(Provider<UpdateInstaller> updateInstallerProvider) {
    this.updateInstallerProvider = updateInstallerProvider;
  }

  @Override
  public InstallUpdatesHandler get() {
    return newInstance(updateInstallerProvider.get());
  }

  public static InstallUpdatesHandler_Factory create(
      Provider<UpdateInstaller> updateInstallerProvider) {
    // Returns a new factory on every call rather than a singleton, because each factory wraps its
    // own provider.
    return new InstallUpdatesHandler_Factory(updateInstallerProvider);
  }

  /**
   * Constructs the handler from an UpdateInstaller that is already resolved.
   */
  public static InstallUpdatesHandler newInstance(UpdateInstaller updateInstaller) {
    return new InstallUpdatesHandler(updateInstaller);
  }
}
