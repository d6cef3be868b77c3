// Stand-in for the card-reader SDK's public API type CollectInputsSignatureInput (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

data class CollectInputsSignatureInput(
    override val required: Boolean,
    override val customText: CollectInputsCustomText
) : CollectInputsInput
