/*
 * Shows a full-screen dialog that cycles through kiosk images over a host Activity. startPlay
 * posts a DelayedRunnable to the dialog's Handler, and each run calls showNextImage and then
 * reposts itself. showNextImage picks the next index, wrapping to the start, and loads that image
 * through Glide. stopPlaying removes the pending runnable, and release also drops the handler and
 * the task, so later posts do nothing. A click on the image or the back key hands control back to
 * AdvertiseManager by stamping the last click time and restarting its timer.
 */
package com.ixsalia.common.advertise

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.ixsalia.common.R
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import base.BaseDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import image.ImageInfo as KioskImage
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

internal class AdvertiseDialog(
    private val mContext: Activity
) : BaseDialog(mContext, R.style.dialog_fullscreen) {

    private var handler: MyHandler? = null
    private var delayedTask: DelayedRunnable? = null
    private var shopInfo: AdvertiseDirectory? = null
    private var playerView: ImageView
    private var emptyView: TextView
    private var rootView: View
    private var playing = false
    private var currentPosition = -1
    /**
     * Parsed once, on first access, from the kiosk image config, so this dialog instance does not
     * see later config changes.
     */
    private val kioskImages: ArrayList<KioskImage> by lazy { KioskImage.parseList(BaseUtils.getKioskImageConfig()) }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        handler = MyHandler(mContext)
        val contentView = LayoutInflater.from(mContext).inflate(
            R.layout.dialog_advertise,
            null
        )
        setContentView(contentView)
        playerView = contentView.findViewById(R.id.iv_player)
        emptyView = contentView.findViewById(R.id.tv_empty)
        rootView = contentView.findViewById(R.id.ll_root)
        // Dismissing here fires the dismiss listener that AdvertiseManager set, and restartTimer
        // then resets the idle countdown from now.
        playerView.setOnClickListener {
            dismiss()
            AdvertiseManager.setLastClickTime(System.currentTimeMillis())
            AdvertiseManager.restartTimer()
        }
    }

    private fun loadImage(kioskImage: KioskImage) {
        try {
            Glide.with(RootApplication.getInstance()!!)
                .load(kioskImage.getImageUrl())
                .signature(ObjectKey("${kioskImage.getVersion()}"))
                .into(playerView)
        } catch (e : Exception){
            e.printStackTrace()
        }
    }

    fun release() {
        stopPlaying()
        delayedTask = null
        handler = null
    }

    fun showNextImage() {

        if (kioskImages.size == 0) {
            setPlayerVisibility(View.GONE)
            setEmptyVisibility(View.VISIBLE)
            return
        }
        setPlayerVisibility(View.VISIBLE)
        setEmptyVisibility(View.GONE)

        // Wraps to the start after the last image: with 3 images and currentPosition 2, 3 >= 3, so
        // index 0 is loaded. The initial -1 makes the first call load index 0.
        if (currentPosition + 1 >= kioskImages.size) {
            loadImage(kioskImages[0])
            currentPosition = 0
        } else {
            loadImage(kioskImages[currentPosition + 1])
            currentPosition++
        }
    }

    fun setPlayerVisibility(visibility: Int) {
        playerView.visibility = visibility
    }

    fun setEmptyVisibility(visibility: Int) {
        emptyView.visibility = visibility
    }

    /**
     * delayTime is the delay in milliseconds before the first image, and delayInSeconds is the gap
     * between later images. For example, 0 and 5 show an image at once and then one every 5000 ms.
     */
    fun startPlay(shopId: String, delayTime: Long, delayInSeconds: Int) {
        // Removes the previously posted task, so the old loop does not keep running alongside the
        // new one.
        if (playing) {
            stopPlaying()
        }
        shopInfo = AdvertiseDirectory.getDirectory(shopId)
        // 每次执行后按间隔重新投递自身,实现轮播
        val task = DelayedRunnable {
            // A null directory ends the loop here, because the task does not repost itself.
            if (shopInfo == null) return@DelayedRunnable
            showNextImage()
            // `it` is this same runnable, passed in by DelayedRunnable, so it reposts itself. Once
            // release has nulled the handler, the loop stops.
            handler?.postDelayed(it, TimeUnit.SECONDS.toMillis(delayInSeconds.toLong()))
        }
        delayedTask = task
        handler?.postDelayed(task, delayTime)
        playing = true
    }

    fun stopPlaying() {
        delayedTask?.let { handler?.removeCallbacks(it) }
        playing = false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AdvertiseManager.setLastClickTime(System.currentTimeMillis())
        AdvertiseManager.restartTimer()
    }

    private class MyHandler(
        activity: Activity
    ) : Handler() {
        private val mWeakReference by lazy {
            WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * Hands itself to the lambda so the body can repost the same instance, and stopPlaying can
     * remove it by reference.
     */
    class DelayedRunnable(
        private val doRun: (Runnable) -> Unit
    ) : Runnable {
        override fun run() {
            doRun(this)
        }
    }
}
