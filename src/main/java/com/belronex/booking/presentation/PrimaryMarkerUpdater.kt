/*
 * Replaces the activity's pickup marker with one drawn from the given bitmap, or removes it when
 * the model has no point. Position, title and tag come from model, while the anchor comes from
 * selected's icon type. The maximum zIndex draws it above markers with a lower zIndex. The result
 * is written straight into activity.pickupMarker, which after each call holds the new marker or
 * null.
 */
package com.belronex.booking.presentation

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import fr.MapMarkerModel
import fr.MarkerTag

// ─────────────────────────────────────────────────────────────────────────────
// Primary marker updater
// ─────────────────────────────────────────────────────────────────────────────

class PrimaryMarkerUpdater(
    private val model: MapMarkerModel,
    private val activity: BookingActivity,
    private val selected: MapMarkerModel
) : (Bitmap) -> Unit {
    override fun invoke(bmp: Bitmap) {
        val primaryPoint = model.point
        // Anchor is computed before the branch, so it is looked up even when the marker is only
        // being cleared.
        val anchor = activity.getMarkerAnchor(selected.iconType)
        if (primaryPoint != null) {
            // Removing first keeps the previous pickup marker from staying on the map next to the
            // new one.
            activity.pickupMarker?.remove()
            val markerOpt = MarkerOptions()
                .position(LatLng(primaryPoint.latitude, primaryPoint.longitude))
                .anchor(anchor.first, anchor.second)
                .icon(BitmapDescriptorFactory.fromBitmap(bmp))
                .zIndex(Float.MAX_VALUE)
            // A null googleMap leaves pickupMarker null, and the title and tag steps below are
            // skipped.
            activity.pickupMarker = activity.googleMap?.addMarker(markerOpt)
            activity.pickupMarker?.title = model.title
            activity.pickupMarker?.tag = model.tag?.let { MarkerTag(it) }
        } else {
            activity.pickupMarker?.remove()
            // Clearing the field prevents a later call from removing the same marker again.
            activity.pickupMarker = null
        }
    }
}
