/*
 * Binds the booking layout by looking up each of its views by id once, in the constructor, and
 * holding the two view models that the layout's variables receive. The views of both screen
 * versions are looked up, so the inflated layout must contain every id. Each property has a
 * non-null type, so an id the layout lacks makes construction fail with a null-pointer error.
 */
package databinding

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import booking.BookingViewModel
import com.beck.android.becktaxi.BR
import com.beck.android.becktaxi.R
import com.google.android.gms.maps.MapView
import com.google.android.libraries.mapsplatform.transportation.consumer.view.ConsumerMapView
import menu.MenuViewModel

/** Binding of layout/activity_booking. */
class ActivityBookingBinding(root: View) : LayoutBinding(root) {
    /**
     * The plain Google Maps view; the consumer map view further down is the other version's map.
     */
    val mapView: MapView = root.findViewById(R.id.map_view)
    val mapContainer: ViewGroup = root.findViewById(R.id.map_container)
    val pinContainer: ViewGroup = root.findViewById(R.id.pin_container)
    val pickupContainer: ViewGroup = root.findViewById(R.id.pickup_container)
    /**
     * Each ComposeView stays empty until its content is set with setContent.
     */
    val composeTop: ComposeView = root.findViewById(R.id.compose_top)
    val composeMiddle: ComposeView = root.findViewById(R.id.compose_middle)
    val composeBottom: ComposeView = root.findViewById(R.id.compose_bottom)
    val composeOverlay: ComposeView = root.findViewById(R.id.compose_overlay)
    val composeSheet: ComposeView = root.findViewById(R.id.compose_sheet)
    val composeFooter: ComposeView = root.findViewById(R.id.compose_footer)
    val activityBookingTopElements: View = root.findViewById(R.id.activity_booking_top_elements)
    val activityBookingBottomSheet: FrameLayout = root.findViewById(R.id.activity_booking_bottom_sheet)
    val activityBookingBottomSheetAnchors: View = root.findViewById(R.id.activity_booking_bottom_sheet_anchors)
    val activityBookingBottomSheetDragHandle: View = root.findViewById(R.id.activity_booking_bottom_sheet_drag_handle)

    // the other version of the main screen (screens/bookingactivity)
    val activityBookingMapView: ConsumerMapView = root.findViewById(R.id.activity_booking_map_view)
    val activityBookingJobMarkerContainer: ViewGroup = root.findViewById(R.id.activity_booking_job_marker_container)
    val activityBookingPickupMarkerContainer: ViewGroup = root.findViewById(R.id.activity_booking_pickup_marker_container)
    val activityBookingDestinationMarkerContainer: ViewGroup = root.findViewById(R.id.activity_booking_destination_marker_container)
    val activityBookingNearbyMarkerContainer: ViewGroup = root.findViewById(R.id.activity_booking_nearby_marker_container)
    val activityBookingMapContent: ComposeView = root.findViewById(R.id.activity_booking_map_content)
    val activityBookingMenu: ComposeView = root.findViewById(R.id.activity_booking_menu)
    val activityBookingMapOverlay: ComposeView = root.findViewById(R.id.activity_booking_map_overlay)
    val activityBookingDriverInfo: ComposeView = root.findViewById(R.id.activity_booking_driver_info)
    val activityBookingAddress: ComposeView = root.findViewById(R.id.activity_booking_address)
    val activityBookingTripInfo: ComposeView = root.findViewById(R.id.activity_booking_trip_info)
    val activityBookingBottomSheetContent: ComposeView = root.findViewById(R.id.activity_booking_bottom_sheet_content)

    /**
     * Null until setVariable hands it in under BR.viewModel.
     */
    var viewModel: BookingViewModel? = null
    var menuViewModel: MenuViewModel? = null

    /**
     * Receives the layout variables by id. BR.viewModel and BR.menuViewModel are stored and report
     * true, and any other id reports false to show it was not taken. The values are only stored;
     * nothing here observes them or redraws any view.
     */
    override fun setVariable(variableId: Int, value: Any?) = when (variableId) {
        // A value of another type fails the cast with a ClassCastException, and null clears the
        // field.
        BR.viewModel -> { viewModel = value as BookingViewModel?; true }
        BR.menuViewModel -> { menuViewModel = value as MenuViewModel?; true }
        else -> false
    }
}
