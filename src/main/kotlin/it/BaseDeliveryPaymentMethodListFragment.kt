/*
 * Exposes the payment method list's delivery fragment base in this package.
 */
package it

typealias BaseDeliveryPaymentMethodListFragment<T> = paymentmethodlist.BaseDeliveryPaymentMethodListFragment<T>
