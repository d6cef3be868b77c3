// Stand-in for the card-reader SDK's internal type SettingsRepository (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.transaction

import com.stripe.proto.terminal.terminal.pub.message.config.TippingConfigPb

interface SettingsRepository {
    fun getSettings(): Settings
    fun setSettings(settings: Settings)
    fun getTippingConfig(): TippingConfigPb?
}
