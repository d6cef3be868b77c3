package com.stripe.core.connectivity

import kotlinx.coroutines.flow.Flow

/**
 * Contains Armada specific logic for calculating whether Armada has a connection to the internet.
 */
interface ArmadaNetworkConnectivityRepository {

    /**
     * Each emission says whether Armada currently counts as having an internet connection.
     */
    val networkConnectivityState: Flow<Boolean>
}
