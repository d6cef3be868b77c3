/*
 * HttpControlUtil calls onStart on subscription; onError takes a code, message and cause.
 */
package com.ixsalia.util.network.util

interface RequestCallBack {
    fun onStart()
    fun onError(code: Int, message: String, throwable: Throwable)
}
