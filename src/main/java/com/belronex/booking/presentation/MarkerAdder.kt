/*
 * Adds one stop marker to the activity's map once its bitmap is ready, centred on the item's
 * point, and records it in activity.stopMarkers; instances serve as (Bitmap) -> Unit callbacks.
 */
package com.belronex.booking.presentation

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import fr.MarkerItem
import fr.MarkerTag

// ─────────────────────────────────────────────────────────────────────────────
// Marker adder
// ─────────────────────────────────────────────────────────────────────────────

class MarkerAdder(
    private val item: MarkerItem,
    private val activity: BookingActivity
) : (Bitmap) -> Unit {
    override fun invoke(bmp: Bitmap) {
        // An item without a point adds nothing.
        val stopPoint = item.point ?: return
        val markerOpt = MarkerOptions()
            .position(LatLng(stopPoint.latitude, stopPoint.longitude))
            .anchor(0.5f, 0.5f)
            .icon(BitmapDescriptorFactory.fromBitmap(bmp))
        // With a null googleMap no marker is created, so neither the tag nor the stopMarkers list
        // is touched.
        val instance = activity.googleMap?.addMarker(markerOpt)
        instance?.tag = item.tag?.let { MarkerTag(it) }
        instance?.let { activity.stopMarkers.add(it) }
    }
}
