package booking

import android.Manifest
import analytics.AnalyticsTrackerImpl
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import address.AddressSource
import app.booking.ActiveBookingsBadgeCoroutine
import app.booking.BookingEvent
import app.booking.DestinationMarkerClickCoroutine
import app.booking.FetchCompleteCallback
import app.booking.FetchEtaCoroutine
import app.booking.FetchLocationInfoCoroutine
import app.booking.LocationDisabledActionCoroutine
import app.booking.MapLoadedCoroutine
import app.booking.MissingLocationPermissionJob
import app.booking.PickupBooking
import app.booking.PickupMarkerClickJob
import app.booking.PickupStore
import app.booking.SetBottomSheetStateCoroutine
import app.booking.StartScreenCheck
import badge.BadgeState
import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import eta.EtaDuration
import events.MarkerEventHandler
import eta.EtaRepository
import geocoder.Geocoder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import location.LocationRepository
import menu.MenuState
import util.get
import java.util.concurrent.atomic.AtomicBoolean
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bookings.BookingDraft
import bookings.BookingRepository
import bookings.BookingRules
import bookings.BookingStatus
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.passengerapp.presentation.base.BaseViewModel
import configuration.ConfigurationRepository
import event.Event
import journey.JourneyRepository
import kotlinx.coroutines.launch
import location.LatLngPosition
import markers.ListMarkerItem
import markers.LocationMarkerItem
import markers.MarkerAnchor
import result.RequestResult
import uimodel.MessageModel
import uimodel.NavigationCommand
import vehicles.NearbyVehicle
import vehicles.NearbyVehicles
import vehicles.VehicleRepository
import javax.inject.Inject

/**
 * The booking screen's view model, shared by the screen and the pages of its bottom sheet: what
 * the map shows and where the sheet's navigation stands.
 */
class BookingViewModel @Inject constructor(
    application: Application,
    private val vehicles: VehicleRepository,
    private val bookings: BookingRepository,
    private val configuration: ConfigurationRepository,
    private val journeys: JourneyRepository,
) : BaseViewModel(application) {

    /**
     * Each one-shot command is wrapped in Event, so an observer that attaches later does not act
     * on it again.
     */
    val navigationEvent = MutableLiveData<Event<NavigationCommand>>()
    val dialogEvent = MutableLiveData<Event<MessageModel>>()
    val retryEvent = MutableLiveData<Event<() -> Unit>>()
    val toastEvent = MutableLiveData<Event<Int>>()

    /**
     * Null takes the item off the map, as onPickupScreenOpened and stopTracking do.
     */
    val pickupMarker = MutableLiveData<LocationMarkerItem?>()
    val destinationMarker = MutableLiveData<LocationMarkerItem?>()
    val stopMarkers = MutableLiveData<List<ListMarkerItem>?>()
    val nearbyVehicles = MutableLiveData<NearbyVehicles>()
    val driverLocation = MutableLiveData<NearbyVehicle?>()
    val coverageZones = MutableLiveData<List<List<LatLngPosition>>>()
    /**
     * This is where the nearby cars are looked for. While it is null, refreshMap skips the car
     * search.
     */
    val pickupLocation = MutableLiveData<LatLngPosition?>()

    val preSelectedPickup = MutableLiveData<DomainAddress?>()
    val preSelectedDestination = MutableLiveData<DomainAddress?>()

    val locationPermissionGranted = MutableLiveData<Boolean>()
    val sheetSettled = MutableLiveData<Event<Unit>>()
    /**
     * The first run comes a full period after start, which is why refresh also calls refreshMap at
     * once.
     */
    val refreshTimer = RefreshTimer(viewModelScope, REFRESH_PERIOD_MS, ::refreshMap)

    /** Set when the screen was brought back with a new intent. */
    var newIntentReceived = false

    /**
     * This is the pickup page until onDestinationChanged reports another.
     */
    private var currentDestination = R.id.nav_graph_booking_pickup_address
    private var currentArguments: Bundle? = null

    /** The ride followed on the map, while one is. */
    private var trackedBookingId: String? = null

    /** Draws the service's areas, then opens the page of a ride in progress if there is one. */
    fun start() {
        // The map and the timer start before the network calls below, which may take time.
        refresh()
        viewModelScope.launch {
            (configuration.getCoverageZones() as? RequestResult.ResultSuccess)?.let { coverageZones.value = it.value }
            // This takes the last ride in progress in the list's order. With none, or on a failed
            // request, the sheet stays where it is.
            val active = (bookings.bookings() as? RequestResult.ResultSuccess)?.value?.lastOrNull(BookingRules::isInProgress)
                ?: return@launch
            // status!! throws if a ride in progress has no status. The booking id goes as an
            // argument, so the opened page follows that ride.
            navigationEvent.value = Event(NavigationCommand.To(ridePage(active.status!!), bundleOf(BOOKING_ID to active.id)))
        }
    }

    fun refresh() {
        refreshMap()
        refreshTimer.start()
    }

    fun checkLocationPermission() {
        val app = getApplication<Application>()
        // Either the fine or the coarse permission is enough. The result is stored for observers
        // rather than returned.
        locationPermissionGranted.value = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(app, it) == PackageManager.PERMISSION_GRANTED }
    }

    /** The cars near the pickup and the driver of the ride followed, where they are now. */
    private fun refreshMap() {
        // The permission is rechecked on every refresh, so a change made while the screen is open
        // shows within a period.
        checkLocationPermission()
        viewModelScope.launch {
            // With no pickup there is no car search. A failed search keeps the cars shown last.
            pickupLocation.value?.let { pickup ->
                (vehicles.nearby(pickup) as? RequestResult.ResultSuccess)?.let { nearbyVehicles.value = it.value }
            }
            // Bookings are fetched only while a ride is followed. If its id is not in the list,
            // the markers stay as they were.
            val tracked = trackedBookingId ?: return@launch
            (bookings.bookings() as? RequestResult.ResultSuccess)?.value?.firstOrNull { it.id == tracked }?.let(::showBooking)
        }
    }

    /** The ride followed: its addresses and its driver on the map. */
    private fun showBooking(booking: BookingDraft) {
        // An address without coordinates gives no marker. Stops without coordinates are dropped,
        // and a null stop list clears the stop markers.
        pickupMarker.value = booking.pickup?.let(::pickupMarkerOf)
        destinationMarker.value = booking.destination?.let(::destinationMarkerOf)
        stopMarkers.value = booking.stops?.mapNotNull { stop -> stop.coordinates?.let { ListMarkerItem(it, stop.description, STOP_TAG) } }
        driverLocation.value = booking.driver?.let { NearbyVehicle(it.id, it.position, it.bearing) }
    }

    private fun pickupMarkerOf(address: DomainAddress) = address.coordinates?.let { LocationMarkerItem(it, address.description, MarkerAnchor.BOTTOM, PICKUP_TAG) }

    private fun destinationMarkerOf(address: DomainAddress) = address.coordinates?.let { LocationMarkerItem(it, address.description, MarkerAnchor.TOP, DESTINATION_TAG) }

    /** The pickup page found or was given the pickup: the map marks it and shows the cars near it. */
    fun onPickupChanged(address: DomainAddress?) {
        // The journey is replaced by a copy. CreateBookingUseCase later reads this pickup from it.
        journeys.journey = journeys.journey.copy(pickupAddress = address)
        pickupLocation.value = address?.coordinates
        pickupMarker.value = address?.let(::pickupMarkerOf)
        // Cars near the new pickup are looked up at once, without waiting for the timer.
        refreshMap()
    }

    /** The destination chosen on the pickup page: the trip goes to the offer. */
    fun onDestinationSelected(address: DomainAddress) {
        journeys.journey = journeys.journey.copy(destinationAddress = address)
        destinationMarker.value = destinationMarkerOf(address)
        navigationEvent.value = Event(NavigationCommand.To(R.id.nav_graph_booking_offer))
    }

    /**
     * The sheet page now shown, so that a recreated screen can return to it. A page opened for a
     * booking follows that ride on the map.
     */
    fun onDestinationChanged(destinationId: Int, arguments: Bundle?) {
        currentDestination = destinationId
        currentArguments = arguments
        // A page opened without BOOKING_ID ends the following, because the id is read from every
        // page's arguments.
        trackedBookingId = arguments?.getString(BOOKING_ID)
        // The ride is shown at once, without waiting for the timer.
        if (trackedBookingId != null) refreshMap()
    }

    /**
     * This replays the last page with its arguments, so a ride page keeps its booking id.
     */
    fun getNavigationState(): NavigationCommand = NavigationCommand.To(currentDestination, currentArguments)

    fun onBottomSheetSettled() {
        sheetSettled.value = Event(Unit)
    }

    /** Back on the pickup page: the trip's destination and stops are cleared from the map. */
    fun onPickupScreenOpened() {
        stopTracking()
        // The stops are cleared too, so a trip started again from the pickup page carries none
        // over.
        journeys.journey = journeys.journey.copy(destinationAddress = null, stops = emptyList())
        destinationMarker.value = null
        stopMarkers.value = null
    }

    /** Stops following a ride on the map. */
    fun stopTracking() {
        trackedBookingId = null
        driverLocation.value = null
    }

    /** The page that follows a ride in this status. */
    fun ridePage(status: BookingStatus) = when (status) {
        // Any status not named here opens the driver-details page.
        BookingStatus.PENDING -> R.id.nav_graph_ride_tracking_pending_ride_tracking
        BookingStatus.ASSIGNING_DRIVER -> R.id.nav_graph_ride_tracking_assigning_driver
        BookingStatus.WAITING_CONFIRMATION -> R.id.nav_graph_ride_tracking_waiting_confirmation
        else -> R.id.nav_graph_ride_tracking_driver_details
    }

    /** A ride page shows the ride: the map follows it, with its driver. */
    fun onRideShown(booking: BookingDraft) {
        trackedBookingId = booking.id
        showBooking(booking)
    }

    /** A new intent naming a pre-booking (a row of the history's upcoming tab) opens its confirmation. */
    fun onNewIntent(intent: Intent?) {
        // Only an intent flagged through newIntentReceived is handled. The flag is reset first, so
        // the same intent is not acted on twice.
        if (!newIntentReceived) return
        newIntentReceived = false
        // Without a booking id the intent is ignored, but the flag has already been cleared.
        val id = intent?.getStringExtra(BOOKING_ID) ?: return
        navigationEvent.value = Event(NavigationCommand.To(R.id.nav_graph_booking_prebooking_confirmation, bundleOf(BOOKING_ID to id)))
    }

    /** An edit of a pre-booking given up: back to its confirmation. */
    fun onCancelClicked() {
        navigationEvent.value = Event(NavigationCommand.Back(R.id.nav_graph_booking_prebooking_confirmation))
    }

    // other main screen (screens/bookingactivity): the pickup set by moving the map

    @Inject lateinit var geocoder: Geocoder
    @Inject lateinit var etaRepository: EtaRepository
    @Inject lateinit var deviceLocation: LocationRepository
    @Inject lateinit var eventTracker: AnalyticsTrackerImpl

    val menuConfig = MutableLiveData<MenuState>()
    val mapEvents = MutableLiveData<(BookingActivity) -> Unit>()
    val markersUpdates = MutableLiveData<(BookingActivity) -> Unit>()
    val resetEvents = MutableLiveData<(BookingActivity) -> Unit>()
    val collapseEvents = MutableLiveData<(BookingActivity) -> Unit>()
    val dismissEvents = MutableLiveData<(BookingActivity) -> Unit>()
    val pickupAddress = MutableLiveData<String?>()
    val pickupPosition = MutableLiveData<LatLngPosition?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val etaMinutesLiveData = MutableLiveData<Int?>()
    val eventLiveData = MutableLiveData<Event<BookingEvent>>()
    val pickupEventLiveData = MutableLiveData<Event<BookingEvent>>()
    val badgeLiveData = MutableLiveData<BadgeState>()
    val locateMeActive = AtomicBoolean()
    val etaDurationFlow = CompletableDeferred(Unit)
    val etaDurationSink = MutableSharedFlow<EtaDuration>(replay = 1)
    val bottomSheetStateFlow = MutableSharedFlow<AddressSource>(replay = 1)
    val startScreenCheck = StartScreenCheck()
    val pickupStore = PickupStore(journeys)
    /**
     * Its first fix centers the map (centerMap is true), and the camera's stop then looks up the
     * address.
     */
    val locationTracker = LocationTracker(application) { showMapPosition(it.latitude, it.longitude, false, true) }
    var currentBooking = PickupBooking()
    val pickupBooking get() = currentBooking
    var etaMinutes: Int? = null
    var locationJob: Job? = null
    var reloadRequested = false

    /** A tap on the destination marker opens the destination's address page. */
    val markerEventHandler = MarkerEventHandler {
        // The destination's description goes as the page's "address" argument. It is null when no
        // destination is set.
        navigationEvents.value = Event(NavigationCommand.To(R.id.nav_graph_booking_address_for_offer, bundleOf("address" to journeys.journey.destinationAddress?.description)))
    }

    /** Without the location permission the screen asks for it (the answer refreshes the location). */
    var onMissingLocationPermission: () -> Unit = {
        mapEvents.value = { it.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_REQUEST) }
    }

    fun onActivityCreated() = checkLocationPermission()

    fun onBottomSheetResized() = onBottomSheetSettled()

    fun deviceLocationIfPermitted(): LatLngPosition? {
        checkLocationPermission()
        // The permission is rechecked first, so one granted since the last check counts. Without
        // it, the result is null.
        return deviceLocation.current().takeIf { locationPermissionGranted.value == true }
    }

    suspend fun loadBookings() = (bookings.bookings() as? RequestResult.ResultSuccess)?.value

    fun loadMapLoaded() {
        viewModelScope.launch { MapLoadedCoroutine(this@BookingViewModel).run() }
    }

    fun setupUi() = refresh()

    /** Follows the device once the app may and the device's location is on; else says what is missing. */
    fun startLocationTracking() {
        checkLocationPermission()
        val manager = ContextCompat.getSystemService(getApplication(), LocationManager::class.java)
        when {
            // The permission is checked first; while it is missing, the location setting is not
            // looked at. A null LocationManager counts as enabled.
            locationPermissionGranted.value != true -> viewModelScope.launch { MissingLocationPermissionJob(this@BookingViewModel).run() }
            manager?.isLocationEnabled == false -> viewModelScope.launch { LocationDisabledActionCoroutine(this@BookingViewModel).run() }
            else -> locationTracker.start()
        }
    }

    /** Location turned off: the device's location settings, whose answer refreshes the location. */
    fun locationDisabledAction() {
        mapEvents.value = { it.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTINGS_REQUEST) }
    }

    /** The map is ready: its camera and markers reach the screen. */
    suspend fun syncActivityStatus(activity: BookingActivity) = activity.listenToMap()

    /** After a permission answer or the settings: with the permission now, the map follows the device. */
    fun refreshLocation() {
        checkLocationPermission()
        if (locationPermissionGranted.value != true) return
        startLocationTracking()
        // With no map yet, the location layer is not turned on.
        mapEvents.value = { it.map?.setMyLocationEnabled(true) }
    }

    /**
     * The pin's point: its address and a car's ETA are looked up; with centerMap the map moves
     * there first and its camera's stop does the look-up.
     */
    fun showMapPosition(latitude: Double, longitude: Double, forceRefresh: Boolean, centerMap: Boolean) {
        if (centerMap) {
            // This returns without a look-up; the look-up waits for the camera to stop at the new
            // point.
            mapEvents.value = { it.map?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude))) }
            return
        }
        pickupPosition.value = LatLngPosition(latitude, longitude)
        // An earlier address look-up still running is cancelled, so a late answer for an old point
        // cannot overwrite this one.
        locationJob?.cancel()
        locationJob = viewModelScope.launch { FetchLocationInfoCoroutine(this@BookingViewModel, latitude, longitude, forceRefresh).run() }
        // FetchCompleteCallback runs when the ETA job ends, whether it finished, failed or was
        // cancelled.
        viewModelScope.launch { FetchEtaCoroutine(this@BookingViewModel, latitude, longitude).run() }.invokeOnCompletion(FetchCompleteCallback(this))
    }

    fun setAddressAndLoading(address: String?, showLoading: Boolean) {
        pickupAddress.value = address
        loadingLiveData.value = showLoading
    }

    fun setBottomSheetState(state: AddressSource) {
        viewModelScope.launch { SetBottomSheetStateCoroutine(this@BookingViewModel, state).run() }
    }

    /** The pin's pickup: marked on the map, with the cars near it. */
    fun updateBookingAsync(booking: PickupBooking, forceRefresh: Boolean) = onPickupChanged(booking.address)

    /** The active bookings' badge, under the screen's top. */
    fun updateActiveBookingsBadge(bookings: List<BookingDraft>) =
        ActiveBookingsBadgeCoroutine(this, bookings.filter(BookingRules::isInProgress), get(R.string.active_bookings_badge))()

    fun onPickupMarkerClicked() {
        viewModelScope.launch { PickupMarkerClickJob(this@BookingViewModel).run() }
    }

    fun onDestinationMarkerClicked() {
        viewModelScope.launch { DestinationMarkerClickCoroutine(this@BookingViewModel).run() }
    }

    companion object {
        /**
         * 30 000 ms means the map refreshes every 30 s while the timer runs.
         */
        const val REFRESH_PERIOD_MS = 30_000L
        const val PICKUP_TAG = "pickup"
        const val DESTINATION_TAG = "destination"
        const val STOP_TAG = "stop"
        /**
         * The same key is used by the ride pages' arguments, the tracked ride and incoming
         * intents.
         */
        const val BOOKING_ID = "bookingId"
        /**
         * These request codes tell the permission answer and the settings return apart, so they
         * must differ from each other.
         */
        const val LOCATION_REQUEST = 777
        const val LOCATION_SETTINGS_REQUEST = 999
    }
}
