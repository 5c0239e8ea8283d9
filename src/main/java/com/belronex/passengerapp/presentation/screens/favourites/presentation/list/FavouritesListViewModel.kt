/*
 * Builds and drives the favourites list screen. It keeps the home, work and custom favourites as
 * state, turns them into display rows, and sends row actions back through the constructor
 * callbacks. onReset logs a viewed event and, while no refresh job is stored, starts
 * LoadFavouritesCoroutine on the main dispatcher with a completion handler attached. loadItems
 * reads the three favourite fields and posts one ordered list of rows to listItems.
 * requestDeleteAt maps a row position back to a stored favourite by id and hands it to
 * onDeleteRequested, clearing refreshJob so the next onReset launches a new load.
 */
package com.belronex.passengerapp.presentation.screens.favourites.presentation.list

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import bb.toUiText

import ch.FeatureFlags

import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import com.belronex.passengerapp.presentation.base.BaseViewModel



import java.util.UUID

import jq.AddCustomFavouriteClickHandler
import jq.AddFavouriteItem
import jq.AddHomeFavouriteClickHandler
import jq.AddWorkFavouriteClickHandler
import jq.CustomFavouriteClickHandler
import jq.FavouriteItem
import jq.FavouriteListItem
import jq.HomeFavouriteClickHandler
import jq.LoadFavouritesCompletionHandler
import jq.LoadFavouritesCoroutine
import jq.WorkFavouriteClickHandler

import kg.AnalyticsTracker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ld.FavouriteActions

import tb.Event

import us.StringResolver

import vb.CustomFavouriteSelectedEvent
import vb.FavouritesListViewedEvent
import vb.HomeFavouriteSelectedEvent
import vb.WorkFavouriteSelectedEvent

import xh.FavouritesRepository

class FavouritesListViewModel(
    application: Application,
    val repository: FavouritesRepository,
    val onItemClicked: (params: FavouriteActions.FavouriteCreationParams) -> Unit,
    val onDeleteRequested: (FavouriteActions.FavouriteDeletionParams) -> Unit,
    val onClose: () -> Unit,
    val tracker: AnalyticsTracker,
    val featureFlags: FeatureFlags,
) : BaseViewModel(application) {

    /**
     * Null means the slot is unset, and loadItems then shows an add row for it in place of an
     * address.
     */
    var homeFavourite: DomainFavourite? = null
    var workFavourite: DomainFavourite? = null
    /**
     * The order here sets the order of the custom rows, which sit between the work row and the
     * add-custom row.
     */
    val customFavourites = arrayListOf<DomainFavourite>()
    /**
     * Acts as a guard: while it is non-null, onReset starts no new load.
     */
    var refreshJob: Job? = null
    val listItems = MutableLiveData<List<FavouriteListItem>>()
    val deleteRequests = MutableLiveData<Event<FavouriteDeleteRequestedEvent>>()

    override fun onReset() {
        viewModelScope.launch(Dispatchers.Main) {
            tracker.track(FavouritesListViewedEvent)
        }
        // Loading starts only while no job is kept; requestDeleteAt clears it so the next reset reloads.
        val job = refreshJob
        if (job == null) {
            if (job?.isActive == true) {
                loadItems()
            } else {
                updateVisibility(2)
                // The job is stored as soon as it is launched, so a second onReset during the load
                // starts nothing.
                refreshJob = viewModelScope.launch(Dispatchers.Main, block = LoadFavouritesCoroutine(this, null)).also {
                    it.invokeOnCompletion(LoadFavouritesCompletionHandler(this))
                }
            }
        }
    }

    override fun onDismissRequested() {
        onClose()
    }

    /**
     * Returns home and work first, either of which may be null, then every custom favourite, so
     * three customs give five entries. Callers must allow for the nulls, as requestDeleteAt does
     * with a safe call in its match.
     */
    fun getAllFavourites(): List<DomainFavourite?> {
        return listOf(homeFavourite, workFavourite) + customFavourites
    }

    /**
     * Rows come out as home, work, each custom favourite, then the add-custom row, so one custom
     * favourite gives four rows at positions 0 to 3. postValue reaches observers asynchronously,
     * so listItems.value may still hold the previous list right after this returns.
     */
    fun loadItems() {
        val list = arrayListOf<FavouriteListItem>()

        // A set home favourite keeps its own id so requestDeleteAt can find it. An unset slot gets
        // a fresh random id on every rebuild, which matches no stored favourite, so a delete
        // request on that row does nothing.
        val resolvedFavHome = homeFavourite?.let {
            createFavouriteItem(
                id = it.id,
                title = StringResolver.getString(this, R.string.settings_display_name_home),
                addressString = it.address.description,
                onClick = HomeFavouriteClickHandler(this),
                isSet = true
            )
        } ?: createFavouriteItem(
                id = UUID.randomUUID().toString(),
                title = StringResolver.getString(this, R.string.settings_display_name_home),
                addressString = StringResolver.getString(this, R.string.settings_favourite_add_home),
                onClick = AddHomeFavouriteClickHandler(this),
                isSet = false
            )

        val resolvedFavWork = workFavourite?.let {
            createFavouriteItem(
                id = it.id,
                title = StringResolver.getString(this, R.string.settings_display_name_work),
                addressString = it.address.description,
                onClick = WorkFavouriteClickHandler(this),
                isSet = true
            )
        } ?: createFavouriteItem(
                id = UUID.randomUUID().toString(),
                title = StringResolver.getString(this, R.string.settings_display_name_work),
                addressString = StringResolver.getString(this, R.string.settings_favourite_add_work),
                onClick = AddWorkFavouriteClickHandler(this),
                isSet = false
            )

        list.add(resolvedFavHome)
        list.add(resolvedFavWork)

        // Custom rows always show info and share one click handler, and each row's id is the
        // stored favourite's id.
        val fav = customFavourites.map {
            FavouriteItem(
                id = it.id,
                name = it.name,
                address = it.address.description,
                icon = StringResolver.getDrawable(this, R.drawable.ic_bookmark),
                showInfo = true,
                onClick = CustomFavouriteClickHandler(this)
            )
        }

        list.addAll(fav)

        val label =
            StringResolver.getString(this, R.string.settings_favourite_add_custom).toUiText()

        // The add-custom row always comes last, even when there are no custom favourites.
        list.add(
            AddFavouriteItem(
                label = label,
                onClick = AddCustomFavouriteClickHandler(this),
                1
            )
        )

        listItems.postValue(list)
    }

    /**
     * showInfo follows isSet, so it is true only for set home and work rows, and every row uses
     * the same bookmark icon.
     */
    fun createFavouriteItem(
        id: String,
        title: String,
        addressString: String,
        onClick: (FavouriteActions.FavouriteCreationParams) -> Unit,
        isSet: Boolean,
    ): FavouriteItem {
        return FavouriteItem(
            id = id,
            name = title,
            address = addressString,
            icon = StringResolver.getDrawable(this, R.drawable.ic_bookmark),
            showInfo = isSet,
            onClick = onClick
        )
    }

    /**
     * index must lie inside the current list, because get throws for an out-of-range index. A null
     * list, a null row id or an id with no stored favourite ends the call silently. refreshJob is
     * cleared first, even on those early exits, so the next onReset reloads.
     */
    fun requestDeleteAt(index: Int) {
        refreshJob = null
        val favouriteItem = listItems.value?.get(index) ?: return
        val id = favouriteItem.id ?: return
        val domainFavourite = getAllFavourites().firstOrNull { it?.id == id } ?: return
        onDeleteRequested(FavouriteActions.FavouriteDeletionParams(domainFavourite))
    }

    /**
     * Null, or any type other than HOME, WORK and CUSTOM, sends nothing; each of those three maps
     * to exactly one event, tracked on the main dispatcher.
     */
    fun trackFavouriteSelected(type: DomainFavouriteType?) {
        viewModelScope.launch(Dispatchers.Main) {
            when (type) {
                DomainFavouriteType.HOME -> {
                    tracker.track(HomeFavouriteSelectedEvent)
                }

                DomainFavouriteType.WORK -> {
                    tracker.track(WorkFavouriteSelectedEvent)
                }

                DomainFavouriteType.CUSTOM -> {
                    tracker.track(CustomFavouriteSelectedEvent)
                }

                else -> {}
            }
        }
    }

    /**
     * Carries the favourite chosen for deletion; deleteRequests holds it wrapped in Event.
     */
    data class FavouriteDeleteRequestedEvent(val favourite: DomainFavourite)
}
