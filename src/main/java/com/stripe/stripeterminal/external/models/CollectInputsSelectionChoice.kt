package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

/**
 * A choice that's displayed on the reader.
 * @param style [CollectInputsSelectionChoiceStyle]
 * @param value The string that is displayed for the choice.
 */
@InternalApi
data class CollectInputsSelectionChoice private constructor(
    val style: CollectInputsSelectionChoiceStyle,
    val value: String
) {
    /**
     * Style and value are both needed up front, so a built choice always has them; the setters
     * only replace them.
     */
    class Builder(
        style: CollectInputsSelectionChoiceStyle,
        value: String
    ) {
        var style: CollectInputsSelectionChoiceStyle = style
            private set
        var value: String = value
            private set

        /**
         * Set the [CollectInputsSelectionChoiceStyle].
         */
        fun setStyle(style: CollectInputsSelectionChoiceStyle) = apply {
            this.style = style
        }

        /**
         * Set the value of the choice.
         */
        fun setValue(value: String) = apply {
            this.value = value
        }

        /**
         * Each call returns a new instance, leaving earlier choices unchanged.
         */
        fun build() = CollectInputsSelectionChoice(
            style = style,
            value = value,
        )
    }
}
