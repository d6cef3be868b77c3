/*
 * Turns a ClientDeviceTypeParser into a ClientDeviceType for Dagger by passing the parser to
 * DeviceInfoModule's provideClientDeviceType. The parser can come from
 * DeviceInfoModule_ProvideClientDeviceTypeParserFactory, which builds it from BuildValues. That
 * gives a chain from BuildValues to parser to device type.
 */
package com.stripe.core.device.dagger;

import com.stripe.core.device.ClientDeviceType;
import com.stripe.core.device.ClientDeviceTypeParser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceInfoModule_ProvideClientDeviceTypeFactory implements Factory<ClientDeviceType> {
  private final javax.inject.Provider<ClientDeviceTypeParser> clientDeviceTypeParserProvider;

  public DeviceInfoModule_ProvideClientDeviceTypeFactory(
      javax.inject.Provider<ClientDeviceTypeParser> clientDeviceTypeParserProvider) {
    this.clientDeviceTypeParserProvider = clientDeviceTypeParserProvider;
  }

  @Override
  public ClientDeviceType get() {
    // This class caches nothing: each get reads the parser provider again and repeats the module
    // call.
    return provideClientDeviceType(clientDeviceTypeParserProvider.get());
  }

  public static DeviceInfoModule_ProvideClientDeviceTypeFactory create(
      javax.inject.Provider<ClientDeviceTypeParser> clientDeviceTypeParserProvider) {
    return new DeviceInfoModule_ProvideClientDeviceTypeFactory(clientDeviceTypeParserProvider);
  }

  public static ClientDeviceType provideClientDeviceType(ClientDeviceTypeParser clientDeviceTypeParser) {
    // A null from the module is rejected with a NullPointerException by checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(DeviceInfoModule.INSTANCE.provideClientDeviceType(clientDeviceTypeParser));
  }
}
