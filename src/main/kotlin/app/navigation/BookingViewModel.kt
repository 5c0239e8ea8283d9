package app.navigation

import android.os.Handler
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import bookings.BookingDraft
import bookings.BookingStatus
import com.beck.android.becktaxi.R
import provider.ContextProvider
import javax.inject.Inject

/**
 * The booking screen's navigator: it posts the nav tasks to the main thread, where they move the
 * sheet's nav host of the booking screen in front.
 */
class BookingViewModel @Inject constructor(private val contextProvider: ContextProvider) {

    /**
     * Bound to the main looper, so posted tasks run on the UI thread from whatever thread calls
     * post.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Null while there is no activity, or while no nav host fragment sits under that id.
     */
    fun navHost(): NavController? =
        (contextProvider.activity?.supportFragmentManager?.findFragmentById(R.id.activity_booking_nav_host) as? NavHostFragment)?.navController

    /** Whether the page or sheet in front is of that class. */
    fun isFragmentVisible(className: String) = when (val destination = navHost()?.currentDestination) {
        is FragmentNavigator.Destination -> destination.className == className
        is DialogFragmentNavigator.Destination -> destination.className == className
        else -> false
    }

    fun post(task: Runnable) {
        handler.post(task)
    }

    /** Moves the sheet on to the page of the ride's status, and back to the pickup once it is cancelled. */
    fun follow(ride: BookingDraft) {
        // Posted rather than run at once. A status not listed returns before anything is posted,
        // so the sheet stays where it is.
        post(
            when (ride.status) {
                BookingStatus.ASSIGNING_DRIVER -> RideTrackingNavTask(this, 0)
                BookingStatus.WAITING_CONFIRMATION -> Runnable { navHost()?.navigate(R.id.nav_graph_ride_tracking_waiting_confirmation) }
                BookingStatus.DRIVER_ASSIGNED, BookingStatus.DRIVER_ARRIVED, BookingStatus.ON_BOARD -> RideTrackingNavTask(this, 2)
                BookingStatus.COMPLETED -> RatingNavTask(this, 0)
                BookingStatus.CANCELLED -> Runnable(::backToPickup)
                else -> return
            },
        )
    }

    /** Returns to the pickup page, keeping it. */
    fun backToPickup() {
        // Does nothing when the pickup page is not on the back stack. Only the pages above it are
        // popped.
        navHost()?.popBackStack(R.id.nav_graph_booking_pickup_address, false)
    }
}
