// Stand-in for the Fleet Engine consumer SDK (transportation-consumer, not served; see README): its
// map view hands out the Google Maps stand-in's in-memory map, with a controller that never has an
// active trip session (it is shown none). It draws nothing and reaches no server.
package com.google.android.libraries.mapsplatform.transportation.consumer.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.GoogleMap

class ConsumerGoogleMap internal constructor() : GoogleMap() {
    val consumerController: ConsumerController? = ConsumerController()

    abstract class ConsumerMapReadyCallback {
        abstract fun onConsumerMapReady(consumerGoogleMap: ConsumerGoogleMap)
    }
}

class ConsumerController internal constructor() {
    var activeSession: Any? = null
        private set
}

class ConsumerMapView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val map by lazy { ConsumerGoogleMap() }

    /** The map needs no loading: the callback runs once the view's queue gets to it. */
    fun getConsumerGoogleMapAsync(callback: ConsumerGoogleMap.ConsumerMapReadyCallback) {
        post { callback.onConsumerMapReady(map) }
    }

    fun onLowMemory() = Unit
    fun onSaveInstanceState(outState: Bundle) = Unit
}
