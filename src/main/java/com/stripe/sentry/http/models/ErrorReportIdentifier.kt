/*
 * Wraps a single string id in a data class that kotlinx.serialization can encode and decode.
 */
package com.stripe.sentry.http.models

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorReportIdentifier(
    val id: String,
)
