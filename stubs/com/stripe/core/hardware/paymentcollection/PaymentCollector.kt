// Stand-in for the card-reader SDK's internal type PaymentCollector (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.paymentcollection

interface PaymentCollector
