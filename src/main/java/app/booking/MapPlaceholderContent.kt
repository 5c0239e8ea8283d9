/*
 * Composable body that draws the snapshot markers for its ComposeSnapshotView's model, skipping
 * the group when the composer is skipping and the masked change flags equal 0b0010.
 */
package app.booking

import androidx.compose.runtime.Composer
import mapui.MapMarkers

class MapPlaceholderContent(private val displaySnapshotMap: ComposeSnapshotView) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            MapMarkers.SnapshotContent(
                displaySnapshotMap.model,
                composer,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
