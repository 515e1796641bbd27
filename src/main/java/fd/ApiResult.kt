package fd

/**
 * What an API call gives: the decoded answer, or the failure. An HTTP error keeps the server's
 * error body in the exception's message, where `parseErrorResponse` reads it.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val error: Throwable) : ApiResult<Nothing>()
}
