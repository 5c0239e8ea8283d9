/*
 * Edits a prebooking via address on top of its base fragment. It subscribes a via observer to
 * favourite-action events from an activity-scoped FavouriteActionsViewModel built by the injected
 * factory. It pads the Compose content from the top, and it loads its via from the navigation
 * arguments.
 */
package com.belronex.passengerapp.presentation.address.search

import addresssearch.EditPrebookingViaAddressBaseFragment
import addresssearch.EditPrebookingViaAddressFragmentArgs
import addresssearch.EditPrebookingViaAddressViewModel
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.navArgs
import core.ViewModelFactory
import favourites.FavouriteActionsViewModel
import javax.inject.Inject
import observer.ViaFavouriteActionObserver
import theme.Dimens

class SearchHistoryEditPrebookingViaAddressFragment :
  EditPrebookingViaAddressBaseFragment<EditPrebookingViaAddressViewModel>(EditPrebookingViaAddressViewModel::class.java) {

  /**
   * The lazy viewModel below reads this factory, so injection has to finish before onCreateView
   * runs.
   */
  @Inject
  lateinit var favouriteActionsViewModelFactory: ViewModelFactory<FavouriteActionsViewModel>

  // view model scoped to the hosting activity
  val viewModel by createViewModelLazy(
    FavouriteActionsViewModel::class,
    { requireActivity().viewModelStore },
    factoryProducer = { favouriteActionsViewModelFactory }
  )

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
    viewModel.favouriteActionEvent.observe(viewLifecycleOwner, ViaFavouriteActionObserver(this, 1))
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  @SuppressLint("ModifierFactoryExtensionFunction")
  override fun buildModifier(): Modifier = Modifier.padding(top = Dimens.topPadding)

  /**
   * Writes viaId into the screen view model before loadViaAddress is called, so the id is set by
   * the time the address is loaded.
   */
  override fun loadNavArgs() {
    with(getScreenViewModel()) {
      // navArgs is a lazy delegate; reading value parses the fragment's arguments bundle at once
      // and throws if there are no arguments.
      viaId = navArgs<EditPrebookingViaAddressFragmentArgs>().value.viaId
      loadViaAddress()
    }
  }
}
