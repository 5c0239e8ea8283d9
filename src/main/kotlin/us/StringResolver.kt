/*
 * Lets this package use resources.StringResolver under the same name.
 */
package us

typealias StringResolver = resources.StringResolver
