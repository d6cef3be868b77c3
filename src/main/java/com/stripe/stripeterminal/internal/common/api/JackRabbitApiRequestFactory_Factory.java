/*
 * Supplies JackRabbitApiRequestFactory objects to Dagger by resolving the stored
 * ApplicationInformation provider on each get() and passing that value to newInstance, which calls
 * the constructor; nothing is cached, so each get() builds a new object.
 */
package com.stripe.stripeterminal.internal.common.api;

import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JackRabbitApiRequestFactory_Factory implements Factory<JackRabbitApiRequestFactory> {
  private final Provider<ApplicationInformation> appInfoProvider;

  public JackRabbitApiRequestFactory_Factory(Provider<ApplicationInformation> appInfoProvider) {
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public JackRabbitApiRequestFactory get() {
    // The application information is fetched again on every call, so any change in what the
    // provider returns shows up in the next instance built.
    return newInstance(appInfoProvider.get());
  }

  public static JackRabbitApiRequestFactory_Factory create(
      Provider<ApplicationInformation> appInfoProvider) {
    return new JackRabbitApiRequestFactory_Factory(appInfoProvider);
  }

  public static JackRabbitApiRequestFactory newInstance(ApplicationInformation appInfo) {
    return new JackRabbitApiRequestFactory(appInfo);
  }
}
