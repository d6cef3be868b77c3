/*
 * Holds one Environment set by init: getCurrent throws IllegalStateException until init runs, and
 * a later init replaces the value.
 */
package environment

/** The build's environment: the application id and whether debug output (HTTP logs) is on. */
object AppEnvironment {
    class Environment(val isDebug: Boolean, val applicationId: String)

    private var current: Environment? = null

    fun init(isDebug: Boolean, applicationId: String) {
        current = Environment(isDebug, applicationId)
    }

    fun getCurrent(): Environment = current ?: throw IllegalStateException("AppEnvironment.init was not called")
}
