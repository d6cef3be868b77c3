// Stand-in for the card-reader SDK's public API type ConnectionStatus (the SDK is not served): the simulated reader's connection state.
package com.stripe.stripeterminal.external.models

enum class ConnectionStatus { NOT_CONNECTED, CONNECTING, CONNECTED }
