// Stand-in for the card-reader SDK's public API type CollectInputsInput (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

sealed interface CollectInputsInput {
    val required: Boolean
    val customText: CollectInputsCustomText
}
