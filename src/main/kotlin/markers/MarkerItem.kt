package markers

import location.Coordinates

/** Where a marker's anchor sits on its icon: the top or the bottom edge. */
enum class MarkerAnchor { TOP, BOTTOM }

/** Something drawn on the map at a point. */
sealed class MarkerItem {
    abstract val coordinates: Coordinates
    abstract val label: String?
}

/** The pickup or destination point, with the side of the icon that touches it. */
data class LocationMarkerItem(
    override val coordinates: Coordinates,
    override val label: String?,
    val anchor: MarkerAnchor = MarkerAnchor.BOTTOM,
) : MarkerItem()

/** One of a list of points, such as the stops of a ride. */
data class ListMarkerItem(override val coordinates: Coordinates, override val label: String?) : MarkerItem()
