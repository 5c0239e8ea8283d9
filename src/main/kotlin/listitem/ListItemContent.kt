package listitem

/**
 * A null onClick means the icon has no tap action of its own.
 */
data class IconModel(val iconRes: Int, val onClick: (() -> Unit)? = null)

/** A row: its texts, its icons and what a tap on it does. */
data class ListItemContent(
    val title: String,
    val subtitle: String? = null,
    val detail: String? = null,
    val leadingIcon: IconModel? = null,
    val trailingIcon: IconModel? = null,
    val onClick: (() -> Unit)? = null,
    val contentDescription: String? = null,
)
