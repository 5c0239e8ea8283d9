/*
 * Searches for a via address of a prebooking being confirmed, using the shared search base with
 * its own view model. It observes favourite actions during the view's lifetime. When navigation
 * arguments arrive, it tells the view model which via to work on and then loads it, so the view
 * model knows its via before any loading starts.
 */
package com.belronex.booking.presentation.address.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs
import addresses.SearchPrebookingConfirmationViaAddressArgs
import addresses.SearchPrebookingConfirmationViaAddressViewModel
import addresses.ViaAddressObserver
import favourites.FavouriteActionsViewModel
import javax.inject.Inject
import search.BaseSearchAddressFragment
import theme.Dimens

internal class SearchPrebookingConfirmationViaAddressFragment :
    BaseSearchAddressFragment<SearchPrebookingConfirmationViaAddressViewModel>(SearchPrebookingConfirmationViaAddressViewModel::class.java) {

    @Inject lateinit var favouriteActionsViewModel: FavouriteActionsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered against the view lifecycle before the base class builds the view, so every
        // new view gets its own observer. The 0 is passed through exactly as written.
        favouriteActionsViewModel.favouriteActions.observe(
            viewLifecycleOwner,
            ViaAddressObserver(this, 0)
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("ModifierFactoryExtensionFunction")
    override fun contentModifier(): Modifier =
        Modifier.padding(top = Dimens.searchAddressTopPadding)

    override fun onArgumentsReceived() {
        // The lazy resolves from the fragment's arguments bundle on first access and throws if the
        // fragment has no arguments.
        val args = navArgs<SearchPrebookingConfirmationViaAddressArgs>()
        with(viewModel) {
            // viaId is set before load() so that loading works on the via named in the arguments.
            viaId = args.value.viaId
            load()
        }
    }
}
