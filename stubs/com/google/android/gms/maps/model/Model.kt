// Stand-in for the Google Maps SDK's model classes (see README).
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap

/**
 * Unlike the SDK's LatLng, which clamps latitude to -90..90 and wraps longitude into -180..180,
 * this keeps both values as given.
 */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

data class CameraPosition(val target: LatLng, val zoom: Float, val tilt: Float = 0f, val bearing: Float = 0f) {
    class Builder {
        private var target = LatLng(0.0, 0.0)
        private var zoom = 0f
        fun target(target: LatLng) = apply { this.target = target }
        fun zoom(zoom: Float) = apply { this.zoom = zoom }
        fun build() = CameraPosition(target, zoom)
    }
}

class BitmapDescriptor internal constructor(val bitmap: Bitmap?)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor(bitmap)
}

class MarkerOptions {
    var position = LatLng(0.0, 0.0); private set
    var icon: BitmapDescriptor? = null; private set
    var rotation = 0f; private set
    var alpha = 1f; private set
    var title: String? = null; private set
    var anchorU = 0.5f; private set
    var anchorV = 1f; private set
    var zIndex = 0f; private set

    fun position(position: LatLng) = apply { this.position = position }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
    fun rotation(rotation: Float) = apply { this.rotation = rotation }
    fun alpha(alpha: Float) = apply { this.alpha = alpha }
    fun title(title: String?) = apply { this.title = title }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }
}

class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    var position = options.position
    var rotation = options.rotation
    var alpha = options.alpha
    var title = options.title
    var icon = options.icon
    var tag: Any? = null
    val zIndex = options.zIndex

    fun remove() {
        map.markers.remove(this)
    }
}

class PolygonOptions {
    val points = mutableListOf<LatLng>()
    /**
     * Defaults to 0, which is transparent, whereas the SDK's PolygonOptions defaults the stroke to
     * opaque black.
     */
    var strokeColor = 0; private set
    var fillColor = 0; private set

    fun addAll(points: Iterable<LatLng>) = apply { this.points += points }
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun fillColor(color: Int) = apply { fillColor = color }
}

class Polygon internal constructor(private val map: GoogleMap, val points: List<LatLng>) {
    var isVisible = true
    fun remove() {
        map.polygons.remove(this)
    }
}
