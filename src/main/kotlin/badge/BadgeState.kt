/*
 * A badge's visibility and its text, held together as one value.
 */
package badge

data class BadgeState(val isVisible: Boolean, val text: String)
