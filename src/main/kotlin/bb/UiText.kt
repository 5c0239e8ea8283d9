package bb

/** A text a screen shows. */
data class UiText(val text: String)

/**
 * Wraps the string as it is.
 */
fun String.toUiText() = UiText(this)
