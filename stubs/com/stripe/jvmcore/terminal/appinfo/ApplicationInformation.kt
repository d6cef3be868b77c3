// Stand-in for the card-reader SDK's internal type ApplicationInformation (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.terminal.appinfo

class ApplicationInformation(
    val deviceUuid: String,
    val deviceModel: String,
    val deviceOsVersion: String,
    val appId: String,
    val appVersion: String,
    val clientVersion: String,
    val embeddedWithinStripeReactNativeSdk: Boolean,
    val reactNativeSdkVersion: String
)
