package com.ixsalia.util.network.util

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object HttpControlUtil {

    // Subscribe on the io scheduler, observe on the main thread, and report the start on subscription
    private fun <T> maybeMainToIoToMain(requestCallBack: RequestCallBack, upstream: Maybe<T>): MaybeSource<T> =
        upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe{
                requestCallBack.onStart()
            }

    fun <T : Any?> withRequestCallBack(requestCallBack: RequestCallBack): MaybeTransformer<T, T> {
        // The returned MaybeTransformer applies maybeMainToIoToMain to every upstream, all sharing this one
        // requestCallBack instance.
        return MaybeTransformer { upstream -> maybeMainToIoToMain(requestCallBack, upstream) }
    }
}
