// Stand-in for the card-reader SDK's internal type CollectInputsRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class CollectInputsRequest(val inputs: List<Input> = emptyList()) {
    class Input(val custom_text: CustomText?, val required: Boolean, val selection: Selection?, val input_type: InputType) {
        enum class InputType { SELECTION, SIGNATURE, EMAIL, TEXT, NUMERIC, PHONE }
    }

    class CustomText(val title: String, val description: String, val submit_button: String, val skip_button: String)

    class Selection(val choices: List<Choice> = emptyList())

    class Choice(val style: Style, val value: String) {
        enum class Style { PRIMARY, SECONDARY }
    }
}
