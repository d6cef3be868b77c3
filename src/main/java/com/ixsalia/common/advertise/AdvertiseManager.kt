/*
 * Runs an idle timer that shows AdvertiseDialog once the app has gone a set time without a click.
 * startTimer polls every second on the main thread. When the time since lastClickTime reaches the
 * threshold, refreshAd cancels the poll and shows the dialog over the top activity. The dialog's
 * click and back handlers call restartTimer, which dismisses the dialog, cancels any poll, stamps
 * the current time and starts polling again if advertising is enabled. shouldShow, lastClickTime
 * and dialog are the state these paths share.
 */
package com.ixsalia.common.advertise

import android.content.DialogInterface
import android.util.Log
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import io.reactivex.disposables.Disposable
import app.util.StringUtils as NumberUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object AdvertiseManager {
    /**
     * 定时器
     */
    private var shouldShow: Disposable? = null
    /**
     * 最后一次取消屏保的时间
     */
    private var lastClickTime: Long = 0L

    fun getLastClickTime(): Long {
        return lastClickTime
    }

    fun setLastClickTime(lastClickTime: Long) {
        this.lastClickTime = lastClickTime
    }

    private var dialog : AdvertiseDialog? = null

    //开始屏保(定时)
    private fun startTimer(){
        // Ticks are emitted on the io scheduler but delivered on the main thread, so onTick can
        // create and show the dialog.
        Observable.interval(CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {

                override fun onSubscribe(disposable: Disposable) {
                    shouldShow = disposable
                }
                override fun onNext(o: Long) {
                    onTick(o)
                }

                private fun onTick(t: Long) {
                    Log.d("lock time","上次点击时间: $lastClickTime   当前时间${System.currentTimeMillis()}   相差${(System.currentTimeMillis() -lastClickTime) / 1000}s")
                    if (isExpired()) {
                        refreshAd()
                    }
                }


                private fun isExpired(): Boolean {
                    // With AD_INTERVAL_MS at 60000, a click at t=0 makes the first tick at or
                    // after t=60 s call refreshAd.
                    return System.currentTimeMillis() - lastClickTime >= AD_INTERVAL_MS
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    //清理屏保资源
    private fun onDialogDismissed(di: DialogInterface) {
        (di as AdvertiseDialog).release()
    }

    //屏保定时器取消
    fun cancelTimer(){
        // Disposes only a live subscription, so a second call, or a call before any start, does
        // nothing.
        if (shouldShow!=null&&!shouldShow!!.isDisposed) {
            shouldShow!!.dispose()
            Log.d("RxTimer", "取消定时器")
        }
    }


    //取消屏保资源
    fun dismissDialog(){
        dialog?.release()
        dialog?.dismiss()
        dialog = null
    }

    //重启屏保倒计时
    fun restartTimer(){
        // Order matters: the old dialog and subscription are torn down before the new timestamp is
        // taken, so a new poll waits the full interval from now. If advertising is disabled, the
        // timer stays off after this.
        dismissDialog()
        cancelTimer()
        lastClickTime = System.currentTimeMillis()
        if(!BaseUtils.isAdvertiseEnabled()) return
        startTimer()
    }

    //展示屏保
    fun showDialog(){
        // A call while the dialog is already showing dismisses it instead of opening a second one.
        if(dialog?.isShowing==true){
            dialog?.dismiss()
            return
        }
        val activity = RootApplication.getInstance()?.getTopActivity()
        if(activity!=null){
            dialog = AdvertiseDialog(activity)
            dialog!!.setOnDismissListener {
                onDialogDismissed(it)
            }
            dialog?.show()
            val ownerId = BaseUtils.getShopId()
            // The image rotation starts only for a positive shop id. Otherwise the dialog is shown
            // without any playback.
            if(ownerId > 0){
                dialog?.startPlay(ownerId.toString(), 0, NumberUtils.parseIntSafe(BaseUtils.getPlayInterval()))
            }
        }
    }

    fun refreshAd() {
        // Cancelled first so ticks stop while the dialog is up; the dialog's click or back handler
        // later restores polling through restartTimer.
        cancelTimer()
        try {
            val activity = RootApplication.getInstance()!!.getTopActivity()
            if (activity != null) {
                showDialog()
            } else {
                // With no live activity, the countdown restarts from now rather than firing again
                // on the next one-second tick.
                restartTimer()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            restartTimer()
        }
    }

    /**
     * All three constants are milliseconds: a one-second poll and a one-minute idle threshold.
     */
    private const val CHECK_INTERVAL_MS = 1000L
    private const val SHOW_DELAY_MS = 5000
    private const val AD_INTERVAL_MS = 1000 * 60

}
