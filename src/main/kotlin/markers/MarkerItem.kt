package markers

import location.Coordinates

/** Where a marker's anchor sits on its icon: the top or the bottom edge. */
enum class MarkerAnchor { TOP, BOTTOM }

/** Something drawn on the map at a point, with the tag its marker carries. */
sealed class MarkerItem {
    /**
     * All three may be null: an item need not have a point, and a null title shows as an empty
     * label.
     */
    abstract val point: Coordinates?
    abstract val title: String?
    abstract val tag: Any?
}

/** The pickup or destination point, with the side of the icon that touches it. */
data class LocationMarkerItem(
    override val point: Coordinates?,
    override val title: String?,
    val iconType: MarkerAnchor = MarkerAnchor.BOTTOM,
    override val tag: Any? = null,
) : MarkerItem()

/** One of a list of points, such as the stops of a ride. */
data class ListMarkerItem(override val point: Coordinates?, override val title: String?, override val tag: Any? = null) : MarkerItem()
