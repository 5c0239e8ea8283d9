/*
 * A second name for injection.LazyFactory, used as the view model factory type.
 */
package pp

typealias ViewModelFactory<T> = injection.LazyFactory<T>
