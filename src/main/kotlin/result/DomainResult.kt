package result

/** What a use case gives back: its data, or the failure that stopped it. */
sealed class DomainResult<out T> {
    data class Success<T>(val data: T) : DomainResult<T>()
    /**
     * The error may be null when a failure has no known cause.
     */
    data class Failure(val error: Throwable? = null) : DomainResult<Nothing>()
}

/** Whether a value may be used as it is. */
sealed class ValidationResult {
    object Valid : ValidationResult()
    object Invalid : ValidationResult()
}
