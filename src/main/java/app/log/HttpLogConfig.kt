package app.log

/**
 * Logging switches for HttpLogInterceptor: isLogEnabled turns all HTTP logging off; the other two
 * select the request and the response.
 */
data class HttpLogConfig(
    val isLogEnabled: Boolean,
    val isLogRequest: Boolean = true,
    val isLogResponse: Boolean = true
)
