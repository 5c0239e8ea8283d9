/*
 * Lets hq code use the date sheet's base fragment under this name.
 */
package hq

typealias BaseDeliveryDateBottomSheetFragment<T> = datebottomsheet.BaseDeliveryDateBottomSheetFragment<T>
