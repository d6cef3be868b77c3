// Stand-in for the card-reader SDK's internal type TamperType (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.device

enum class TamperType { CONFIG_INTEGRITY_CHECK, FIRMWARE_INTEGRITY_CHECK, KEY_INTEGRITY_CHECK, UNRECOVERABLE_TAMPER, TAMPER_TYPE_INVALID }
