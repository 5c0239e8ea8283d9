package navigation

import androidx.core.os.bundleOf
import booking.BookingViewModel
import bookings.BookingRepository
import bookings.BookingStatus
import com.beck.android.becktaxi.R
import com.belronex.core.presentation.AddressFieldType
import com.belronex.passengerapp.presentation.onboarding.presentation.OnboardingActivity
import core.Navigator
import journey.JourneyRepository
import provider.ContextProvider
import uimodel.NavigationCommand
import javax.inject.Inject

// Where the offer sends the passenger: each move runs on the booking screen in front, on its main
// thread, whatever thread the offer decided it on.

open class ScreenNavigation(private val contexts: ContextProvider) {
    fun go(command: NavigationCommand) {
        // With no activity in front the move is dropped, not kept for later.
        val activity = contexts.activity ?: return
        // runOnUiThread runs at once when already on the main thread, else posts it there, so
        // callers may be on any thread.
        activity.runOnUiThread { Navigator.navigate(activity, command) }
    }
}

/** The address of the field, to change it. */
class AddressFieldNavigation @Inject constructor(contexts: ContextProvider, private val journeys: JourneyRepository) :
    ScreenNavigation(contexts), suspend (AddressFieldType, Boolean) -> Unit {
    override suspend fun invoke(field: AddressFieldType, editable: Boolean) {
        val journey = journeys.journey
        // Any field other than PICKUP edits the destination; only the address description is
        // passed, null when there is no address.
        val address = if (field == AddressFieldType.PICKUP) journey.pickupAddress else journey.destinationAddress
        go(NavigationCommand.To(R.id.nav_graph_booking_address_for_offer, bundleOf("address" to address?.description)))
    }
}

class PaymentMethodsNavigation @Inject constructor(contexts: ContextProvider) : ScreenNavigation(contexts), () -> Unit {
    override fun invoke() = go(NavigationCommand.To(R.id.nav_graph_booking_offer_payment_method_list))
}

/** An account the server wants completed (its profile, phone or identity) goes back to onboarding. */
class ProfileNavigation @Inject constructor(contexts: ContextProvider) : ScreenNavigation(contexts), () -> Unit {
    /**
     * Profile, verification and phone all open onboarding the same way.
     */
    override fun invoke() = go(NavigationCommand.OpenScreen(OnboardingActivity::class.java, clearTask = false))
}

/**
 * Both aliases are ProfileNavigation, so verification and phone also land on onboarding.
 */
typealias VerificationNavigation = ProfileNavigation
typealias PhoneNavigation = ProfileNavigation

class NotesNavigation @Inject constructor(contexts: ContextProvider) : ScreenNavigation(contexts), () -> Unit {
    override fun invoke() = go(NavigationCommand.To(R.id.nav_graph_booking_notes))
}

/** A ride now is followed from its pending page; a pre-booking shows its confirmation. */
class BookingCreatedNavigation @Inject constructor(contexts: ContextProvider, private val bookings: BookingRepository) :
    ScreenNavigation(contexts), (String, String) -> Unit {
    override fun invoke(rideId: String, bookingId: String) {
        // Only a SCHEDULED last-created booking counts as a pre-booking; any other status, or no
        // booking, goes to the pending ride.
        val page = if (bookings.lastCreated?.status == BookingStatus.SCHEDULED) R.id.nav_graph_booking_prebooking_confirmation else R.id.nav_graph_ride_tracking_pending_ride_tracking
        go(NavigationCommand.To(page, bundleOf(BookingViewModel.BOOKING_ID to bookingId)))
    }
}

class PreBookNavigation @Inject constructor(contexts: ContextProvider) : ScreenNavigation(contexts), suspend () -> Unit {
    override suspend fun invoke() = go(NavigationCommand.To(R.id.nav_graph_booking_offer_date))
}

/** The fleet's vehicles, to choose another. */
class FleetSelectionNavigation @Inject constructor(contexts: ContextProvider) : ScreenNavigation(contexts), (String) -> Unit {
    /**
     * The fleet id is passed under the key "offers".
     */
    override fun invoke(fleetId: String) = go(NavigationCommand.To(R.id.nav_graph_booking_offer_vehicle_list, bundleOf("offers" to fleetId)))
}

class PromoCodeNavigation @Inject constructor(contexts: ContextProvider) : ScreenNavigation(contexts), () -> Unit {
    override fun invoke() = go(NavigationCommand.To(R.id.nav_graph_booking_offer_coupon_list))
}

/** Back to the pickup page. */
class DismissNavigation @Inject constructor(contexts: ContextProvider) : ScreenNavigation(contexts), suspend () -> Unit {
    override suspend fun invoke() = go(NavigationCommand.Back(R.id.nav_graph_booking_pickup_address))
}
