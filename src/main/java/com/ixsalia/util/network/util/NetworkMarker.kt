package com.ixsalia.util.network.util

/**
 * 标签接口，不要有自定义的实现在里面
 */
interface NetworkMarker
