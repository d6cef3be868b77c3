// Stand-in for the card-reader SDK's internal type CreateSetupIntentRequestMaker (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.makers

import com.stripe.stripeterminal.external.models.SetupIntentParameters

object CreateSetupIntentRequestMaker {
    fun fromSetupIntentParameters(params: SetupIntentParameters): Any? = null
}
