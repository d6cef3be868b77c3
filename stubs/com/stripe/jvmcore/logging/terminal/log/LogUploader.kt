// Stand-in for the card-reader SDK's internal type LogUploader (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.logging.terminal.log

interface LogUploader
