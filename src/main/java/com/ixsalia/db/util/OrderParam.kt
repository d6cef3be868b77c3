/*
 * Holds shared constants: a download class name, two type values, two small integer arrays, and
 * payment codes with source-retained marker annotations.
 */
package com.ixsalia.db.util

object OrderParam {
    val DOWNLOAD_CLASS_NAME = "com.ixsalia.login.download.DownloadIxsaliaDb"
    val FIRST_TYPE = 0
    val SECOND_TYPE = 1

    val sortCodes = intArrayOf(0, 1, 2)

    val sequence = intArrayOf(8, 5, 7)
    /**
     * 支付宝
     */
    val ALIPAY_CODE = "86009"
    /**
     * 微信
     */
    val WECHAT_CODE = "86010"

    @Retention(AnnotationRetention.SOURCE)
    annotation class AlipayCode

    @Retention(AnnotationRetention.SOURCE)
    annotation class WechatCode

}
