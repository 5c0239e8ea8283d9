/*
 * Lets core code use the presentation BaseActivity under this name.
 */
package core

typealias BaseActivity<T> = com.belronex.passengerapp.presentation.base.BaseActivity<T>
