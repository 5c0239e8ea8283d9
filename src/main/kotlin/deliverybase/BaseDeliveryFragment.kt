/*
 * Lets code in this package name the delivery fragments' common base class.
 */
package deliverybase

typealias BaseDeliveryFragment<T> = base.BaseDeliveryFragment<T>
