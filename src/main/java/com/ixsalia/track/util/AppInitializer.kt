/*
 * Keeps the application passed to setup in a private field, and each call replaces the previous
 * one.
 */
package com.ixsalia.track.util

import android.app.Application

/**
 * Holds the application the tracker was set up with.
 */
object AppInitializer {
    private var application: Application? = null

    fun setup(application: Application) {
        this.application = application
    }
}
