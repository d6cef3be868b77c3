/*
 * Logs each watchdog report with its error: ANR or BLOCK plus block time in milliseconds, or only
 * the cause for onError.
 */
package com.ixsalia.track.anr

import com.ixsalia.track.util.DebugUtil

class AnrLogListener : ANRWatchDog.ANRListener {
    override fun onAnrOrBlock(isAnr: Boolean, blockTime: Int, error: ANRError) {
        val message = if (isAnr) "ANR" else "BLOCK"
        DebugUtil.logInfoWithThrowable(
            " type: " + message + "\n" + "block cost: " + blockTime + "ms",
            error
        )
    }

    override fun onError(error: ANRError) {
        DebugUtil.logInfoWithThrowable(" block cause: ", error)
    }
}
