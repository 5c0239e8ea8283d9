/*
 * Mutable generic box exposed as a Java field, seeded from a nullable Boolean.
 */
package app.util.holder

class ValueHolder<T>(initialValue: Boolean?) {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    var value: T = initialValue as T
}
