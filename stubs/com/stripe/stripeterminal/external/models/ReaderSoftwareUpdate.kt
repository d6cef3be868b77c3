// Stand-in for the card-reader SDK's public API type ReaderSoftwareUpdate (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

import com.stripe.proto.model.config.MobileClientConfig
import java.util.Date

class ReaderSoftwareUpdate(
    val requiredAt: Date,
    val onlyInstallRequiredUpdates: Boolean,
    val firmwareSpec: String?,
    val configSpec: String?,
    val keyProfileName: String?,
    val config: MobileClientConfig?,
    val settingsVersion: String?,
    val imageRef: String?
)
