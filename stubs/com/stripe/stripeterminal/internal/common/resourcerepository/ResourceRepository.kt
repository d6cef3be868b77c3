// Stand-in for the card-reader SDK's internal type ResourceRepository (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.resourcerepository

import com.stripe.stripeterminal.external.models.Location

interface ResourceRepository {
    fun getReaderLocations(deviceSerials: List<String>): Map<String, Location?>
}
