/*
 * Holds the shared OkHttp client; while it is null, FileDownloader builds its own.
 */
package network

import okhttp3.OkHttpClient

/** The app's shared OkHttp client. */
object HttpClientHolder {
    var client: OkHttpClient? = null
}
