package errors

/** A refusal shown on the page, under what it is about. */
data class InlineErrorMessage(val message: String)
