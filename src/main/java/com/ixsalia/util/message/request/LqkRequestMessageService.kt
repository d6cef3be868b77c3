/*
 * Runs as a started service that cannot be bound. On creation it sends a tracking event when
 * tracking is enabled and calls AppInit.start(). On destruction it sends a matching event and
 * disposes its subscriptions.
 */
package com.ixsalia.util.message.request

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ixsalia.track.TrackManager
import config.AppDefaults
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import startup.AppInit

/**
 * 拉取消息服务
 */
class LqkRequestMessageService : Service() {

    private val disposables = CompositeDisposable();

    /**
     * Returning null means clients cannot bind, so the service only runs when started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        if (AppDefaults.isTrackingEnabled()) {
            TrackManager.track("消息系统",
                JSONObject().put("消息0", "消息系统开启")
            )
        }

        AppInit.start()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The return value is left to the base Service default.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        if (AppDefaults.isTrackingEnabled()) {
            TrackManager.track("消息系统",
                JSONObject().put("消息0", "消息系统关闭")
            )
        }
        // After dispose, any disposable later added to this container is disposed immediately.
        disposables.dispose()
        super.onDestroy()
    }

    private val tag = "LqkRequestMessageService"
}
