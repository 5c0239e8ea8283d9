/*
 * Makes the favourites repository type reachable from this package by alias.
 */
package xh

typealias FavouritesRepository = favourites.FavouritesRepository
