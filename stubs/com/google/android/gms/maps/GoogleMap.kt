// Stand-in for the Google Maps SDK (see README): no machine here can render Google's map, so this
// map keeps its markers, polygons and camera in memory, calls back the listeners the app
// registers as the camera moves, and draws nothing.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions

open class GoogleMap internal constructor() {

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnCameraMoveListener {
        fun onCameraMove()
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)
    }

    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set

    val markers = mutableListOf<Marker>()
    val polygons = mutableListOf<Polygon>()

    var cameraMoveListener: OnCameraMoveListener? = null
        private set
    private var cameraIdleListener: OnCameraIdleListener? = null
    private var cameraMoveStartedListener: OnCameraMoveStartedListener? = null
    var isMyLocationEnabled = false
        private set
    private var markerClickListener: OnMarkerClickListener? = null

    fun addMarker(options: MarkerOptions): Marker = Marker(this, options).also { markers += it }

    fun addPolygon(options: PolygonOptions): Polygon = Polygon(this, options.points.toList()).also { polygons += it }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.applyTo(cameraPosition)
        // Reason 1 is the Maps SDK's REASON_GESTURE; the real map reports a move made from code as
        // REASON_DEVELOPER_ANIMATION.
        cameraMoveStartedListener?.onCameraMoveStarted(1)
        cameraMoveListener?.onCameraMove()
        cameraIdleListener?.onCameraIdle()
    }

    /** The camera arrives at once: there is no animation to wait for. */
    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) {
        moveCamera(update)
        callback?.onFinish()
    }

    fun animateCamera(update: CameraUpdate) = animateCamera(update, 0, null)

    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) {
        cameraMoveListener = listener
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        cameraIdleListener = listener
    }

    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) {
        cameraMoveStartedListener = listener
    }

    /**
     * No permission check here; the real map throws SecurityException without location permission.
     */
    fun setMyLocationEnabled(enabled: Boolean) {
        isMyLocationEnabled = enabled
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    /** What a tap on the marker would do: the listener decides, else the map shows it. */
    fun clickMarker(marker: Marker): Boolean = markerClickListener?.onMarkerClick(marker) ?: false

    fun clear() {
        markers.toList().forEach(Marker::remove)
        polygons.toList().forEach(Polygon::remove)
    }
}
