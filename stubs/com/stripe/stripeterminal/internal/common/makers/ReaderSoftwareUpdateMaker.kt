// Stand-in for the card-reader SDK's internal type ReaderSoftwareUpdateMaker (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.makers

import com.stripe.core.hardware.reactive.emv.MerchantNameData
import com.stripe.core.hardware.updates.ReaderVersion
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.proto.model.config.MobileClientConfig
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate

object ReaderSoftwareUpdateMaker {
    fun create(
        reader: Reader,
        merchantNameData: MerchantNameData,
        config: MobileClientConfig,
        featureFlagsRepository: FeatureFlagsRepository
    ): ReaderSoftwareUpdate? = null

    fun create(reader: Reader, version: ReaderVersion): ReaderSoftwareUpdate? = null
}
