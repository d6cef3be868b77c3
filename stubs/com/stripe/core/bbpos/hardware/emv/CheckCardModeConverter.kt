// Stand-in for the card-reader SDK's internal type CheckCardModeConverter (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware.emv

import com.stripe.bbpos.sdk.CheckCardMode
import com.stripe.jvmcore.hardware.ReaderConfiguration
import java.util.EnumSet

object CheckCardModeConverter {
    fun toCheckCardMode(readerTypes: EnumSet<ReaderConfiguration.ReaderType>): CheckCardMode? = null
}
