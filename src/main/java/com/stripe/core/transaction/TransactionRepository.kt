/*
 * Decides whether a reader's reported client may use extended transactions, by parsing its
 * client_version and comparing it against a fixed minimum for its client type.
 */
package com.stripe.core.transaction

import com.stripe.core.version.POSVersion
import com.stripe.core.version.POSVersion.SubPatch
import com.stripe.proto.model.common.VersionInfoPb
import com.stripe.proto.model.common.VersionInfoPb.ClientType

fun VersionInfoPb.allowExtendedTransactions(): Boolean {
  // Compare this incoming version to the minimum version of each client type
  // that allows extended transactions.
  val minimumRequiredVersions = mapOf(
    ClientType.JS_SDK to POSVersion(1, 1, 0),
    ClientType.IOS_SDK to POSVersion(2, 1, 0),
    ClientType.ANDROID_SDK to POSVersion(2, 4, 0),
    ClientType.JAVA_SDK to POSVersion(
      1,
      0,
      0,
      SubPatch("b", 1)
    )
  )
  val minVersion = minimumRequiredVersions[client_type]
  val thisVersion = client_version?.let { POSVersion.toPOSVersion(it) }

  // A client type absent from the map or a missing client_version gives false; true needs a parsed
  // version at or above that type's minimum.
  return minVersion != null && thisVersion != null && thisVersion >= minVersion
}
