/*
 * Reports dark theme by masking the night bits of the configuration's uiMode.
 */
package common

import android.content.Context
import android.content.res.Configuration

object ThemeUtils {
    fun isDarkTheme(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
