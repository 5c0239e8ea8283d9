/*
 * Singleton function object that returns true, typed as Any.
 */
package app.di.modules

object AlwaysTrueSupplier : () -> Any {
    override fun invoke(): Any = true
}
