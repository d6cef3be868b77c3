/*
 * WebView subclass that configures itself while it is constructed. It installs a
 * ProgressWebChromeClient, keeping a reference to it, and a PageWebViewClient. It enables
 * JavaScript, DOM storage and multiple windows, and it turns off zoom and caching.
 * setProgressListener hands a listener to the stored chrome client, which then receives page
 * progress updates.
 */
package com.ixsalia.util.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import webclient.PageWebViewClient

class LqkWebView : WebView {

    private var chromeClient: ProgressWebChromeClient? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun initSettings() {
        // The reference is kept so setProgressListener can reach the client later.
        chromeClient = ProgressWebChromeClient()
        webChromeClient = chromeClient
        webViewClient = PageWebViewClient()
        with(settings) {
            setSupportZoom(false)
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            saveFormData = true
            allowContentAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            setAllowFileAccess(true)
            // LOAD_NO_CACHE makes each load go to the network instead of using cached responses.
            cacheMode = WebSettings.LOAD_NO_CACHE
            setSupportMultipleWindows(true)
        }
    }

    /**
     * The (Context, AttributeSet) form is the one layout inflation calls. A null context fails
     * here with an NPE from the !! operator.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initSettings()
    }

    fun setProgressListener(listener: ProgressWebChromeClient.ProgressListener?) {
        // chromeClient is assigned in initSettings during construction, so it is non-null here.
        // Passing null clears the listener.
        chromeClient!!.setListener(listener)
    }
}
