package com.belronex.booking.presentation

import com.google.android.gms.maps.model.Marker
import markers.MarkerAnchor

// The callbacks that put the bitmap a Blob drew for an item on the map as the item's marker:
// the destination pin's label, the pickup's label, and one per stop.

typealias PinCallback = SelectedMarkerUpdater
typealias PickupCallback = PrimaryMarkerUpdater
typealias DriverCallback = MarkerAdder

/** The marker of the pickup, which the screen keeps as its info marker. */
var BookingActivity.primaryMarker: Marker?
    get() = infoMarker
    set(value) {
        infoMarker = value
    }

/** The marker of the destination pin, which the screen keeps as its callout marker. */
var BookingActivity.selectedMarker: Marker?
    get() = calloutMarker
    set(value) {
        calloutMarker = value
    }

/** The stops' markers. */
val BookingActivity.markers get() = markerList

fun iconAnchor(activity: BookingActivity, iconType: MarkerAnchor) = activity.getMarkerAnchor(iconType)
