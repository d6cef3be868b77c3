/*
 * Supplies a DefaultDomesticDebitAidsParser to Dagger from the companion of EmvModule. get
 * delegates to the static provide method, which calls the companion and throws on a null result.
 * The factory has no fields, so create returns one shared instance.
 */
package com.stripe.jvmcore.hardware.dagger;

import com.stripe.jvmcore.hardware.emv.DefaultDomesticDebitAidsParser;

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
public final class EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory implements Factory<DefaultDomesticDebitAidsParser> {
  @Override
  public DefaultDomesticDebitAidsParser get() {
    return provideDefaultDomesticDebitAidsParser$hardware();
  }

  public static EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultDomesticDebitAidsParser provideDefaultDomesticDebitAidsParser$hardware(
      ) {
    // A null parser from the companion becomes an exception here rather than being handed into the
    // graph.
    return Preconditions.checkNotNullFromProvides(EmvModule.Companion.provideDefaultDomesticDebitAidsParser$hardware());
  }

  // INSTANCE is created once, on first access through create, by class initialization of this
  // holder.
  private static final class InstanceHolder {
    private static final EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory INSTANCE = new EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory();
  }
}
