// Stand-in for the card-reader SDK's internal type TamperModeEvent (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.device

class TamperModeEvent(val tamperMode: String = "", val tamperStatus: String = "", val time: String = "", val tamperType: TamperType = TamperType.TAMPER_TYPE_INVALID)
