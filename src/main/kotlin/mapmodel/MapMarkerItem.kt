package mapmodel

import location.LatLngPosition
import mapdata.SnapshotModel
import markers.MarkerAnchor

/** Something the other main screen draws on its map from a snapshot of its marker view. */
sealed interface MapMarkerItem : SnapshotModel {
    /**
     * Both are optional; an item with a null onClick runs nothing when tapped.
     */
    val position: LatLngPosition?
    val onClick: (() -> Unit)?
}

/** The pickup, the destination or the trip's own marker. */
data class PointMarkerItem(
    override val position: LatLngPosition?,
    override val label: String?,
    val title: String?,
    val anchorType: MarkerAnchor,
    override val onClick: (() -> Unit)? = null,
) : MapMarkerItem

/** A car near the pickup. */
data class NearbyMarkerItem(override val position: LatLngPosition?, override val label: String?, override val onClick: (() -> Unit)? = null) : MapMarkerItem

/** What a tap on the map's marker runs. */
class MarkerClickTag(val onClick: () -> Unit)

/** The trip whose session the map shows: where its marker stands. */
data class BookingSnapshot(val location: PointMarkerItem?)
