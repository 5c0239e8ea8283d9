/*
 * Lets code in this package name the presentation BaseViewModel directly.
 */
package common

typealias BaseViewModel = com.belronex.passengerapp.presentation.base.BaseViewModel
