package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

/**
 * Prompts user to collect a string selection based on a list of
 * [CollectInputsSelectionChoice].
 * @param required If true, the user will be required to enter a value for this input.
 * @param customText [CollectInputsCustomText]
 * @param choices A list of [CollectInputsSelectionChoice].
 */
@InternalApi
data class CollectInputsSelectionInput private constructor(
    override val required: Boolean,
    override val customText: CollectInputsCustomText,
    val choices: List<CollectInputsSelectionChoice>
) : CollectInputsInput {
    /**
     * Required defaults to false, so the selection can be skipped unless set.
     */
    class Builder(customText: CollectInputsCustomText) {
        var customText: CollectInputsCustomText = customText
            private set
        var required: Boolean = false
            private set
        /**
         * Starts as an empty list, so a builder without setChoices builds an input with no
         * choices.
         */
        var choices: List<CollectInputsSelectionChoice> = emptyList()
            private set

        /**
         * Set if the selection input is required.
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
         * Set the choices.
         */
        fun setChoices(choices: List<CollectInputsSelectionChoice>) = apply {
            // The list is stored as given, not copied; changes to a mutable list passed here also
            // show in built inputs.
            this.choices = choices
        }

        fun build() = CollectInputsSelectionInput(
            required = required,
            customText = customText,
            choices = choices
        )
    }
}
