/*
 * Another name for injection.LazyFactory, under which view model factories are requested.
 */
package pp

typealias AssistedViewModelFactory<T> = injection.LazyFactory<T>
