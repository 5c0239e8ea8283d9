/*
 * Makes vehicles' BaseVehicleListFragment available under this package's name.
 */
package nq

typealias BaseVehicleListFragment<T> = vehicles.BaseVehicleListFragment<T>
