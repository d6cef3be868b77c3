package com.stripe.core.aidlrpcserver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import com.stripe.core.aidlrpc.AidlRpc
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcUpdateListener
import com.stripe.core.aidlrpcserver.AidlRpcUtils.Companion.withIdentityPreserved
import com.stripe.jvmcore.logging.terminal.log.Log

/**
 * Base service class handling a connection to the client.
 *
 * This abstract class should be extended in order to handle connections coming in for the specific
 * Stub. It will need to setup service specific Metric and RequestHandlers in order to deliver your
 * messages.
 */
abstract class AidlRpcServer private constructor() : Service() {
    /**
     * Supplies the dependencies the base class reads lazily.
     */
    interface Component {
        val aidlRpcRawMessageHandler: AidlRpcRawMessageHandler
        val logger: Log
        val notificationManager: NotificationManager
    }

    protected abstract val notificationChannel: NotificationChannel

    protected abstract val component: Component

    /**
     * Lazy so that the abstract component is not read during base-class construction, before the
     * subclass has initialized its overrides.
     */
    protected val notificationManager: NotificationManager by lazy { component.notificationManager }

    protected abstract val notification: Notification

    protected abstract val notificationId: Int

    protected val logger: Log by lazy { component.logger }

    /**
     * Called on the Service creation.
     * Must be implemented in order to prepare all necessary handlers.
     */
    abstract fun beforeCreate()

    protected val aidlRpcRawMessageHandler: AidlRpcRawMessageHandler by lazy {
        component.aidlRpcRawMessageHandler
    }

    /**
     * Each call reads the caller's package and then runs the handler with the calling identity
     * cleared.
     */
    private val binder = object : AidlRpc.Stub() {

        override fun clearUpdateListener(service: String) {
            this@AidlRpcServer.withIdentityPreserved {
                aidlRpcRawMessageHandler.clearUpdateListener(it, service)
            }
        }

        override fun makeRequest(request: ByteArray, listener: AidlRpcListener) {
            this@AidlRpcServer.withIdentityPreserved {
                aidlRpcRawMessageHandler.makeRequest(it, request, listener)
            }
        }

        override fun setUpdateListener(service: String, updateListener: AidlRpcUpdateListener) {
            this@AidlRpcServer.withIdentityPreserved {
                aidlRpcRawMessageHandler.setUpdateListener(it, service, updateListener)
            }
        }
    }

    /**
     * Every bind gets the same binder instance, so all clients share one set of handlers.
     */
    final override fun onBind(intent: Intent?): IBinder {
        logger.d("onBind")
        return binder
    }

    /**
     * beforeCreate runs first, so the subclass can prepare whatever component needs before the
     * lazy logger first reads it.
     */
    final override fun onCreate() {
        beforeCreate()
        logger.d("onCreate")
        super.onCreate()
    }

    final override fun onDestroy() {
        logger.d("onDestroy")
        super.onDestroy()
    }

    /**
     * Service class with Foreground functionality.
     *
     * Android services that run in the background need to be marked foreground. A Foreground
     * service will display a notification to the user's screen.
     *
     * WARNING: With Android 8.0 (API 26) and above, foreground services need to be started
     * using `startForegroundService`. In order to start the service, use [AidlRpcServer.start]
     */
    abstract class Foreground : AidlRpcServer() {

        @Suppress("TooGenericExceptionCaught")
        final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            logger.d("onStartCommand")
            // Notification channels exist only from API 26, and a foreground notification there
            // needs its channel to exist first.
            if (Build.VERSION.SDK_INT >= 26) {
                notificationManager.createNotificationChannel(notificationChannel)
            }
            // A service started with startForegroundService must call startForeground soon after,
            // or the system stops it.
            startForeground(notificationId, notification)

            // START_STICKY asks the system to recreate the service after it is killed.
            return Service.START_STICKY
        }
    }

    /**
     * Service class without Foreground functionality.
     */
    abstract class Default : AidlRpcServer() {

        @Suppress("TooGenericExceptionCaught")
        final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            return super.onStartCommand(intent, flags, startId)
        }
    }

    companion object {
        /**
         * Start the service for the specified class S.
         *
         * Service are started as foreground only if their class inherits Foreground.
         *
         * Usage: `start<MyService>()`
         */
        inline fun <reified S : AidlRpcServer> Context.start() {
            val intent = Intent(this, S::class.java)

            when {
                // Only Foreground subclasses on API 26+ need startForegroundService. Below 26, or
                // for Default services, startService is enough.
                Foreground::class.java.isAssignableFrom(S::class.java) && Build.VERSION.SDK_INT >= 26 -> {
                    this.startForegroundService(intent)
                }
                else -> {
                    this.startService(intent)
                }
            }
        }
    }
}
