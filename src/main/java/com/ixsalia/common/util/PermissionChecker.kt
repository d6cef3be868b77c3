/*
 * Answers whether the app currently holds a runtime permission, with a shortcut for the external
 * storage write permission.
 */
package com.ixsalia.common.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionChecker {
    /**
     * 检测是否有权限.
     */
    fun hasPermission(activity: Context?, permissionName: String?): Boolean {
        try {
            // A null context or permission name throws at the !! and is caught below, so the
            // result is false instead of a crash.
            if (ContextCompat.checkSelfPermission(activity!!, permissionName!!) == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 检测是否有读写SDCard的权限.
     */
    fun hasStoragePermission(activity: Context?): Boolean {
        val permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE
        return hasPermission(activity, permissionName)
    }
}
