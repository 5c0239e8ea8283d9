/*
 * Uses the runtime class's simple name, so a subclass gives its own name rather than the declared
 * type's.
 */
package util

fun tagOf(any: Any): String = any.javaClass.simpleName
