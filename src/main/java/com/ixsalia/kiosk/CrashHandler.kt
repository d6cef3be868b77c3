/*
 * Replaces the process-wide uncaught exception handler: a crash is logged, the login screen is
 * launched in a new task, and the process is killed. init must run before any crash. It stores the
 * context that handleException dereferences and saves the previous handler for fallback.
 */
package com.ixsalia.kiosk

import android.content.Context
import android.content.Intent
import android.util.Log
import com.ixsalia.login.LoginActivity
import app.logging.AppLogger

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private var context: Context? = null

    /**
     * Returns false only for a null throwable, which lets uncaughtException hand it to the saved
     * handler.
     */
    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }

        // 记录异常到日志系统
        AppLogger.logException(ex)

        val intent = Intent(context, LoginActivity::class.java)
        // NEW_TASK is needed because AppApplication passes the application context, not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context!!.startActivity(intent)

        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(1)
        return true
    }

    fun init(context: Context?) {
        this.context = context
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler!!.uncaughtException(thread, ex)
        } else {
            try {
                Thread.sleep(1000L)
            } catch (e: InterruptedException) {
                Log.e("CrashHandler", "error : ")
            }
            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(0)
        }
    }

    companion object {
        @JvmStatic
        val instance = CrashHandler()
    }
}
