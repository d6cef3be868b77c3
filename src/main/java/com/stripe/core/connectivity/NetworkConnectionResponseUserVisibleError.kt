/*
 * Wraps a NetworkConnectionError as one concrete kind of NetworkConnectionResponse.
 */
package com.stripe.core.connectivity

internal data class NetworkConnectionResponseUserVisibleError(
    val error: NetworkConnectionError,
) : NetworkConnectionResponse()
