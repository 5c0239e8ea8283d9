/*
 * Function object returning a fixed version string, typed as Any.
 */
package app.di.modules

object VersionSupplier : () -> Any {
    override fun invoke(): Any = "4.7.4"
}
