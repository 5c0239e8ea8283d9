package booking

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import base.BottomSheetContent
import com.belronex.booking.presentation.BookingActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Sets the sheet up for each page that attaches, once the page is laid out. */
class BookingFragmentAttachListener(private val activity: BookingActivity) : FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        // Posted to the root view so the sheet is set up after the page is laid out, not during
        // attach.
        activity.binding.root.post { activity.updateSheetForFragment() }
    }
}

/** Remembers the page shown, for a recreated screen. */
class BookingDestinationListener(private val activity: BookingActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Every change is handed over with its arguments, which may be null.
        activity.viewModel.onDestinationChanged(destination.id, arguments)
    }
}

/** Opens the sheet to the page's measured height. */
class ExpandedSheetRunnable(
    private val activity: BookingActivity,
    private val content: BottomSheetContent<*>,
    private val view: View,
) : Runnable {
    override fun run() {
        // The page may have been replaced before this ran. A runnable for an old view then does
        // nothing.
        if (content.getView() !== view) return
        // Set before expanding, like the collapse in the other main screen.
        activity.bottomSheetBehaviour.peekHeight = view.height
        activity.bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        activity.viewModel.onBottomSheetSettled()
    }
}

/** Redraws the vehicles when the zoom moves their icons to another scale. */
class VehicleCameraMoveListener(private val activity: BookingActivity) : GoogleMap.OnCameraMoveListener {
    /**
     * Null before the first move, so the first move always redraws.
     */
    private var scale: Float? = null

    override fun onCameraMove() {
        val current = activity.zoomScale(activity.googleMap?.cameraPosition?.zoom)
        // Redraws only when the scale changes, not on every camera frame.
        if (scale == current) return
        scale = current
        // Nothing happens while no vehicles are known.
        activity.viewModel.nearbyVehicles.value?.let(activity::updateNearbyVehicleMarkers)
    }
}

/** Straight-line steps between two map points. */
class LatLngInterpolator {
    /**
     * Blends degrees as plain numbers: at fraction 0.5, (0, 0) to (10, 20) gives (5, 10), and 170
     * to -170 passes through 0.
     */
    fun interpolate(fraction: Float, from: LatLng, to: LatLng) = LatLng(
        from.latitude + (to.latitude - from.latitude) * fraction,
        from.longitude + (to.longitude - from.longitude) * fraction,
    )
}

/** Slides a marker from start to end, turning it to the end rotation when one is known. */
class MarkerAnimationListener(
    private val marker: Marker,
    private val interpolator: LatLngInterpolator,
    private val start: LatLng,
    private val end: LatLng,
    private val endRotation: Float?,
    private val startRotation: Float,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        marker.position = interpolator.interpolate(fraction, start, end)
        // Without an end rotation the marker keeps its rotation. For example, start 10, end 90 at
        // fraction 0.25 gives 30.
        endRotation?.let { marker.rotation = startRotation + (it - startRotation) * fraction }
    }
}
