package unnamed

/**
 * The state of one server request: Loading first, then Success with the body or Error with the
 * exception and a message for the user.
 */
sealed class ApiResult<out T> {
    object Loading : ApiResult<Nothing>()

    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Error(val error: Exception, val msg: String) : ApiResult<Nothing>()
}
