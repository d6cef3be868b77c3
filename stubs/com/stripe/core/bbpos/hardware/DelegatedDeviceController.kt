// Stand-in for the card-reader SDK's internal type DelegatedDeviceController (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware

import com.stripe.bbpos.sdk.CheckCardMode
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.hardware.tipping.TipConfigValidationResult
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.time.Clock
import com.stripe.proto.model.config.ReaderFeatureFlags
import javax.inject.Provider

interface DelegatedDeviceController {
    val clock: Clock
    val featureFlagsProvider: Provider<ReaderFeatureFlags?>

    fun startEmv(deviceController: DeviceControllerWrapper, configuration: ReaderConfiguration, checkCardMode: CheckCardMode?) {}

    fun enableInputAmount(deviceController: DeviceControllerWrapper, tipConfigValidationResult: TipConfigValidationResult) {}
}
