/*
 * Makes event.Event reachable under the tb package.
 */
package tb

typealias Event<T> = event.Event<T>
