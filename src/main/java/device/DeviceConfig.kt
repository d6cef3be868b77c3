/*
 * Holds a single process-wide model number, 0 until code assigns it.
 */
package device

/** Device model settings; modelValue is set for the Q11 terminal. */
object DeviceConfig {
    var modelValue: Int = 0
}
