/*
 * Edits a prebooking pickup address on top of its base fragment. It gets a
 * FavouriteActionsViewModel from the hosting activity's store, created through the injected
 * factory, and subscribes a pickup observer to its favourite-action events. It then leaves view
 * creation to the base, and the Compose content gets top padding.
 */
package com.belronex.passengerapp.presentation.address.search

import addresssearch.EditPrebookingPickupAddressBaseFragment
import addresssearch.EditPrebookingPickupAddressViewModel
import addresssearch.PickupFavouriteActionObserver
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.fragment.app.createViewModelLazy
import core.ViewModelFactory
import favourites.FavouriteActionsViewModel
import javax.inject.Inject
import theme.Dimens

class SearchHistoryEditPrebookingPickupAddressFragment :
  EditPrebookingPickupAddressBaseFragment<EditPrebookingPickupAddressViewModel>(EditPrebookingPickupAddressViewModel::class.java) {

  /**
   * This must be injected before viewModel is first read, because the lazy factoryProducer returns
   * this field.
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
    // This first read of viewModel creates or fetches the activity-scoped instance, so fragments
    // of the same activity that use that store share its events.
    viewModel.favouriteActionEvent.observe(viewLifecycleOwner, PickupFavouriteActionObserver(this, 0))
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  @SuppressLint("ModifierFactoryExtensionFunction")
  override fun buildModifier(): Modifier = Modifier.padding(top = Dimens.topPadding)
}
