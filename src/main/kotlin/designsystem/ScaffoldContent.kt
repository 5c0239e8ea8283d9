package designsystem

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import theme.AppTheme

/** A page's content on the app's theme and surface. */
@Composable
fun ScaffoldContent(content: @Composable () -> Unit) = AppTheme { Surface(content = content) }
