/*
 * Finds removable storage roots by asking StorageManager which volume each of the app's external
 * files dirs lives on.
 */
package storage

import android.content.Context
import android.os.Environment
import android.os.storage.StorageManager

object ExtSdCardPaths {

    /**
     * Root paths of the mounted removable storage volumes (SD cards, USB disks), e.g. "/storage/1A2B-3C4D", taken from
     * the app's external files dirs. The primary volume is listed only with [includePrimary], and only if it is itself
     * removable. Needs API 24.
     */
    fun getPaths(context: Context, includePrimary: Boolean): Array<String> {
        val storageManager = context.getSystemService(StorageManager::class.java) ?: return emptyArray()
        // Storage that is not available gives null entries, which are dropped first.
        return context.getExternalFilesDirs(null).filterNotNull().mapNotNull { dir ->
            val volume = storageManager.getStorageVolume(dir)
            // Cuts the app-specific part off the path; a path without "/Android/" is kept whole.
            if (volume == null || !volume.isRemovable || volume.state != Environment.MEDIA_MOUNTED ||
                (volume.isPrimary && !includePrimary)
            ) null else dir.absolutePath.substringBefore("/Android/")
        }.toTypedArray()
    }
}
