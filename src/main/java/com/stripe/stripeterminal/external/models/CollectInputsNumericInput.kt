package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

/**
 * Prompts user to collect a numeric value.
 * @param required If true, the user will be required to enter a value for this input.
 * @param customText [CollectInputsCustomText]
 */
@InternalApi
data class CollectInputsNumericInput private constructor(
    override val required: Boolean,
    override val customText: CollectInputsCustomText,
) : CollectInputsInput {
    /**
     * Required defaults to false, so the numeric input can be skipped unless setRequired(true) is
     * called.
     */
    class Builder(customText: CollectInputsCustomText) {
        var customText: CollectInputsCustomText = customText
            private set
        var required: Boolean = false
            private set

        /**
         * Set if the numeric input is required.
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
         * Each call returns a new instance, so one builder can produce several inputs that differ
         * in later settings.
         */
        fun build() = CollectInputsNumericInput(
            required = required,
            customText = customText,
        )
    }
}
