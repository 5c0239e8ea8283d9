/*
 * Callback that looks up a favourite by its string key and, for a FavouriteItemEntry, hands that
 * entry's favourite to the view model's selection handler.
 */
package app.pickup

import rm.FavouriteItemEntry

class ActionsSelectedRef(
    private val viewModel: PickupViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // A null lookup result, or a match of any other type, does nothing.
        viewModel.findFavourite(p1)?.let { item ->
            when (item) {
                is FavouriteItemEntry -> {
                    val favourite = item.favourite
                    viewModel.onFavouriteSelected(favourite)
                }
            }
        }
    }
}
