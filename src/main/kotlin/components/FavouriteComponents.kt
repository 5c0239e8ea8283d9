package components

/** A button of a page: its text and what a tap does. */
data class ButtonState(val text: String, val onClick: () -> Unit)

/** A text field of a page: what it shows, whether it takes input, and what typing, the keyboard's action and a tap do. */
data class TextFieldState(
    val label: String,
    val text: String,
    val enabled: Boolean = true,
    val onValueChange: ((String) -> Unit)? = null,
    val onImeAction: (() -> Unit)? = null,
    val onClick: (() -> Unit)? = null,
)

/** The action at the end of a toolbar. */
data class ToolbarAction(val text: String, val onClick: () -> Unit)

/** A page's toolbar: its title, its action and its navigation icon. */
data class ToolbarState(val title: String, val action: ToolbarAction?, val navigationIcon: toolbar.BackButton?)
