package booking

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import location.LatLngPosition
import markers.ListMarkerItem
import markers.LocationMarkerItem
import uimodel.MessageModel
import uimodel.NavigationCommand
import vehicles.NearbyVehicle
import vehicles.NearbyVehicles
import javax.inject.Inject

/**
 * The booking screen's view model, shared by the screen and the pages of its bottom sheet: what
 * the map shows and where the sheet's navigation stands.
 */
class BookingViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    val navigationEvent = MutableLiveData<Event<NavigationCommand>>()
    val dialogEvent = MutableLiveData<Event<MessageModel>>()
    val retryEvent = MutableLiveData<Event<() -> Unit>>()
    val toastEvent = MutableLiveData<Event<Int>>()

    val pickupMarker = MutableLiveData<LocationMarkerItem?>()
    val destinationMarker = MutableLiveData<LocationMarkerItem?>()
    val stopMarkers = MutableLiveData<List<ListMarkerItem>?>()
    val nearbyVehicles = MutableLiveData<NearbyVehicles>()
    val driverLocation = MutableLiveData<NearbyVehicle?>()
    val coverageZones = MutableLiveData<List<List<LatLngPosition>>>()
    val pickupLocation = MutableLiveData<LatLngPosition?>()

    val preSelectedPickup = MutableLiveData<DomainAddress?>()
    val preSelectedDestination = MutableLiveData<DomainAddress?>()

    val locationPermissionGranted = MutableLiveData<Boolean>()
    val sheetSettled = MutableLiveData<Event<Unit>>()
    val refreshTimer = RefreshTimer(viewModelScope, REFRESH_PERIOD_MS, ::checkLocationPermission)

    /** Set when the screen was brought back with a new intent. */
    var newIntentReceived = false

    private var currentDestination = R.id.nav_graph_booking_pickup_address

    fun start() = refresh()

    fun refresh() {
        checkLocationPermission()
        refreshTimer.start()
    }

    fun checkLocationPermission() {
        val app = getApplication<Application>()
        locationPermissionGranted.value = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(app, it) == PackageManager.PERMISSION_GRANTED }
    }

    /** The sheet page now shown, so that a recreated screen can return to it. */
    fun onDestinationChanged(destinationId: Int) {
        currentDestination = destinationId
    }

    fun getNavigationState(): NavigationCommand = NavigationCommand.To(currentDestination)

    fun onBottomSheetSettled() {
        sheetSettled.value = Event(Unit)
    }

    fun onPickupScreenOpened() {
        stopTracking()
    }

    /** Stops following a ride on the map. */
    fun stopTracking() {
        driverLocation.value = null
    }

    companion object {
        const val REFRESH_PERIOD_MS = 30_000L
    }
}
