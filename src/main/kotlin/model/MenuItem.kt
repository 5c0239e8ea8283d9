/*
 * One row of the side menu: resource ids for its icon and title, an optional badge, and its click
 * action.
 */
package model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import badge.BadgeState

data class MenuItem(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val badge: BadgeState? = null,
    val isVisible: Boolean = true,
    val onClick: () -> Unit,
)
