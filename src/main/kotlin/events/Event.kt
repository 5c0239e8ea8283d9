/*
 * Lets code in this package use event.Event under the same name.
 */
package events

typealias Event<T> = event.Event<T>
