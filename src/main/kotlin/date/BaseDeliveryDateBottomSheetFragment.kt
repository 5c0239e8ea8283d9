/*
 * Lets code in this package name the date sheet's base fragment directly.
 */
package date

typealias BaseDeliveryDateBottomSheetFragment<T> = datebottomsheet.BaseDeliveryDateBottomSheetFragment<T>
