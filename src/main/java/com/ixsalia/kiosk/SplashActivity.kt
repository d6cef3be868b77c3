/*
 * Shows the splash screen while it gathers runtime permissions, then installs the device property
 * file and opens the login screen. Control runs from checkPermission, which waits for the combined
 * permission result. On Android 11 and later it may detour to the all-files-access settings screen
 * and resume in onActivityResult. initAndNavigate is the single exit: it copies printer.json from
 * assets when needed and, after three seconds, prepares printing, starts LoginActivity and
 * finishes this activity.
 */
package com.ixsalia.kiosk

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ixsalia.common.util.ActivityLauncher
import com.ixsalia.print.PrintFeatures
import com.tbruyelle.rxpermissions2.RxPermissions
import app.logging.AppLogger
import property.DevicePropertyFile
import app.util.ToastUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference

class SplashActivity : AppCompatActivity() {

    private val permissionRequestCode = 1000
    private val allFilesRequestCode = 1001
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CAMERA,
    )
    /**
     * From Android 13 on, the storage permissions are left out of the request.
     */
    private val permissionsAndroid13 = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CAMERA,
    )

    private val usbDevicePropertyFileName = "printer.json"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val actionBar = supportActionBar
        actionBar?.hide()
        setContentView(R.layout.splash_activity)

        checkPermissionAndStart()
    }

    private fun checkPermissionAndStart() {
        val hasStorage = hasStoragePermission(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission(hasStorage)
        } else {
            // Below Android 6, permissions are granted at install, so no runtime request is made.
            initAndNavigate(hasStorage)
        }
    }

    private fun checkPermission(isHasStoragePermissions: Boolean) {
        // requestEachCombined emits one result that is granted only when every permission was
        // granted. Both denied branches show the same toast and do not navigate.
        RxPermissions(this)
            .requestEachCombined(*(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permissionsAndroid13 else permissions))
            .subscribe { permission ->
                if (permission.granted) {
                    if (requestAllFilesAccess()) {
                        return@subscribe
                    }
                    initAndNavigate(isHasStoragePermissions)
                } else if (permission.shouldShowRequestPermissionRationale) {
                    showPermissionDeniedToast()
                } else {
                    showPermissionDeniedToast()
                }
            }
    }

    /**
     * Returns true only after launching a settings screen, and the caller must then wait for the
     * activity result. Before Android 11, or when access is already held, it returns false and
     * does nothing.
     */
    private fun requestAllFilesAccess(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false
        }
        if (Environment.isExternalStorageManager()) {
            return false
        }
        ToastUtils.showResId(R.string.please_allow_all_files_access_permissions)
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        intent.data = Uri.parse("package:$packageName")
        try {
            startActivityForResult(intent, allFilesRequestCode)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            startActivityForResult(
                Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION),
                allFilesRequestCode
            )
        }
        return true
    }

    private fun initAndNavigate(hasStorage: Boolean) {
        if (!hasStorage) {
            AppLogger.init()
        }
        copyPropertiesFileIfNewer()
        // The runnable is posted on the handler created on the main thread and runs after 3000 ms.
        MyHandler(this).postDelayed({
            PrintFeatures.prepare()
            ActivityLauncher.startActivity(this, "com.ixsalia.login.LoginActivity")
            finish()
        }, 3000)
    }

    private fun hasPermission(activity: Context, permissionName: String): Boolean {
        return try {
            val permission = ContextCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED
            permission
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun hasStoragePermission(activity: Context): Boolean {
        return hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Copies when no file exists yet, or when both versions are present and the asset's is higher
     * as a double. For example, asset 1.2 over installed 1.1 copies, but asset 1.10 over installed
     * 1.9 does not, since 1.10 parses as 1.1.
     */
    private fun copyPropertiesFileIfNewer(): Boolean {
        val file = File(applicationInfo.dataDir + "/" + usbDevicePropertyFileName)
        val manager = assets
        var shouldCopy = false

        if (file.exists()) {
            try {
                val targetFile = DevicePropertyFile(FileInputStream(file))
                val sourceFile = DevicePropertyFile(manager.open(usbDevicePropertyFileName))
                if (targetFile.version != null && sourceFile.version != null) {
                    shouldCopy = sourceFile.version!!.toDouble() > targetFile.version!!.toDouble()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (shouldCopy) {
                return copyPropertiesFromAssets()
            }
            return false
        }
        return copyPropertiesFromAssets()
    }

    private fun copyPropertiesFromAssets(): Boolean {
        val manager = assets
        var exitIsNormal = true
        val filename = applicationInfo.dataDir + "/"
        val targetFile = File(filename + usbDevicePropertyFileName)
        try {
            val `is`: InputStream = manager.open(usbDevicePropertyFileName)
            val fos: OutputStream = FileOutputStream(targetFile)
            val buffer = ByteArray(1024)
            var byteCount: Int

            // read returns how many bytes it filled, which can be fewer than 1024 on the last
            // chunk, so only that many are written. -1 ends the loop.
            while (`is`.read(buffer).also { byteCount = it } != -1) {
                fos.write(buffer, 0, byteCount)
            }

            `is`.close()
            fos.close()
        } catch (e: IOException) {
            exitIsNormal = false
            e.printStackTrace()
        }

        return exitIsNormal
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from settings re-runs requestAllFilesAccess, which opens the screen again
        // while access is still missing. Once access is granted, navigation proceeds.
        if ((requestCode == permissionRequestCode || requestCode == allFilesRequestCode) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val isReturnedFromAllFilesAccess = requestCode == allFilesRequestCode
            if (requestAllFilesAccess()) {
                return
            }
            if (isReturnedFromAllFilesAccess) {
                initAndNavigate(hasStoragePermission(this))
            } else {
                // A result for permissionRequestCode only shows the denial toast.
                showPermissionDeniedToast()
            }
        }
    }

    private fun showPermissionDeniedToast() {
        ToastUtils.showResId(R.string.please_allow_all_permissions_below)
    }

    private class MyHandler(activity: SplashActivity) : Handler() {
        private val mWeakReference: WeakReference<SplashActivity> by lazy {
            WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
}
