/*
 * Wraps a sheet's content in the app theme on a full-width surface, with the title resource drawn
 * above it in the theme's h6 style, all inside 16 dp padding.
 */
package ridetrackingcontent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** A screen's title above its content, on the app theme's surface. */
@Composable
fun TitledContent(titleId: Int, content: @Composable () -> Unit = {}) {
    AppTheme {
        Surface(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(titleId), style = MaterialTheme.typography.h6)
                // Content defaults to nothing, so a title-only screen can pass just the id.
                content()
            }
        }
    }
}
