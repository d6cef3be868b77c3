/*
 * Parses image entries from JSON text. Both parsers go through from, which drops any entry without
 * a url.
 */
package image

import org.json.JSONArray
import org.json.JSONObject

/**
 * An image the shop configured (logo, kiosk screensaver images): a JSON object {"id": <version>,
 * "url": "..."}; a list is a JSON array of them. Text that doesn't parse gives null or an empty list.
 */
class ImageInfo(val id: Long, val url: String) {
    fun getImageUrl(): String = url
    fun getVersion(): Long = id

    companion object {
        fun parse(text: String?): ImageInfo? = try {
            // Null text becomes an empty string, which JSONObject rejects, so the catch returns
            // null.
            from(JSONObject(text ?: ""))
        } catch (e: Exception) {
            null
        }

        fun parseList(text: String?): ArrayList<ImageInfo> {
            val list = ArrayList<ImageInfo>()
            try {
                val array = JSONArray(text ?: "")
                // getJSONObject throws on an entry that isn't an object, ending the loop but
                // keeping earlier entries: [{"url":"a"}, 5, {"url":"b"}] gives one image.
                for (i in 0 until array.length()) from(array.getJSONObject(i))?.let { list.add(it) }
            } catch (e: Exception) {
            }
            return list
        }

        private fun from(json: JSONObject): ImageInfo? {
            val url = json.optString("url")
            // optString gives an empty string for a missing url; optLong gives 0 for a missing or
            // non-numeric id.
            return if (url.isEmpty()) null else ImageInfo(json.optLong("id"), url)
        }
    }
}
