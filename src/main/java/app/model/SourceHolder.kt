package app.model

import app.source.SourceFile
import kotlin.reflect.jvm.internal.impl.descriptors.s0_2

/**
 * Implementers must also provide getSourceFile.
 */
interface SourceHolder : s0_2 {

	fun getSourceFile() : SourceFile
}
