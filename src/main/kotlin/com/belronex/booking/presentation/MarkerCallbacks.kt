package com.belronex.booking.presentation

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import markers.ListMarkerItem
import markers.LocationMarkerItem
import markers.MarkerItem

// Each callback takes the bitmap a Blob drew for an item and puts it on the map as the item's
// marker.

private fun BookingActivity.addLabelMarker(item: MarkerItem, bitmap: Bitmap, anchor: Pair<Float, Float>): Marker? =
    googleMap?.addMarker(
        MarkerOptions()
            .position(LatLng(item.coordinates.latitude, item.coordinates.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            .anchor(anchor.first, anchor.second)
    )

/** The destination pin's label; dropped when the pin changed while it was drawn. */
class PinCallback(private val item: LocationMarkerItem, private val activity: BookingActivity, private val state: LocationMarkerItem) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        if (activity.pinState != state) return
        activity.calloutMarker?.remove()
        activity.calloutMarker = activity.addLabelMarker(item, bitmap, activity.getMarkerAnchor(item.anchor))
    }
}

/** The pickup's label; dropped when the pickup changed while it was drawn. */
class PickupCallback(private val item: LocationMarkerItem, private val activity: BookingActivity, private val state: LocationMarkerItem) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        if (activity.pickupState != state) return
        activity.infoMarker?.remove()
        activity.infoMarker = activity.addLabelMarker(item, bitmap, activity.getMarkerAnchor(item.anchor))
    }
}

/** One stop of the list. */
class DriverCallback(private val item: ListMarkerItem, private val activity: BookingActivity) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        activity.addLabelMarker(item, bitmap, 0.5f to 1f)?.let { activity.markerList += it }
    }
}
