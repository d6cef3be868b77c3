/*
 * Returning true claims a request so the view never loads it; only http and https return false and
 * load in the view.
 */
package webclient

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps web links inside the view; links of other schemes (tel:, intent:, app links) are dropped
 * rather than shown as a load error.
 */
class PageWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A missing request, URL or scheme returns false, so the view handles it as usual.
        val scheme = request?.url?.scheme ?: return false
        return scheme != "http" && scheme != "https"
    }
}
