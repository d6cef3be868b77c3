package com.ixsalia.util.network.util

import k6.d_2
import k6.f_2
import k6.g_2

object HttpControlUtil {

    // Subscribe on the io scheduler, observe on the main thread, and report the start on subscription
    private fun <T> maybeMainToIoToMain(requestCallBack: RequestCallBack, upstream: d_2<T>): f_2<T> =
        upstream
            .h(c7.a_2.b())
            .d(m6.a_2.a())
            .c{
                requestCallBack.onStart()
            }

    fun <T : Any?> withRequestCallBack(requestCallBack: RequestCallBack): g_2<T, T> {
        // The returned g_2 applies maybeMainToIoToMain to every upstream, all sharing this one
        // requestCallBack instance.
        return g_2 { upstream -> maybeMainToIoToMain(requestCallBack, upstream) }
    }
}
