// Stand-in for the card-reader SDK's internal type CardRemovalChecker (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware

interface CardRemovalChecker
