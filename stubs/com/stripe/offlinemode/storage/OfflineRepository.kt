// Stand-in for the card-reader SDK's internal type OfflineRepository (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.offlinemode.storage

interface OfflineRepository
