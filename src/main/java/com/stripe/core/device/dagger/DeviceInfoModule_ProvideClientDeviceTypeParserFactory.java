/*
 * Builds a ClientDeviceTypeParser for Dagger from BuildValues through DeviceInfoModule's
 * provideClientDeviceTypeParser. Its output is the input that
 * DeviceInfoModule_ProvideClientDeviceTypeFactory needs to produce a ClientDeviceType. create
 * wraps the BuildValues provider, get resolves it, and the static method makes the module call.
 */
package com.stripe.core.device.dagger;

import com.stripe.core.device.BuildValues;
import com.stripe.core.device.ClientDeviceTypeParser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceInfoModule_ProvideClientDeviceTypeParserFactory implements Factory<ClientDeviceTypeParser> {
  private final javax.inject.Provider<BuildValues> buildValuesProvider;

  public DeviceInfoModule_ProvideClientDeviceTypeParserFactory(
      javax.inject.Provider<BuildValues> buildValuesProvider) {
    this.buildValuesProvider = buildValuesProvider;
  }

  @Override
  public ClientDeviceTypeParser get() {
    // BuildValues is fetched from its provider on each call, and nothing is kept between calls.
    return provideClientDeviceTypeParser(buildValuesProvider.get());
  }

  public static DeviceInfoModule_ProvideClientDeviceTypeParserFactory create(
      javax.inject.Provider<BuildValues> buildValuesProvider) {
    return new DeviceInfoModule_ProvideClientDeviceTypeParserFactory(buildValuesProvider);
  }

  public static ClientDeviceTypeParser provideClientDeviceTypeParser(BuildValues buildValues) {
    // checkNotNullFromProvides throws a NullPointerException rather than return a null parser.
    return Preconditions.checkNotNullFromProvides(DeviceInfoModule.INSTANCE.provideClientDeviceTypeParser(buildValues));
  }
}
