/*
 * Another name for the latitude and longitude pair used by markers.
 */
package location

typealias Coordinates = LatLngPosition
