// Stand-in for the card-reader SDK's extension selectAccountType (the SDK is not served): no behaviour.
package com.stripe.core.bbpos.hardware

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.jvmcore.hardware.emv.AccountType

fun DeviceControllerWrapper.selectAccountType(accountType: AccountType) {}
