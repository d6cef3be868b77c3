// Stand-in for the card-reader SDK's internal type VersionInfoPb (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.common

class VersionInfoPb(val client_type: ClientType? = null, val sdk_version: String = "", val client_version: String? = null) {
    enum class ClientType { JS_SDK, IOS_SDK, ANDROID_SDK, JAVA_SDK, RN_ANDROID_SDK }
}
