package thread

/** The main-thread runner under the name the settings screens import. */
typealias LogUtils = app.common.LogUtils
