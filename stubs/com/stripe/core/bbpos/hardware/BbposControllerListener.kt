// Stand-in for the card-reader SDK's internal type BbposControllerListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware

import com.stripe.bbpos.sdk.Error
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.hardware.status.BbposTamper
import javax.inject.Provider

open class BbposControllerListener(
    readerStatusListener: ReaderStatusListener,
    configurationListener: ConfigurationListener,
    bbposReaderInfoFactory: BbposReaderInfoFactory,
    discoveryFilter: BbposBluetoothDiscoveryFilter,
    debugLogsShouldBeSentToSplunk: Provider<Boolean>
) {
    open fun onError(error: Error, errorMessage: String) {}
    open fun onSerialConnected() {}
    open fun onReturnEncryptDataResult(success: Boolean, data: Map<String, String>) {}
    open fun onDeviceTampered(bbposTamper: BbposTamper) {}
}
