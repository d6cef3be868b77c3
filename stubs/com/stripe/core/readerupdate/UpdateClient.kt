// Stand-in for the card-reader SDK's internal type UpdateClient (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.readerupdate

import com.stripe.core.hardware.reactive.emv.MerchantNameData
import com.stripe.proto.model.config.MobileClientConfig

interface UpdateClient {
    fun downloadMobilePosConfig(merchantNameData: MerchantNameData): MobileClientConfig
}
