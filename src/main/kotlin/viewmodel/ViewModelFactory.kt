/*
 * Names injection.LazyFactory under this package.
 */
package viewmodel

typealias ViewModelFactory<T> = injection.LazyFactory<T>
