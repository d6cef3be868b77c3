// Stand-in for the card-reader SDK's internal type ActivateTerminalRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class ActivateTerminalRequest(val pos_connection_token: String = "", val device_uuid: String = "", val hardware_info: com.stripe.proto.model.sdk.PosHardwareInfo? = null, val software_info: com.stripe.proto.model.sdk.PosSoftwareInfo? = null, val fail_if_in_use: Boolean = false, val version_info: com.stripe.proto.model.common.VersionInfoPb? = null)
