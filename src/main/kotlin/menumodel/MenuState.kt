/*
 * Lets code in this package use menu.MenuState under its own package name.
 */
package menumodel

typealias MenuState = menu.MenuState
