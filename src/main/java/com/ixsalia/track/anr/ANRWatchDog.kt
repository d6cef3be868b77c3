/*
 * Watches the main thread from a background thread. Each cycle posts a counter increment to the
 * main looper, sleeps, then checks whether the counter moved. If it did not, the main thread
 * counts as stalled: an ANRError goes to the listener once and the thread ends. An interrupt
 * during sleep also ends monitoring, through the interrupt listener.
 */
package com.ixsalia.track.anr

import android.os.Debug
import android.os.Handler
import android.os.Looper
import com.ixsalia.track.util.DebugUtil

/**
 * 监控ANR或者卡顿的线程
 *
 * <div>如果blockTimeoutInterval>0，并且anrTimeoutInterval>blockTimeoutInterval,则ANR和卡顿以anrTimeoutInterval为阀值
 * 区分，此时两者检测速率均为blockTimeoutInterval，底层会维持一个计时器，一旦计时器大于anrTimeoutInterval
 * 且没有达到恢复的条件时，认为发生了ANR</div>
 *
 * <div>一旦本次与上次计数一致（且未因调试器被忽略），认为发生了阻塞并回调错误堆栈</div>
 */
class ANRWatchDog(blockTimeoutIntercval: Int, anrTimeoutInterval: Int) : Thread() {
    private var listener: ANRListener

    private var interruptListener: InterruptListener

    /** 检测卡顿的时间间隔  */
    private var blockTimeout = 0

    /** 判定为ANR的阀值  */
    private var anrTimeout = 0

    /** 本次检测时间间隔内是否有ANR  */
    private var isAnr = false

    /** 卡顿时间（毫秒）  */
    private var blockTime = 0

    /** 如果blockTimeout为0时的检测间隔  */
    private var pollInterval = DEFAULT_TIMEOUT_MS

    /** 已耗费的时间间隔，也就是存在多个检测时间间隔  */
    private var elapsedTime = 0

    private var stackTraceEnabled = false

    /** 是否忽略调试器  */
    private var ignoreDebugger = false

    /**
     * It is written by tickRunnable on the main thread and read by the watchdog thread, hence
     * volatile.
     */
    @Volatile
    private var tickCount = 0

    private val mainHandler: Handler
    private var anrMessage: String? = ""
    private val tickRunnable: Runnable

    init {
        listener = DEFAULT_LISTENER
        interruptListener = DEFAULT_INTERRUPT_LISTENER
        mainHandler = Handler(Looper.getMainLooper())
        // The modulo wraps to 0 instead of overflowing: from Integer.MAX_VALUE - 1, the next tick
        // gives MAX_VALUE % MAX_VALUE = 0.
        tickRunnable = Runnable { tickCount = (tickCount + 1) % Integer.MAX_VALUE }
        blockTimeout = blockTimeoutIntercval
        anrTimeout = anrTimeoutInterval
    }

    fun setListener(listener: ANRListener?): ANRWatchDog {
        this.listener = if (listener == null) DEFAULT_LISTENER else listener
        return this
    }

    fun setIgnoreDebugger(ignoreDebugger: Boolean): ANRWatchDog {
        this.ignoreDebugger = ignoreDebugger
        return this
    }

    override fun run() {
        name = "|ANR-WatchDog|"
        var lastTick: Int
        // It starts at -1, which tickCount never equals, so the first stall seen under a debugger
        // is always logged.
        var lastIgnoredTick = -1
        while (!isInterrupted) {
            lastTick = tickCount
            // The counter is sampled before posting, so if the main thread runs the runnable
            // during the sleep, the count differs afterward.
            mainHandler.post(tickRunnable)

            try {
                // 检测间隔时间内查看主线程是否有将tickCount太增
                // 执行主线程任务有延迟的话，就及时记录
                if (blockTimeout != 0) {
                    sleep(blockTimeout.toLong())
                    elapsedTime += blockTimeout
                    // With blockTimeout 1000 and anrTimeout 5000, isAnr is set from the fifth
                    // interval after the last advanced tick; elapsedTime resets when the tick advances.
                    if (elapsedTime >= anrTimeout) {
                        isAnr = true
                    }
                    blockTime = elapsedTime
                } else {
                    // With blockTimeout 0, the fixed 5000 ms poll is used and elapsedTime and
                    // isAnr stay untouched.
                    sleep(pollInterval.toLong())
                }
            } catch (e: InterruptedException) {
                interruptListener.onInterrupted(e)
                return
            }

            // 主线程没有执行任务，认为发生了阻塞
            if (tickCount == lastTick) {
                // With a debugger attached and ignoreDebugger false, stalls are skipped without
                // resetting elapsedTime, so it keeps growing. The message is logged once per stuck
                // counter value.
                if (!ignoreDebugger && Debug.isDebuggerConnected()) {
                    if (tickCount != lastIgnoredTick) {
                        DebugUtil.logInfo("ANRLog 已检测到ANR,但由于连接了调试器而将其忽略(可以使用setIgnoreDubugger(true)阻止此操作)")
                    }
                    lastIgnoredTick = tickCount
                    continue
                }

                val error: ANRError = if (anrMessage != null) {
                    ANRError.create(anrMessage!!, stackTraceEnabled)
                } else {
                    ANRError.createDefault()
                }
                // When both timeouts are 0, onError is called; any nonzero timeout reports the ANR
                // flag and block time instead.
                if (blockTimeout == 0 && anrTimeout == 0) {
                    listener.onError(error)
                } else {
                    listener.onAnrOrBlock(isAnr, blockTime, error)
                }
                // The loop exits after the first report, so this thread never reports twice.
                return
            }
            // This is reached only when the counter moved, so the main thread is responsive and
            // the ANR timer restarts.
            elapsedTime = 0
            isAnr = false
        }
    }

    interface ANRListener {
        /**
         * 抛出错误堆栈
         */
        fun onError(error: ANRError)

        /**
         * @param isAnr     本次检测时间间隔内，如果有anr,该值为true
         * @param blockTime 卡顿时间
         * @param error     异常堆栈
         */
        fun onAnrOrBlock(isAnr: Boolean, blockTime: Int, error: ANRError)
    }

    interface InterruptListener {
        fun onInterrupted(exception: InterruptedException)
    }


    companion object {
        private const val DEFAULT_TIMEOUT_MS = 5000

        /**
         * onError throws the ANRError on the watchdog thread, and onAnrOrBlock ignores the report.
         */
        private val DEFAULT_LISTENER = object : ANRListener {
            override fun onError(error: ANRError) {
                throw error
            }

            override fun onAnrOrBlock(isAnr: Boolean, blockTime: Int, error: ANRError) {}
        }
        private val DEFAULT_INTERRUPT_LISTENER = object : InterruptListener {
            override fun onInterrupted(exception: InterruptedException) {
                DebugUtil.logInfoWithThrowable("卡顿监控 中断", exception)
            }
        }
    }
}
