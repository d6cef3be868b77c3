// Stand-in for the card-reader SDK's public API type ReaderDisplayMessage (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

/**
 * Only REMOVE_CARD here; the SDK's enum has more prompts, such as INSERT_CARD.
 */
enum class ReaderDisplayMessage { REMOVE_CARD }
