/*
 * Runs timers on RxJava interval or timer streams that tick off the main thread and deliver
 * callbacks on the Android main thread. Each start method stores its subscription in the shared
 * disposable field, and cancel disposes only that latest one. startCountdown and startDelay cancel
 * first, while startTicker and startInterval overwrite the field without cancelling. The startTime
 * field, set in onSubscribe before the first tick, is the base for elapsed-time checks.
 */
package com.ixsalia.common.util

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.logging.AppLogger

class TimerUtil {
    private var disposable: Disposable? = null
    private var startTime: Long = 0

    /**
     * 取消计时
     */
    fun cancel() {
        if (disposable != null) {
            if (disposable!!.isDisposed == false) {
                disposable!!.dispose()
            }
        }
        startTime = 0
    }

    /**
     * 开始倒计时
     */
    fun startCountdown(
        initialDelay: Long,
        period: Long,
        timeUnit: TimeUnit,
        callback: TimerCallback?,
        timingDurationMilliseconds: Long,
        startTime: Long,
        launchCancelAfterEnd: Boolean
    ) {
        // Cancelling first stops any earlier timer of this instance before its subscription is
        // overwritten.
        cancel()
        Observable.interval(initialDelay, period, timeUnit, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                    // startTime is a caller-given epoch millisecond base, not the subscribe time:
                    // with a 60000 ms duration and a startTime 20 seconds ago, onFinish comes
                    // after about 40 seconds.
                    this@TimerUtil.startTime = startTime
                }

                fun tick(t: Long) {
                    val currentExecutionTime = System.currentTimeMillis() - this@TimerUtil.startTime
                    callback?.onTick(currentExecutionTime)
                    // onTick runs before this check, so the last tick reports a time at or past
                    // the duration; with launchCancelAfterEnd false the interval keeps running and
                    // onFinish fires on every later tick.
                    if (currentExecutionTime >= timingDurationMilliseconds) {
                        if (launchCancelAfterEnd) {
                            cancel()
                        }
                        callback?.onFinish()
                    }
                }

                override fun onNext(t: Long) {
                    tick(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 开始计时
     */
    fun startTicker(delay: Long, timeUnit: TimeUnit, callback: TimerCallback?) {
        Observable.interval(delay, timeUnit, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                fun tick(t: Long) {
                    // Here the interval's tick index, starting at 0, is passed, not elapsed
                    // milliseconds.
                    callback?.onTick(t)
                }

                override fun onNext(t: Long) {
                    tick(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {}
            })
    }

    /**
     * 开启间隔时长倒计时任务
     */
    fun <T : Any> startInterval(
        delay: Long,
        timeUnit: TimeUnit,
        next: IntervalTask<T>,
        timingDurationMilliseconds: Long,
        startTime: Long
    ) {
        Observable.interval(delay, timeUnit, Schedulers.io())
            .takeWhile {
                // This check runs on the io thread before each produce call; once the duration has
                // passed, onComplete2 runs there, not on the main thread, and the stream completes
                // without producing.
                if (System.currentTimeMillis() - this@TimerUtil.startTime >= timingDurationMilliseconds) {
                    next.onComplete2()
                    false
                } else {
                    true
                }
            }.map { next.produce() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<T> {
                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                    this@TimerUtil.startTime = startTime
                }

                override fun onError(e: Throwable) {}

                override fun onNext(t: T) {
                    next.consume(t)
                }
            })
    }

    /**
     * 延迟计时
     * delay：延迟的时间
     */
    fun startDelay(delay: Long, delayTimeUnit: TimeUnit, callback: TimerCallback?) {
        cancel()
        AppLogger.logImportant("timer", delay.toString())
        // timer emits a single 0 after the delay and then completes, so onFinish runs once.
        Observable.timer(delay, delayTimeUnit)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    AppLogger.logImportant("timer", "onSubscribe")
                    disposable = d
                }

                fun finish(t: Long) {
                    callback?.onFinish()
                    AppLogger.logImportant("timer", "onNext")
                }

                override fun onNext(t: Long) {
                    finish(t)
                }

                override fun onError(e: Throwable) {
                    AppLogger.logImportant("timer", "onError")
                }

                override fun onComplete() {
                    AppLogger.logImportant("timer", "onComplete")
                }
            })
    }

    /**
     * The value passed to onTick is elapsed milliseconds in startCountdown but the tick index in
     * startTicker.
     */
    interface TimerCallback {
        fun onTick(second: Long)
        fun onFinish() {}
    }

    interface IntervalTask<T> {
        fun produce(): T
        fun consume(t: T)

        /**
         * 完成
         */
        fun onComplete2()
    }
}
