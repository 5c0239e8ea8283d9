// Stand-in for the Google Maps SDK (see README): the view holds one in-memory map and hands it
// out once created; it follows the lifecycle calls the screen forwards to it.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}

class MapView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var map: GoogleMap? = null
    private val pending = mutableListOf<OnMapReadyCallback>()

    fun onCreate(savedInstanceState: Bundle?) {
        val created = GoogleMap()
        map = created
        pending.forEach { callback -> post { callback.onMapReady(created) } }
        pending.clear()
    }

    /**
     * The map is handed out at once when onCreate ran: this map needs no loading, so it is ready
     * before any data the screen shows on it.
     */
    fun getMapAsync(callback: OnMapReadyCallback) {
        val ready = map ?: return run { pending += callback }
        callback.onMapReady(ready)
    }

    /**
     * These do nothing here; the real view needs them to draw its map.
     */
    fun onStart() = Unit
    fun onResume() = Unit
    fun onPause() = Unit
    fun onStop() = Unit
    fun onLowMemory() = Unit
    fun onSaveInstanceState(outState: Bundle) = Unit

    fun onDestroy() {
        map?.clear()
        map = null
    }
}
