package mapui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import mapdata.SnapshotModel

/** The view a map marker's image is drawn from: its label on a solid tag. */
object MapMarkers {
    @Suppress("UNCHECKED_CAST")
    fun SnapshotContent(model: SnapshotModel, composer: Composer, changed: Int) {
        // The label goes in white on a near-black tag with 4 dp of padding.
        val content: @Composable () -> Unit = {
            Text(model.label ?: "", Modifier.background(Color(0xFF1B1B1B)).padding(4.dp), color = Color.White)
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
