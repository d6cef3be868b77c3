// Stand-in for the card-reader SDK's internal type UpdateManager (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.readerupdate

import com.stripe.proto.model.config.MobileClientConfig

interface UpdateManager {
    fun endOperation()
    fun getSummary(): Any?
    fun startCheckForUpdates()
    fun startInstallUpdate(
        config: MobileClientConfig?,
        configSpec: String?,
        firmwareSpec: String?,
        keyProfileName: String?,
        settingsVersion: String?,
        imageRef: String?
    )
}
