// Stand-in for the card-reader SDK's internal type DeviceControllerWrapperExtensions (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.jvmcore.hardware.emv.AccountType

fun DeviceControllerWrapper.selectAccountType(accountType: AccountType) {}
