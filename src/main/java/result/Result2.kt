/*
 * Pairs an ApiStatus with the call's data; lqkResponse and result both return that same status
 * object.
 */
package result

/**
 * How a backend call or a local job ended: isSuccess, a code and a message for the user.
 */
data class ApiStatus(val isSuccess: Boolean, val code: Int, val message: String)

/**
 * A call's outcome with its data. lqkResponse is the status under the name the login screens read.
 */
data class Result2<T>(val status: ApiStatus, val data: T) {
    val lqkResponse: ApiStatus
        get() = status
    val result: ApiStatus
        get() = status
}
