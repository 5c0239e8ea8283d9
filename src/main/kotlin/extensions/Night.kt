/*
 * Checks whether the window's configuration uiMode has its night bits set to yes.
 */
package extensions

import android.content.res.Configuration
import android.view.Window

fun Window.isNightModeActive(): Boolean =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
