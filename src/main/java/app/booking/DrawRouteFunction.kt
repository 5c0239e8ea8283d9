package app.booking

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity
import com.stripe.android.R
import geometry.bearing
import geometry.destination
import geometry.distance
import graphics.argb
import graphics.colorInt
import location.LatLngPosition
import util.colorAttr
import util.dpToPx
import util.isDistinguishable

class DrawRouteFunction(private val activity: BookingActivity) : (LatLngPosition, LatLngPosition) -> Boolean? {
    /**
     * Returns null when the map is not ready, otherwise whether the polygon was added to the route
     * list.
     */
    override fun invoke(pickupPosition: LatLngPosition, destinationPosition: LatLngPosition): Boolean? {
        val googleMapInstance = activity.map ?: return null
        val routePolygonList = activity.mapState.routePolygons
        
        val sourceLatLng = LatLng(pickupPosition.latitude, pickupPosition.longitude)
        val destLatLng = LatLng(destinationPosition.latitude, destinationPosition.longitude)
        
        val routeBgColor = colorInt(colorAttr(activity, R.attr.colorPrimary))
        val routeTextColor = colorInt(colorAttr(activity, R.attr.colorOnSurface))
        // Falls back to the on-surface colour when the primary colour cannot be told apart from
        // the surface colour.
        val finalRouteColor = argb(if (!isDistinguishable(routeBgColor, colorInt(colorAttr(activity, R.attr.colorSurface)))) routeTextColor else routeBgColor)
        
        var sourceBearing = bearing(sourceLatLng, destLatLng)
        // For a negative bearing the endpoints are swapped, so the arc is always computed from the
        // point with a non-negative bearing and bends to the same side.
        val (routeLength, sourceCenterLatLng) = if (sourceBearing < 0.0) {
            val dist = distance(destLatLng, sourceLatLng)
            sourceBearing = bearing(destLatLng, sourceLatLng)
            val cLatLng = destination(destLatLng, dist * 0.5, sourceBearing)
            dist to cLatLng
        } else {
            val dist = distance(sourceLatLng, destLatLng)
            val cLatLng = destination(sourceLatLng, dist * 0.5, sourceBearing)
            dist to cLatLng
        }
        
        // The route is drawn as an arc of a circle whose centre lies beside the midpoint
        // With distance d, the centre offset is 0.91·d·0.5/0.6 ≈ 0.758·d and the radius
        // 1.09·d·0.5/0.6 ≈ 0.908·d; for d = 1000 m that is about 758 m and 908 m.
        val centerOffset = (1 - 0.09) * routeLength * 0.5 / (2 * 0.3)
        val radius = (1 + 0.09) * routeLength * 0.5 / (2 * 0.3)
        // The centre sits perpendicular to the route, 90 degrees clockwise from its bearing.
        val arcCenter = destination(sourceCenterLatLng, centerOffset, sourceBearing + 90.0)
        
        // The arc sweeps from the bearing of the first endpoint to that of the second in 500 equal
        // steps.
        val startBearing = bearing(arcCenter, sourceLatLng)
        val sweep = bearing(arcCenter, destLatLng) - startBearing
        val bearingStep = sweep / 500
        val polygonOptions = PolygonOptions()
        val points = mutableListOf<LatLng>()
        
        var k = 0
        // Point k lies at angle start + k·step, so the last point stops one step short of the far
        // endpoint.
        while (k < 500) {
            val point = destination(arcCenter, radius, startBearing + bearingStep * k)
            polygonOptions.add(point)
            points.add(point)
            ++k
        
        }
        
        // Walk back along the same points so the polygon is drawn as a single line
        for (i in points.size - 1 downTo 1) {
            polygonOptions.add(points[i])
        }
        
        polygonOptions.strokeColor(finalRouteColor)
        polygonOptions.strokeWidth(dpToPx(3))
        
        val routePolygon = googleMapInstance.addPolygon(polygonOptions)
        // The points list is only scratch for the return walk and is emptied once the polygon is
        // added.
        points.clear()
        return routePolygonList.add(routePolygon)
    }
}
