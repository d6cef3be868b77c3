/*
 * Adds a String success callback to RequestCallBack's start and error hooks.
 */
package com.ixsalia.util.network.util

interface ResponseCallBack : RequestCallBack {
    fun onSuccess(response: String)
}
