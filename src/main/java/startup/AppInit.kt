/*
 * Runs start-up steps; its only step is AppLogger.init().
 */
package startup

import app.logging.AppLogger

/**
 * Start-up work that a background part runs when it is created: the track log it writes to.
 */
object AppInit {
    fun start() {
        AppLogger.init()
    }
}
