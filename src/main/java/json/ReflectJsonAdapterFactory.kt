/*
 * A Moshi factory that forwards every request to KotlinJsonAdapterFactory; a null result, as for
 * Java classes, makes Moshi try its next factory.
 */
package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/** Moshi adapters for Kotlin classes, built by reflection. */
class ReflectJsonAdapterFactory : JsonAdapter.Factory {
    private val delegate = KotlinJsonAdapterFactory()

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
        delegate.create(type, annotations, moshi)
}
