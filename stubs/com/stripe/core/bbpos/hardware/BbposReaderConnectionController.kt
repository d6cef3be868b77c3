// Stand-in for the card-reader SDK's internal type BbposReaderConnectionController (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware

import com.stripe.core.hardware.ReaderConnectionController

interface BbposReaderConnectionController : ReaderConnectionController
