/*
 * Marks a source element that can also report the source file it belongs to.
 */
package app.model

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile

interface SourceHolder : SourceElement {

	fun getSourceFile() : SourceFile
}
