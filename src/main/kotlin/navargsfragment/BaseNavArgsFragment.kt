/*
 * Makes ht's BaseNavArgsFragment available under this package's name too.
 */
package navargsfragment

typealias BaseNavArgsFragment<T> = ht.BaseNavArgsFragment<T>
