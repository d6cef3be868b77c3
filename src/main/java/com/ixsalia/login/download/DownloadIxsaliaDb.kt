/*
 * Replaces the local database with a full sync, then logs in against the downloaded data, and on
 * success copies config values into ShopSettings. Every outcome, including an exception, is
 * returned as a Result2 whose ApiStatus carries a success flag and a localized or exception
 * message, with an empty string as the payload.
 */
package com.ixsalia.login.download

import account.LoginManager
import result.ApiStatus
import result.Result2
import com.ixsalia.common.base.RootApplication
import com.ixsalia.db.download.NetTasks
import com.ixsalia.login.R
import config.PosConfig
import image.ImageInfo
import app.config.ShopSettings

/**
 * 下载数据库文件
 */
open class DownloadIxsaliaDb {

    /**
     * 下载数据库
     */
    open fun downloadDbFile(sPhone: String, sPassword: String): Result2<String> {
        try {
            // The local database is deleted before syncing, so a failed sync does not leave the
            // previous database in place.
            NetTasks.deleteLocalDatabase()
            // Only a return value of 1 counts as a successful download; any other value gives the
            // download_fail result.
            if (NetTasks.syncAll(RootApplication.getInstance()!!) == 1) {//下载成功

                //登录数据库文件，获取用户信息
                LoginManager(RootApplication.getInstance()!!).run {
                    val list = login(sPhone, sPassword)
                    // The login manager is closed right after login, before the result is
                    // examined.
                    close()

                    // Only -3 in the first element maps to the resigned-employee failure; any
                    // other value is treated as success and loads the settings. An empty list
                    // throws here and ends in the catch below.
                    val result: Result2<String> = when (list[0]) {
                        -3L -> {
                            Result2(ApiStatus(
                                    false, 0, RootApplication.getAppResources()!!.getString(R.string.employee_has_resigned)
                            ), "")
                        }
                        else -> {
                            initSpManagerData()
                            Result2(ApiStatus(
                                    true, 0, RootApplication.getAppResources()!!.getString(R.string.login_success)
                            ), "")
                        }
                    }
                    return result
                }
            } else {//下载失败
                return Result2(ApiStatus(
                        false, 0, RootApplication.getAppResources()!!.getString(R.string.download_fail)
                ), "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A null exception message becomes an empty string.
            return Result2(ApiStatus(
                    false, 0, e.message ?: ""
            ), "")
        }

    }


    fun initSpManagerData() {
        // refresh is called before any getter below is read.
        PosConfig.getInstance().refresh()
        ShopSettings.run {
            serviceChargeAmountPercent = PosConfig.getInstance().serviceChargeAmountPercent
            setSameProductBranchDisplay(PosConfig.getInstance().isSameProductBranchDisplay)
            currencySymbol = PosConfig.getInstance().currencySymbol
            productSort = PosConfig.getInstance().productSort
            // These two values are fixed here and are not taken from the config.
            isUseSecondName = false
            setOpenBarcodeScale(PosConfig.getInstance().isOpenBarcodeScale)
            numberOfDecimals = PosConfig.getInstance().numberOfDecimals
            softwareType = 4
            attributePriceRule = PosConfig.getInstance().attributePriceRule
            serviceChargeTax = PosConfig.getInstance().serviceChargeTax
            orderTypeServiceCharge = PosConfig.getInstance().orderTypeServiceCharge
            (PosConfig.getInstance().kioskImages.orEmpty().run {
                ImageInfo.parseList(this).isNotEmpty()
            }).let { hasKioskImages = it }
            isKioskOrderingMode = PosConfig.getInstance().kioskOrderingMode
        }

    }
}
