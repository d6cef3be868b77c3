package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

/**
 * Prompts user to collect an email address.
 * @param required If true, the user will be required to enter a value for this input.
 * @param customText [CollectInputsCustomText]
 */
@InternalApi
data class CollectInputsEmailInput private constructor(
    override val required: Boolean,
    override val customText: CollectInputsCustomText
) : CollectInputsInput {
    /**
     * Inputs are created through this builder; required defaults to false, so the email can be
     * skipped unless setRequired(true) is called.
     */
    class Builder(customText: CollectInputsCustomText) {
        var customText: CollectInputsCustomText = customText
            private set
        var required: Boolean = false
            private set

        /**
         * Set if the email input is required.
         */
        fun setRequired(required: Boolean) = apply {
            this.required = required
        }

        /**
         * Set the [CollectInputsCustomText].
         */
        fun setCustomText(customText: CollectInputsCustomText) = apply {
            this.customText = customText
        }

        /**
         * Can be called repeatedly; each call returns a new instance with the current values.
         */
        fun build() = CollectInputsEmailInput(
            required = required,
            customText = customText,
        )
    }
}
