package ui

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import theme.AppTheme

/** The app's theme and surface around a page. */
@Composable
fun ComposeScaffold(content: @Composable () -> Unit) {
    // Surface supplies the theme's background and content colour under the page.
    AppTheme { Surface { content() } }
}
