// Stand-in for the card-reader SDK's internal type SessionTokenRepository (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.terminal.tokenrepositories

interface SessionTokenRepository {
    fun setSessionTokenListener(listener: Any?)
}
