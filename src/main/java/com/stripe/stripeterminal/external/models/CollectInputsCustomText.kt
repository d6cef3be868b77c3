package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

/**
 * Text that will be displayed on the reader screen when you request user input.
 * @param title A short string with which you can describe what you want to collect.
 * @param description A more verbose string for your user description what's requested.
 * @param submitButton Use this to override the text on your submit button.
 * @param skipButton Use this to override the text on your skip button.
 */
@InternalApi
data class CollectInputsCustomText private constructor(
    val title: String,
    val description: String? = null,
    val submitButton: String? = null,
    val skipButton: String? = null
) {
    /**
     * Title is required at construction; description and button texts start null, meaning they are
     * not overridden.
     */
    class Builder(title: String) {
        var title: String = title
            private set
        var description: String? = null
            private set
        var submitButton: String? = null
            private set
        var skipButton: String? = null
            private set

        /**
         * Set the title on the collectInput screen.
         */
        fun setTitle(title: String) = apply {
            this.title = title
        }

        /**
         * Set the description on the collectInput screen.
         */
        fun setDescription(description: String?) = apply {
            // Each setter returns this builder so calls can be chained; passing null clears an
            // earlier value.
            this.description = description
        }

        /**
         * Set the text on your submit button.
         */
        fun setSubmitButton(submitButton: String?) = apply {
            this.submitButton = submitButton
        }

        /**
         * Set the text on your skip button.
         */
        fun setSkipButton(skipButton: String?) = apply {
            this.skipButton = skipButton
        }

        /**
         * Copies the current values into a new instance, so later setter calls on this builder
         * don't change it.
         */
        fun build() = CollectInputsCustomText(
            title = title,
            description = description,
            submitButton = submitButton,
            skipButton = skipButton
        )
    }
}
