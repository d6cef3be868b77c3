// Stand-in for the card-reader SDK's internal type PosSoftwareInfo (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.sdk

class PosSoftwareInfo(val android_os_version: String = "", val android_app_id: String = "", val android_app_version: String = "", val android_mobile_sdk_version: String = "")
