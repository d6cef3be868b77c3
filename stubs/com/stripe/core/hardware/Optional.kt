// Stand-in for the card-reader SDK's internal type Optional (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware

sealed class Optional<out T> {
    class Present<out T>(val value: T) : Optional<T>()

    object Absent : Optional<Nothing>()

    fun getOrNull(): T? = (this as? Present<T>)?.value

    companion object {
        fun <T> of(value: T): Optional<T> = Present(value)

        fun <T> absent(): Optional<T> = Absent
    }
}
