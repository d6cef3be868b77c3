/*
 * Fetches one URL with a GET and streams the body into a local file. It uses the client set in
 * HttpClientHolder, or a new OkHttpClient when none is set.
 */
package network

import android.util.Log
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads one file with a GET.
 */
object FileDownloader {

    /**
     * Writes the reply of url to dir + fileName (dir must end with a separator; it is created when
     * missing). remoteName and checkFlag name the request in the log. With replace false an
     * existing file is kept and counts as downloaded. Returns false on any failure, leaving no
     * partial file.
     */
    @JvmStatic
    fun download(url: String, dir: String, fileName: String, remoteName: String?, checkFlag: String?,
                 replace: Boolean): Boolean {
        val file = File(dir + fileName)
        // Skips the network entirely, so an existing file counts as downloaded without its content
        // being checked.
        if (!replace && file.exists()) return true
        val request = Request.Builder().url(url).get().build()
        return try {
            // Creates the missing folders before the call so the later output stream can open the
            // file.
            file.parentFile?.mkdirs()
            (HttpClientHolder.client ?: OkHttpClient()).newCall(request).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    Log.w("FileDownloader", "download of $remoteName ($checkFlag) failed: HTTP ${response.code}")
                    false
                } else {
                    file.outputStream().use { out -> body.byteStream().copyTo(out) }
                    true
                }
            }
        } catch (e: Exception) {
            Log.w("FileDownloader", "download of $remoteName ($checkFlag) failed", e)
            // Removes whatever the interrupted copy wrote; when replace was true, the file that
            // was there before is removed too.
            file.delete()
            false
        }
    }
}
