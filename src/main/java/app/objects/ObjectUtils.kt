/*
 * Null-aware helpers: areEqual treats two nulls as equal and a null as unequal to anything else,
 * while requireNonNull and checkNotNull throw NullPointerException on null.
 */
package app.objects

object ObjectUtils {

    @JvmStatic
    fun areEqual(obj1: Any?, obj2: Any?): Boolean {
        return if (obj1 == null) {
            obj1 === obj2
        } else {
            obj1 == obj2
        }
    }


    @JvmStatic
    fun <T : Any> requireNonNull(obj: T?, message: String? = null): T {
        if (obj == null) {
            throw NullPointerException(message)
        }
        return obj
    }

    fun <T: Any> checkNotNull(reference: T?): T{
        reference!!.javaClass
        return reference
    }

}
