// Stand-in for the card-reader SDK's public API type CollectInputsTextInput (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

data class CollectInputsTextInput(
    override val required: Boolean,
    override val customText: CollectInputsCustomText
) : CollectInputsInput
