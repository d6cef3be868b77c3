/*
 * WebChromeClient that forwards page load progress to at most one listener, set through
 * setListener. Requests to open a new window or show a file chooser are answered with true, and
 * the client does nothing further with them.
 */
package com.ixsalia.util.webview

import android.annotation.TargetApi
import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class ProgressWebChromeClient : WebChromeClient() {
    private var listener: ProgressListener? = null

    fun setListener(listener: ProgressListener?) {
        this.listener = listener
    }

    /**
     * resultMsg is never sent, so no child WebView gets attached for the requested window.
     */
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        return true
    }

    /**
     * With no listener set, progress updates go only to the base implementation.
     */
    override fun onProgressChanged(webView: WebView?, progress: Int) {
        super.onProgressChanged(webView, progress)
        listener?.onProgress(webView, progress)
    }

    @TargetApi(21)
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri?>?>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // filePathCallback is not invoked.
        return true
    }

    interface ProgressListener {
        fun onProgress(view: WebView?, progress: Int)
    }
}
