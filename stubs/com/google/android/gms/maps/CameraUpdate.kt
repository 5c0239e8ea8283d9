// Stand-in for the Google Maps SDK (see README).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraUpdate internal constructor(internal val applyTo: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(position: CameraPosition) = CameraUpdate { position }

    @JvmStatic
    fun newLatLng(target: LatLng) = CameraUpdate { it.copy(target = target) }
    fun newLatLngZoom(target: LatLng, zoom: Float) = CameraUpdate { it.copy(target = target, zoom = zoom) }
}
