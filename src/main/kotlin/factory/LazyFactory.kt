/*
 * Exposes injection.LazyFactory under the factory package.
 */
package factory

typealias LazyFactory<T> = injection.LazyFactory<T>
