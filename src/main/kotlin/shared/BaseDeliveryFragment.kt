/*
 * Makes base.BaseDeliveryFragment reachable under the shared package.
 */
package shared

typealias BaseDeliveryFragment<T> = base.BaseDeliveryFragment<T>
