/*
 * Pairs a drawable resource with the action that a tap on that icon runs.
 */
package buttons

import androidx.annotation.DrawableRes

data class IconButtonState(@DrawableRes val icon: Int, val onClick: () -> Unit)
