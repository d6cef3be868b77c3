/*
 * The first use of server starts it and sets kiosk.backend, so that must happen before the app
 * reads the property. demo seeds the shop only once.
 */
package testsupport

import backend.BackendServer
import backend.Store

/**
 * One backend stand-in on loopback for the whole run, with the demo shop: the app keeps the
 * backend address (-Dkiosk.backend) once it has read it.
 */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer().also { System.setProperty("kiosk.backend", "127.0.0.1:" + it.start(0)) }
    }

    val demo: Store.Shop by lazy { server.store().seedDemo() }
}
