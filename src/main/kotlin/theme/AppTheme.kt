/*
 * Picks light or dark Material colours from the system setting. Both schemes use BeckYellow as
 * primary with BeckBlack on it; only the secondary differs, BeckYellow in dark and BeckBlack in
 * light.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val BeckYellow = Color(0xFFFFC107)
private val BeckBlack = Color(0xFF1B1B1B)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val colors = if (isSystemInDarkTheme()) {
        darkColors(primary = BeckYellow, onPrimary = BeckBlack, secondary = BeckYellow)
    } else {
        lightColors(primary = BeckYellow, onPrimary = BeckBlack, secondary = BeckBlack)
    }
    MaterialTheme(colors = colors, content = content)
}
