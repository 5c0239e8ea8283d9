/*
 * Edits a prebooking destination address on top of its base fragment. Before the base builds the
 * view, it subscribes a destination observer to favourite-action events, and it pads the Compose
 * content from the top by Dimens.topPadding.
 */
package com.belronex.passengerapp.presentation.address.search

import addresssearch.DestinationFavouriteActionObserver
import addresssearch.EditPrebookingDestinationAddressBaseFragment
import addresssearch.EditPrebookingDestinationAddressViewModel
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import favourites.FavouriteActionsViewModel
import javax.inject.Inject
import theme.Dimens

class SearchHistoryEditPrebookingDestinationAddressFragment :
  EditPrebookingDestinationAddressBaseFragment<EditPrebookingDestinationAddressViewModel>(EditPrebookingDestinationAddressViewModel::class.java) {

  @Inject
  lateinit var favouriteActionsViewModel: FavouriteActionsViewModel

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Observing with viewLifecycleOwner ties the subscription to the view's lifetime, so events
    // stop reaching the observer once the view is destroyed.
    favouriteActionsViewModel.favouriteActionEvent.observe(viewLifecycleOwner, DestinationFavouriteActionObserver(this, 0))
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  @SuppressLint("ModifierFactoryExtensionFunction")
  override fun buildModifier(): Modifier = Modifier.padding(top = Dimens.topPadding)
}
