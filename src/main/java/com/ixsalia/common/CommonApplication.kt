/*
 * Application base class that initialises MMKV storage once the parent's onCreate has run.
 */
package com.ixsalia.common

import com.ixsalia.util.UtilApplication
import com.tencent.mmkv.MMKV

open class CommonApplication : UtilApplication() {

    override fun onCreate() {
        super.onCreate()

        MMKV.initialize(this)
    }
}
