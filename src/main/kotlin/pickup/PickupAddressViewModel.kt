package pickup

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import favourites.FavouritesRepository
import geocoder.Geocoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.LocationRepository
import result.RequestResult
import javax.inject.Inject

/** Posted when the page came back from saved state. */
object SheetRestoredEvent

/**
 * The pickup page: where the ride starts, how far its sheet is open, and the destination search
 * with the account's saved places.
 */
class PickupAddressViewModel @Inject constructor(
    application: Application,
    locations: LocationRepository,
    private val geocoder: Geocoder,
    private val favouritesRepository: FavouritesRepository,
) : BaseViewModel(application) {

    /**
     * Which end of the ride the page edits: initialize() puts it back to PICKUP, and
     * openDestinationSearch() sets DESTINATION.
     */
    enum class Mode { PICKUP, DESTINATION }

    /**
     * SUMMARY shows the saved places and FULL shows the destination search, as SheetStateObserver
     * switches them.
     */
    enum class SheetContent { SUMMARY, FULL }

    var mode = Mode.PICKUP

    /** The end the sheet last settled at: 1 collapsed, 2 expanded. */
    var sheetPosition = 1

    /** What the sheet shows while it is dragged. */
    val sheetContent = MutableLiveData(SheetContent.SUMMARY)

    /** sheetContent without the repeats a drag posts. */
    val sheetState: LiveData<SheetContent> = sheetContent.distinctUntilChanged()

    val sheetEvent = MutableLiveData<Event<Any>>()
    val events = MutableLiveData<Event<Any>>()

    /** An address picked on the page, to become the pickup. */
    val valueSingleLiveEvent = MutableLiveData<Event<DomainAddress>>()

    /**
     * Starts empty so the list shows nothing before the first search returns.
     */
    val searchResults = MutableLiveData<List<DomainAddress>>(emptyList())
    val favourites = MutableLiveData<List<DomainFavourite>>(emptyList())

    /**
     * It runs on viewModelScope, so its location lookups end when this view model is cleared.
     */
    val pickupSelectionState = PickupSelectionState(application, locations, geocoder, viewModelScope)
    val presets = Presets()

    fun initialize() {
        mode = Mode.PICKUP
    }

    /** Looks for the pickup again if it is not known yet, and reloads the saved places. */
    fun refresh() {
        // A lookup starts only with the permission, no pickup yet and none already running.
        pickupSelectionState.checkPermission()
        // A failed fetch leaves the saved places as they were.
        viewModelScope.launch {
            (favouritesRepository.fetch(forceUpdate = true, "") as? RequestResult.ResultSuccess)?.let { favourites.value = it.value.items }
        }
    }

    /** The destination search: the places whose address holds the text. */
    fun search(query: String) {
        viewModelScope.launch {
            // A failed search empties the list rather than keeping the earlier results.
            searchResults.value = (geocoder.search(query) as? RequestResult.ResultSuccess)?.value.orEmpty()
        }
    }

    /**
     * Inner, so it can post to this view model's valueSingleLiveEvent.
     */
    inner class Presets {
        /** A pickup the page was opened with becomes the pickup. */
        fun setPreSelectedPickup(address: DomainAddress?) {
            // A null address posts nothing.
            address?.let { valueSingleLiveEvent.value = Event(it) }
        }
    }
}

/**
 * The chosen pickup, whether it is being worked out, what went wrong, and whether the app may
 * use the location. With the permission and no pickup yet, the device's location is looked up
 * on the server.
 */
class PickupSelectionState(
    private val application: Application,
    private val locations: LocationRepository,
    private val geocoder: Geocoder,
    private val scope: CoroutineScope,
) {
    /**
     * Null until an address is found, and set back to null when a lookup finds none.
     */
    val stateLiveData = MutableLiveData<DomainAddress?>()
    val loadingLiveData = MutableLiveData(false)
    val errorLiveData = MutableLiveData<Event<Int>>()
    /**
     * Holds no value until checkPermission() first runs.
     */
    val permissionLiveData = MutableLiveData<Boolean>()

    fun checkPermission() {
        // Either fine or coarse location is enough.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(application, it) == PackageManager.PERMISSION_GRANTED }
        permissionLiveData.value = granted
        // A known pickup is never looked up again, and the loading check keeps two lookups from
        // running at once.
        if (granted && stateLiveData.value == null && loadingLiveData.value != true) locate()
    }

    /**
     * The request code is not read: any permission answer checks again.
     */
    fun onRequestPermissionsResult(requestCode: Int) = checkPermission()

    /** The address at the device's location keeps the device's own coordinates. */
    private fun locate() {
        scope.launch {
            loadingLiveData.value = true
            val position = locations.current()
            val found = position?.let { (geocoder.reverse(it.latitude, it.longitude) as? RequestResult.ResultSuccess)?.value }
            // Loading is cleared before the outcome is posted, so observers see it off first.
            loadingLiveData.value = false
            // Set both when the device has no position and when the reverse lookup fails.
            if (found == null) errorLiveData.value = Event(R.string.pickup_address_empty_state_label)
            // The device's position replaces the geocoder's coordinates.
            stateLiveData.value = found?.copy(coordinates = position)
        }
    }
}
