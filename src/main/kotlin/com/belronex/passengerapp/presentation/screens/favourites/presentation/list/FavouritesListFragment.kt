/*
 * Hosts the favourites list in a ComposeView and builds its view model by hand. The view model
 * receives the injected repository, tracker and flags, plus the fragment's own open, delete and
 * finish callbacks. The view model calls back into open to navigate and into delete to remove a
 * place. The list is refreshed with onReset after each deletion and on every resume, so returning
 * from another page shows current data.
 */
package com.belronex.passengerapp.presentation.screens.favourites.presentation.list

import analytics.AnalyticsTrackerImpl
import account.AccountPage
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import ch.FeatureFlags
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import favourites.FavouritesRepository
import jq.AddFavouriteItem
import jq.FavouriteItem
import kotlinx.coroutines.launch
import ld.FavouriteActions.FavouriteCreationParams
import ld.FavouriteActions.FavouriteDeletionParams
import ui.ItemRow
import ui.observeAsState
import java.util.UUID
import javax.inject.Inject

/** The first page of the menu's favourites: home, work, the custom places and "add". */
class FavouritesListFragment : Fragment() {

    @Inject
    lateinit var repository: FavouritesRepository

    @Inject
    lateinit var tracker: AnalyticsTrackerImpl

    @Inject
    lateinit var featureFlags: FeatureFlags

    val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory {
            initializer {
                FavouritesListViewModel(requireActivity().application, repository, ::open, ::delete, { requireActivity().finish() }, tracker, featureFlags)
            }
        })[FavouritesListViewModel::class.java]
    }

    /** A saved place opens its edit page; a new one starts at the address search. */
    private fun open(params: FavouriteCreationParams) {
        val favourite = params.favourite
        if (favourite != null) {
            findNavController().navigate(R.id.nav_graph_manage_favourites_edit, bundleOf("favourite" to favourite))
        } else {
            // A new place gets a random UUID id, an empty address for the address page to fill,
            // and a default name chosen by its kind.
            val draft = DomainFavourite(UUID.randomUUID().toString(), defaultName(params), DomainAddress(""), params.type)
            findNavController().navigate(R.id.nav_graph_manage_favourites_address, bundleOf("value" to draft))
        }
    }

    /**
     * HOME and WORK take their localized labels; CUSTOM starts with an empty name.
     */
    private fun defaultName(params: FavouriteCreationParams) = when (params.type) {
        DomainFavouriteType.HOME -> getString(R.string.settings_display_name_home)
        DomainFavouriteType.WORK -> getString(R.string.settings_display_name_work)
        DomainFavouriteType.CUSTOM -> ""
    }

    private fun delete(params: FavouriteDeletionParams) {
        // Runs in the fragment's lifecycle scope, so it is cancelled when the fragment is
        // destroyed; onReset runs only after delete returns.
        lifecycleScope.launch {
            repository.delete(params.favourite)
            viewModel.onReset()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val items by viewModel.listItems.observeAsState(emptyList())
                AccountPage(R.string.favourites_title) {
                    items.forEach { item ->
                        when (item) {
                            is FavouriteItem -> ItemRow(item.address, item.name) {
                                // The row passes CUSTOM together with the stored favourite whose
                                // id matches; with no match, the favourite in the params is null,
                                // which open treats as a new place.
                                item.onClick(FavouriteCreationParams(DomainFavouriteType.CUSTOM, viewModel.getAllFavourites().firstOrNull { it?.id == item.id }))
                            }
                            is AddFavouriteItem -> ItemRow(item.label.text, null, item.onClick)
                        }
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Refreshes the list each time the page resumes, including after an edit page pops back to
        // it.
        viewModel.onReset()
    }
}
