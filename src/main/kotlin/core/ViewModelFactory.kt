/*
 * Gives LazyFactory the name used for factories in the core package.
 */
package core

typealias ViewModelFactory<T> = injection.LazyFactory<T>
