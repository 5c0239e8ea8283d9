/*
 * A snackbar's text, given as a string resource id.
 */
package uimodel

import androidx.annotation.StringRes

data class SnackbarModel(@StringRes val text: Int)
