package forms

import buttons.IconButtonState

/** A form's header: its title and subtitle, and the button beside them. */
data class FormHeaderState(val headerTitle: String, val headerSubtitle: String, val headerRightAction: IconButtonState)

/**
 * A text field of a form: what it shows, the formatter its input goes through, what a change or a
 * tap on it does, and the error of its last check, shown while showError holds.
 */
data class TextFieldState(
    val label: String = "",
    val text: String = "",
    val placeholder: String = "",
    val showFocusListenerCallback: Boolean = false,
    val showError: Boolean = true,
    val formatter: ((String) -> String)? = null,
    val customTextChangeListener: ((String) -> Unit)? = null,
    val onClick: (() -> Unit)? = null,
    val error: String? = null,
)
