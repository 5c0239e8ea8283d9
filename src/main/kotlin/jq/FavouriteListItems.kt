package jq

import bb.UiText
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import com.belronex.passengerapp.presentation.screens.favourites.presentation.list.FavouritesListViewModel
import kotlinx.coroutines.CoroutineScope
import ld.FavouriteActions.FavouriteCreationParams
import result.RequestResult

/** A row of the favourites list. */
sealed class FavouriteListItem {
    /**
     * Null only for the add row, which has no saved place behind it.
     */
    abstract val id: String?
}

/** A saved place, or the row that adds home or work: a tap hands on the params of its place. */
data class FavouriteItem(
    override val id: String,
    val name: String,
    val address: String,
    val icon: Int,
    val showInfo: Boolean,
    val onClick: (FavouriteCreationParams) -> Unit,
) : FavouriteListItem()

/** The last row: adds a custom place. */
data class AddFavouriteItem(val label: UiText, val onClick: () -> Unit, val viewType: Int) : FavouriteListItem() {
    /**
     * Null: this row stands for a place not yet saved.
     */
    override val id: String? = null
}

/** Edits the saved home. */
class HomeFavouriteClickHandler(private val viewModel: FavouritesListViewModel) : (FavouriteCreationParams) -> Unit {
    /**
     * Ignores params and edits the view model's current homeFavourite, which may be null.
     */
    override fun invoke(params: FavouriteCreationParams) = viewModel.select(DomainFavouriteType.HOME, viewModel.homeFavourite)
}

/** Edits the saved work place. */
class WorkFavouriteClickHandler(private val viewModel: FavouritesListViewModel) : (FavouriteCreationParams) -> Unit {
    /**
     * As for home, the tapped row's params are not read.
     */
    override fun invoke(params: FavouriteCreationParams) = viewModel.select(DomainFavouriteType.WORK, viewModel.workFavourite)
}

/** Edits the custom place the row stands for. */
class CustomFavouriteClickHandler(private val viewModel: FavouritesListViewModel) : (FavouriteCreationParams) -> Unit {
    /**
     * Unlike home and work, the favourite comes from the tapped row's own params.
     */
    override fun invoke(params: FavouriteCreationParams) = viewModel.select(DomainFavouriteType.CUSTOM, params.favourite)
}

/** Adds the home. */
class AddHomeFavouriteClickHandler(private val viewModel: FavouritesListViewModel) : (FavouriteCreationParams) -> Unit {
    /**
     * A null favourite asks for a new one of the type rather than an edit.
     */
    override fun invoke(params: FavouriteCreationParams) = viewModel.select(DomainFavouriteType.HOME, null)
}

/** Adds the work place. */
class AddWorkFavouriteClickHandler(private val viewModel: FavouritesListViewModel) : (FavouriteCreationParams) -> Unit {
    override fun invoke(params: FavouriteCreationParams) = viewModel.select(DomainFavouriteType.WORK, null)
}

/** Adds a custom place. */
class AddCustomFavouriteClickHandler(private val viewModel: FavouritesListViewModel) : () -> Unit {
    override fun invoke() = viewModel.select(DomainFavouriteType.CUSTOM, null)
}

/**
 * Tracks the type first, then passes type and favourite on as creation params.
 */
private fun FavouritesListViewModel.select(type: DomainFavouriteType, favourite: DomainFavourite?) {
    trackFavouriteSelected(type)
    onItemClicked(FavouriteCreationParams(type, favourite))
}

/** Reads the account's favourites from the server and lays out the list: home, work, the custom ones. */
fun LoadFavouritesCoroutine(viewModel: FavouritesListViewModel, query: String?): suspend CoroutineScope.() -> Unit = {
    when (val result = viewModel.repository.fetch(forceUpdate = true, query = query.orEmpty())) {
        is RequestResult.ResultSuccess -> {
            // Favourites of every type, as the query returned them.
            val all = result.value.items
            // Only the first home and the first work are kept; any further ones of those types are
            // not shown.
            viewModel.homeFavourite = all.firstOrNull { it.type == DomainFavouriteType.HOME }
            viewModel.workFavourite = all.firstOrNull { it.type == DomainFavouriteType.WORK }
            // Cleared before adding, so a reload replaces the custom places instead of appending
            // to them.
            viewModel.customFavourites.clear()
            viewModel.customFavourites += all.filter { it.type == DomainFavouriteType.CUSTOM }
            // Runs only after home, work and the custom places above are set.
            viewModel.loadItems()
            viewModel.updateVisibility(0)
        }
        is RequestResult.FailureResult -> viewModel.updateVisibility(2)
    }
}

/** The load has ended, however: the next reset loads again. */
class LoadFavouritesCompletionHandler(private val viewModel: FavouritesListViewModel) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Cleared on success, failure or cancellation alike, so a finished job never blocks the
        // next load.
        viewModel.refreshJob = null
    }
}
