package result

sealed class RequestResult<out T> {
    data class ResultSuccess<T>(val value: T) : RequestResult<T>()
    data class FailureResult(val error: Throwable) : RequestResult<Nothing>()
}

/** Runs the call, turning a thrown error into a FailureResult. */
suspend fun <T> requestResult(call: suspend () -> T): RequestResult<T> = try {
    RequestResult.ResultSuccess(call())
} catch (e: Exception) {
    RequestResult.FailureResult(e)
}
