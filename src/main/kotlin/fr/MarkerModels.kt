package fr

/** The map's marker models, under the names the marker callbacks use. */
typealias MarkerItem = markers.MarkerItem
/**
 * Both names are the markers package's own types, not wrappers.
 */
typealias MapMarkerModel = markers.LocationMarkerItem

/** What a marker carries to say which item it shows. */
data class MarkerTag(val tag: Any)
