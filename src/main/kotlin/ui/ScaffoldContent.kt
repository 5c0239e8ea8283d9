package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import theme.AppTheme

/** The app's theme around a view's content, for the views written in the compiler's form. */
object ScaffoldContent {
    @Suppress("UNCHECKED_CAST")
    fun Content(darkTheme: Boolean, content: @Composable () -> Unit, composer: Composer, changed: Int, default: Int) {
        // AppTheme picks light or dark from the system setting.
        val themed: @Composable () -> Unit = { AppTheme(content) }
        (themed as (Composer, Int) -> Unit)(composer, 0)
    }
}
