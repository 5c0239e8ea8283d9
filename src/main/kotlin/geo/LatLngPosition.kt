/*
 * Lets code in the geo package use the location package's LatLngPosition type by this name.
 */
package geo

/**
 * Both names refer to the same type, so values pass between the two packages with no conversion.
 */
typealias LatLngPosition = location.LatLngPosition
