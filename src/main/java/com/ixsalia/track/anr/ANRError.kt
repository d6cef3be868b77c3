/*
 * Builds an Error that describes a blocked main thread: the error's own stack trace is the main
 * thread's stack. With create, every other matching thread is also attached as a suppressed
 * ThreadStack whose message gives the thread's name and state. Printing the error therefore shows
 * the main stack first and each other thread under Suppressed.
 */
package com.ixsalia.track.anr

import android.os.Looper

/**
 * 主线程阻塞时抛出/记录的错误：堆栈为主线程当时的堆栈，其余线程的堆栈作为 suppressed 附带。
 */
class ANRError private constructor(message: String, mainStack: Array<StackTraceElement>) : Error(message) {

    init {
        // Setting the stack trace here is what makes the main thread's frames appear instead of
        // the frames of the thread that built the error.
        stackTrace = mainStack
    }

    /** The watchdog thread's own stack is of no use, so it is not captured. */
    override fun fillInStackTrace(): Throwable = this

    private class ThreadStack(thread: Thread) : Throwable("${thread.name} (state = ${thread.state})") {
        init {
            stackTrace = thread.stackTrace
        }

        /**
         * As with the error itself, the frames come from the given thread, not from where the
         * ThreadStack is constructed.
         */
        override fun fillInStackTrace(): Throwable = this
    }

    companion object {
        /**
         * Adds the stacks of the other threads whose name starts with [prefix] ("" means all of them); threads with
         * no frame are added only if [logThreadsWithoutStackTrace].
         */
        fun create(prefix: String, logThreadsWithoutStackTrace: Boolean): ANRError {
            val mainThread = Looper.getMainLooper().thread
            val error = ANRError("Application Not Responding", mainThread.stackTrace)
            // startsWith is case-sensitive, and sorting by name keeps the attached stacks in a
            // stable order from one report to the next.
            Thread.getAllStackTraces().keys
                .filter { it != mainThread && it.name.startsWith(prefix) }
                .filter { logThreadsWithoutStackTrace || it.stackTrace.isNotEmpty() }
                .sortedBy { it.name }
                .forEach { error.addSuppressed(ThreadStack(it)) }
            return error
        }

        /** The main thread's stack only. */
        fun createDefault(): ANRError {
            return ANRError("Application Not Responding", Looper.getMainLooper().thread.stackTrace)
        }
    }
}
