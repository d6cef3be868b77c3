/*
 * Polls a configured URL every three seconds with a stored XML request and passes each response to
 * a listener on the main thread, with a separate one-minute timeout that stops both chains and
 * reports an empty string. Call configure before startPolling so the request body, listener and
 * URL are set. startTimer and startPolling each dispose their own earlier subscription first, and
 * stop cancels both through the shared disposables.
 */
package com.ixsalia.order.main.windcave

import com.ixsalia.util.network.HttpPoster
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.logging.AppLogger
import java.util.concurrent.TimeUnit

object WindcaveMonitorStatus {

    var timerDisposable: Disposable? = null
    var pollDisposable: Disposable? = null
    private var callback: XmlResponseListener? = null
    private var queryStateXml: String = ""
    private var url: String? = null

    /** 1 分钟超时观察者 */
    private class TickObserver : Observer<Long> {
        override fun onSubscribe(d: Disposable) { timerDisposable = d }
        override fun onNext(t: Long) { onTick(t) }
        /**
         * Both chains are disposed before the listener is called, so an empty string here marks
         * the timeout and no later poll result follows it.
         */
        fun onTick(t: Long) { stop(); callback?.onXmlReceived("") }
        override fun onError(e: Throwable) {}
        override fun onComplete() {}
    }

    /** 数据查询链（内部使用） */
    private fun startObservable(): Disposable {
        disposePoll()
        // Holds this subscription's own disposable, so a response still in flight after a restart
        // or stop is dropped, even when pollDisposable already points to a newer chain.
        var chain: Disposable? = null
        return Observable.interval(3000, 3000, TimeUnit.MILLISECONDS, Schedulers.io())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { chain = it; pollDisposable = it }
            .map {
                // The check is true when pollDisposable is null or disposed, so no request is sent
                // and an empty string goes downstream instead.
                if (pollDisposable?.isDisposed != false) ""
                else {
                    AppLogger.logInfo("queryStateXmlStr request", queryStateXml)
                    HttpPoster.postXml(queryStateXml, url ?: "")
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response ->
                AppLogger.logInfo("queryStateXmlStr response", response)
                if (chain?.isDisposed == false) {
                    callback?.onXmlReceived(response)
                }
            }
    }

    // ===== Public API =====

    /** 启动 1 分钟超时倒计时 */
    fun startTimer() {
        disposeTimer()
        // Without a subscribeOn call, the timer runs on RxJava's default computation scheduler and
        // is moved to the main thread only for the observer.
        Observable.timer(60_000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TickObserver())
    }

    /** 配置查询参数 */
    fun configure(queryStateXmlStr: String, callback: XmlResponseListener, url: String) {
        this.queryStateXml = queryStateXmlStr
        this.callback = callback
        this.url = url
    }

    /** 开始 3s 轮询数据查询链 */
    fun startPolling() {
        startObservable()
    }

    /** 停止所有任务 */
    fun stop() {
        disposeTimer()
        disposePoll()
    }

    fun disposeTimer() {
        timerDisposable?.let { if (!it.isDisposed) it.dispose() }
    }

    fun disposePoll() {
        pollDisposable?.let { if (!it.isDisposed) it.dispose() }
    }
}
