/*
 * Reads the stream fully as UTF-8 JSON at construction, closes it, and keeps only the version
 * value; invalid JSON throws JSONException.
 */
package property

import org.json.JSONObject
import java.io.InputStream

/** The printer property file (printer.json): a JSON object whose "version" tells which copy is newer. */
class DevicePropertyFile(input: InputStream) {
    val version: String?

    init {
        val json = input.use { JSONObject(String(it.readBytes(), Charsets.UTF_8)) }
        // Null when the key is missing; a number is returned as its text.
        version = if (json.has("version")) json.getString("version") else null
    }
}
