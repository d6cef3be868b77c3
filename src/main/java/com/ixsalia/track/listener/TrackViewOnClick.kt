/*
 * A runtime-retained marker annotation that can be placed on functions.
 */
package com.ixsalia.track.listener

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackViewOnClick
