/*
 * Makes ht's BaseNavArgsFragment available under this package's name.
 */
package navargs

typealias BaseNavArgsFragment<T> = ht.BaseNavArgsFragment<T>
