/*
 * Gives this package the flight package's tracker fragment base by name.
 */
package iq

typealias BaseFlightTrackerFragment<T> = flight.BaseFlightTrackerFragment<T>
