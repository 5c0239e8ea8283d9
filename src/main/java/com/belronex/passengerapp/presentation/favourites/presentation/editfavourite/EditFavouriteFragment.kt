/*
 * Builds the edit screen for one favourite, passed in through navigation arguments, as a Compose
 * view. onCreateView first sets up the view model's observers and the delete button. It then fills
 * the name and address field states, and builds the toolbar with a title that depends on the
 * favourite's type. Next it enables one field and locks the other based on that type, and posts
 * the favourite to the activity-scoped flow view model. onResume refreshes the view model each
 * time the fragment comes back.
 */
package com.belronex.passengerapp.presentation.favourites.presentation.editfavourite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import common.OnErrorOrTerminateObserver
import common.getString
import components.ButtonState
import components.TextFieldState
import components.ToolbarState
import edit.AddressClickHandler
import edit.BackClickHandler
import edit.BaseEditFragment
import edit.DeleteClickHandler
import edit.EditFavouriteFragmentArgs
import edit.EditFavouriteViewModel
import edit.NameActionHandler
import edit.NameChangeHandler
import edit.NavOptionsObserver
import flow.ManageFavouritesFlowViewModel
import toolbar.BackButton
import ui.ComposeScaffold

class EditFavouriteFragment : BaseEditFragment<EditFavouriteViewModel>(
    viewModelClass = EditFavouriteViewModel::class.java
) {

    /**
     * Scoped to the hosting activity, so it is shared with that activity's flow. It receives the
     * favourite being edited at the end of onCreateView.
     */
    private val sharedViewModel by activityViewModels<ManageFavouritesFlowViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view from super is not used; this method returns the ComposeView built at the
        // end.
        super.onCreateView(inflater, container, savedInstanceState)
        // Observing with viewLifecycleOwner drops both observers when the fragment's view is
        // destroyed.
        viewModel.navigationEvent.observe(viewLifecycleOwner, NavOptionsObserver(this, 0))
        viewModel.uiEvent.observe(viewLifecycleOwner, OnErrorOrTerminateObserver(this, 2))

        val args by navArgs<EditFavouriteFragmentArgs>()
        val editViewModel = viewModel
        val favourite = args.favourite

        // postValue delivers on a later main-thread pass. The name and address states below use
        // direct assignment instead, because the type-specific block reads them back with
        // value.copy straight away.
        editViewModel.deleteButtonState.postValue(
            ButtonState(
                text = editViewModel.getString(R.string.generic_delete),
                onClick = DeleteClickHandler(editViewModel)
            )
        )
        editViewModel.updateState(0)
        editViewModel.nameFieldState.value = TextFieldState(
            label = editViewModel.getString(R.string.favourite_name_label),
            text = favourite.name,
            onValueChange = NameChangeHandler(editViewModel),
            onImeAction = NameActionHandler(editViewModel)
        )
        // The address field shows the address description only. Whether it is enabled and
        // clickable is set further down.
        editViewModel.addressFieldState.value = TextFieldState(
            label = editViewModel.getString(R.string.favourite_address_label),
            text = favourite.address.description
        )
        editViewModel.favourite = favourite

        // This when is used as an expression, so it must cover every DomainFavouriteType. A new
        // type will not compile until it gets a title here.
        val title = when (favourite.type) {
            DomainFavouriteType.HOME -> editViewModel.getString(R.string.favourite_edit_screen_title_home)
            DomainFavouriteType.WORK -> editViewModel.getString(R.string.favourite_edit_screen_title_work)
            DomainFavouriteType.CUSTOM -> editViewModel.getString(R.string.favourite_edit_screen_title_custom)
        }
        editViewModel.toolbarState.postValue(
            ToolbarState(
                title = title,
                action = editViewModel.createToolbarAction(true),
                navigationIcon = BackButton(
                    icon = R.drawable.ic_arrow_left,
                    onClick = BackClickHandler(editViewModel)
                )
            )
        )

        // Home and work favourites keep their name; custom ones keep their address
        when (favourite.type) {
            DomainFavouriteType.HOME, DomainFavouriteType.WORK -> {
                // copy keeps the label, text and handlers and changes only enabled. So the name
                // field still shows the favourite's name but cannot be edited.
                editViewModel.nameFieldState.value =
                    editViewModel.nameFieldState.value.copy(enabled = false)
                editViewModel.addressFieldState.value =
                    editViewModel.addressFieldState.value.copy(
                        enabled = true,
                        onClick = AddressClickHandler(editViewModel)
                    )
            }
            DomainFavouriteType.CUSTOM -> {
                editViewModel.nameFieldState.value =
                    editViewModel.nameFieldState.value.copy(enabled = true)
                // Setting onClick to null as well as disabling the field means a custom
                // favourite's address has no click handler.
                editViewModel.addressFieldState.value =
                    editViewModel.addressFieldState.value.copy(enabled = false, onClick = null)
            }
        }

        // This is the same favourite the screen was opened with, shared so the activity-scoped
        // flow knows which one is being edited.
        sharedViewModel.selectedFavourite.postValue(args.favourite)

        // EditFavouriteScreen draws from the state fields filled above on this fragment's view
        // model.
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeScaffold {
                    EditFavouriteScreen(viewModel = viewModel)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not just the first display, after the state from
        // onCreateView is in place.
        viewModel.refresh()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
