/*
 * A dialog's title and optional message, both given as string resource ids.
 */
package uimodel

import androidx.annotation.StringRes

data class MessageModel(@StringRes val title: Int, @StringRes val message: Int? = null)
