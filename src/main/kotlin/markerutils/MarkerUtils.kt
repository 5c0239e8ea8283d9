/*
 * Moves map markers smoothly and builds their options. The animator interpolates latitude and
 * longitude linearly on each frame, while the factory places a marker at a point with a title and,
 * for rotated markers, centres the icon on that point.
 */
package markerutils

import android.animation.ValueAnimator
import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import location.LatLngPosition

/** Moves a marker to a new point along a straight line. */
object MarkerAnimator {
    fun animate(marker: Marker, toPosition: LatLng, durationInMs: Long) {
        // A marker without a position just jumps to the target.
        val from = marker.position ?: return run { marker.position = toPosition }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationInMs
            addUpdateListener {
                val f = it.animatedFraction.toDouble()
                // At fraction 0.5, moving from (0, 0) to (10, 20) puts the marker at (5, 10).
                marker.position = LatLng(from.latitude + (toPosition.latitude - from.latitude) * f, from.longitude + (toPosition.longitude - from.longitude) * f)
            }
        }.start()
    }
}

/** The options of the map's trip and car markers. */
class MarkerOptionsFactory(private val context: Context) {

    fun create(context: Context, center: LatLngPosition, connector: Any?, label: String?): MarkerOptions =
        MarkerOptions().position(LatLng(center.latitude, center.longitude)).title(label)

    fun createMarkerOptions(context: Context, position: LatLngPosition, rotation: Float?, title: String?): MarkerOptions =
        create(context, position, null, title).rotation(rotation ?: 0f).anchor(0.5f, 0.5f)
}
