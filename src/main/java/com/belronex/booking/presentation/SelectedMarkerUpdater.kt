/*
 * Keeps the activity's destination marker in step with model's point. It redraws from the bitmap
 * when the point moves, leaves the marker alone when the point is unchanged, and removes it when
 * there is no point. As with the pickup marker, the anchor comes from selected's icon type and the
 * result lives in activity.destinationMarker.
 */
package com.belronex.booking.presentation

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import fr.MapMarkerModel
import fr.MarkerTag

// ─────────────────────────────────────────────────────────────────────────────
// Selected marker updater
// ─────────────────────────────────────────────────────────────────────────────

class SelectedMarkerUpdater(
    private val model: MapMarkerModel,
    private val activity: BookingActivity,
    private val selected: MapMarkerModel
) : (Bitmap) -> Unit {
    override fun invoke(bmp: Bitmap) {
        val selectedPoint = model.point
        val anchor = activity.getMarkerAnchor(selected.iconType)
        if (selectedPoint != null) {
            // Positions are compared with exact double equality. For example, a marker at (48.85,
            // 2.35) and a point at (48.85, 2.35) skip the redraw, so a new bitmap, title or tag is
            // not applied in that case.
            val curr = activity.destinationMarker
            // Skip redrawing when the marker already sits at the selected point
            if (curr == null || curr.position?.latitude != selectedPoint.latitude || curr.position.longitude != selectedPoint.longitude) {
                // The old marker is removed before the new one is added, so only one destination
                // marker is tracked.
                activity.destinationMarker?.remove()
                val markerOpt = MarkerOptions()
                    .position(LatLng(selectedPoint.latitude, selectedPoint.longitude))
                    .anchor(anchor.first, anchor.second)
                    .icon(BitmapDescriptorFactory.fromBitmap(bmp))
                    .zIndex(Float.MAX_VALUE)
                // If googleMap is null, destinationMarker stays null, so the next call with a point
                // draws again.
                activity.destinationMarker = activity.googleMap?.addMarker(markerOpt)
                activity.destinationMarker?.title = model.title
                activity.destinationMarker?.tag = model.tag?.let { MarkerTag(it) }
            }
        } else {
            activity.destinationMarker?.remove()
            // Nulling the field makes the next non-null point draw a fresh marker.
            activity.destinationMarker = null
        }
    }
}
