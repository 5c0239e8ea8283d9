package theme

import androidx.compose.runtime.Composable

/** The app's theme around one area of a screen. */
@Composable
fun ScaffoldContent(content: @Composable () -> Unit) = AppTheme(content)
