/*
 * Provider<T> is just another name for injection.LazyFactory<T>.
 */
package base

typealias Provider<T> = injection.LazyFactory<T>
