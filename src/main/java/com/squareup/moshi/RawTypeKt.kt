/*
 * Exposes Types.getRawType as a read-only extension property on Type.
 */
package com.squareup.moshi

import java.lang.reflect.Type

val Type.rawType: Class<*> get() = Types.getRawType(this)
