package ui

/** A text and whether its field is shown. */
data class DisplayField(val text: String?, val visible: Boolean)
