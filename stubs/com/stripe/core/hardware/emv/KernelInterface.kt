// Stand-in for the card-reader SDK's internal type KernelInterface (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.emv

interface KernelInterface
