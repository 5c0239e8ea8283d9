package app.booking

import android.view.View
import androidx.core.os.bundleOf
import bookings.BookingDraft
import bookings.BookingStatus
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.passengerapp.presentation.base.BottomSheetFragment
import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.material.bottomsheet.BottomSheetBehavior
import event.Event
import journey.JourneyRepository
import uimodel.NavigationCommand

/**
 * Lets this file name the booking package's view model by its short name.
 */
typealias BookingViewModel = booking.BookingViewModel

/** The markers and shapes that the other main screen keeps on its map. */
class MarkerRegistry {
    val polygons = mutableListOf<Polygon>()
    val nearbyMarkers = mutableListOf<Marker>()
    val driverMarkers = mutableListOf<Marker>()
    var driverMarker: Marker? = null
    var pickupMarker: Marker? = null
    var destinationMarker: Marker? = null
    var tripMarker: Marker? = null
    var selectedId: String? = null
}

/** A permission page: the sheet peeks as high as the page, once the page is measured. */
class BottomSheetLayoutRunnable(private val activity: BookingActivity, private val fragment: BottomSheetFragment<*>, private val view: View) : Runnable {
    override fun run() {
        // Set before collapsing, so the collapsed sheet stops at the page's measured height and
        // not at the old peek.
        activity.bottomSheetBehaviour.peekHeight = view.height
        activity.bottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
        activity.viewModel.onBottomSheetResized()
    }
}

/** The start-screen routing runs once for the screen, not on each map load. */
class StartScreenCheck {
    private var done = false
    /**
     * Returns the old flag and then sets it: false on the first call, true on every call after.
     */
    fun shouldSkip() = done.also { done = true }
}

/** The pickup the map's pin sets: its address, and the ETA of a car while one is known. */
class PickupBooking(var address: DomainAddress? = null, var etaMinutes: Int? = null) {
    /**
     * Null while no address is set.
     */
    val trackingInfo get() = address?.coordinates
}

/** Keeps the pin's pickup as the journey's pickup. */
class PickupStore(private val journeys: JourneyRepository) {
    fun save(booking: PickupBooking) {
        // Replaces the journey with a copy, so only the pickup changes and the other fields carry
        // over.
        journeys.journey = journeys.journey.copy(pickupAddress = booking.address)
    }

    fun clear() {
        journeys.journey = journeys.journey.copy(pickupAddress = null)
    }
}

/**
 * Yields whatever loadBookings yields, null included.
 */
suspend fun createBookingInProgressCoroutine(viewModel: BookingViewModel): List<BookingDraft>? = viewModel.loadBookings()

/** The page that follows the latest ride in progress. */
fun createNavigateLastActiveBookingCoroutine(viewModel: BookingViewModel, bookingList: List<BookingDraft>) {
    // The list must hold a ride in progress, or last throws. The one nearest the end of the list
    // is taken, and its status must be non-null.
    val active = bookingList.last(bookings.BookingRules::isInProgress)
    viewModel.navigationEvents.value = Event(NavigationCommand.To(viewModel.ridePage(active.status!!), bundleOf(BookingViewModel.BOOKING_ID to active.id)))
}

/** After a ride that ended with no tip yet, the page that asks for one. */
suspend fun createNavigateTipPostTripCoroutine(viewModel: BookingViewModel) {
    // Does nothing when the load yields null or no completed ride. Only the last completed ride in
    // the list is checked.
    val ride = viewModel.loadBookings()?.lastOrNull { it.status == BookingStatus.COMPLETED } ?: return
    // A ride whose tip is already set asks for nothing.
    if (ride.tip == null) viewModel.navigationEvents.value = Event(NavigationCommand.To(R.id.nav_graph_ride_tracking_action_tip_post_trip, bundleOf(BookingViewModel.BOOKING_ID to ride.id)))
}
