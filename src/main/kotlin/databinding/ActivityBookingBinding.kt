package databinding

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import booking.BookingViewModel
import com.beck.android.becktaxi.BR
import com.beck.android.becktaxi.R
import com.google.android.gms.maps.MapView
import menu.MenuViewModel

/** Binding of layout/activity_booking. */
class ActivityBookingBinding(root: View) : LayoutBinding(root) {
    val mapView: MapView = root.findViewById(R.id.map_view)
    val mapContainer: ViewGroup = root.findViewById(R.id.map_container)
    val pinContainer: ViewGroup = root.findViewById(R.id.pin_container)
    val pickupContainer: ViewGroup = root.findViewById(R.id.pickup_container)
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

    var viewModel: BookingViewModel? = null
    var menuViewModel: MenuViewModel? = null

    override fun setVariable(variableId: Int, value: Any?) = when (variableId) {
        BR.viewModel -> { viewModel = value as BookingViewModel?; true }
        BR.menuViewModel -> { menuViewModel = value as MenuViewModel?; true }
        else -> false
    }
}
