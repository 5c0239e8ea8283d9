package addresses

/**
 * Gives search's favourite-address observer a name inside this package.
 */
typealias ViaAddressObserver = search.FavouriteAddressObserver
