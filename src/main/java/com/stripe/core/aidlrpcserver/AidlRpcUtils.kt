/*
 * Creates random request ids and runs binder calls under this process's identity while still
 * passing on the calling package name.
 */
package com.stripe.core.aidlrpcserver

import android.content.Context
import android.os.Binder

import java.util.UUID

import kotlin.math.abs

internal class AidlRpcUtils {
    internal companion object {
        fun requestId(): Long = abs(UUID.randomUUID().leastSignificantBits)

        fun Context.withIdentityPreserved(block: (callingPackageName: String?) -> Unit) {
            // The name is resolved before the identity is cleared, because after that
            // getCallingUid would report this process.
            val callingPackageName = packageManager.getNameForUid(Binder.getCallingUid())
            val identity = Binder.clearCallingIdentity()
            try {
                block(callingPackageName)
            } finally {
                Binder.restoreCallingIdentity(identity)
            }
        }
    }
}
