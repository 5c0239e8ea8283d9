/*
 * Resets the activity's map overlays, then, if the booking carries a journey-sharing session and a
 * consumer SDK controller exists, styles that controller's route lines and markers and shows the
 * session. Polyline slot 1 gets a visible, round-capped route line in a contrast-checked theme
 * color, and slot 2 gets a hidden one. Marker slot 1 takes the pending marker's icon when one
 * exists, and slots 2 to 4 take the pickup, destination and via icons. All style options are set
 * before showSession is called.
 */
package app.booking

import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity
import mapdata.BookingMapData
import mapui.MapMarkers
import util.ThemeUtils

class ShowFleetSessionOnMapCoroutine(
    private val activity: BookingActivity,
    private val bookingFromPush: BookingMapData
) {
    suspend fun run() {
        activity.run {
            // Forced reset runs even without a session or controller, so the overlays are cleared
            // in every case.
            resetMapOverlaysWithDefaults(force = true)
            bookingFromPush.fleetSession?.journeySharingSession?.let { session ->
                if (consumerSdkController == null) return@let
                resetMapOverlaysWithDefaults(force = true)
                consumerSdkController?.apply {
                    this.consumerMapStyle.apply {
                        setPolylineStyleOptions(
                            1,
                            PolylineOptions().run {
                                val primaryColor =
                                    bb.g_2.j(ThemeUtils.getActivityAttributeColor(activity, com.stripe.android.R.attr.colorPrimary))
                                val onSurfaceColor =
                                    bb.g_2.j(ThemeUtils.getActivityAttributeColor(activity, com.stripe.android.R.attr.colorOnSurface))
                                // The surface color is the contrast background: primary is used
                                // when ThemeUtils.hasEnoughContrast accepts it, otherwise
                                // on-surface, so a primary too close to the surface falls back to
                                // on-surface.
                                color(bb.g_2.r1(bb.g_2.j(ThemeUtils.getActivityAttributeColor(activity, com.stripe.android.R.attr.colorSurface)).let { windowColor ->
                                    if (!ThemeUtils.hasEnoughContrast(primaryColor, windowColor)) {
                                        onSurfaceColor
                                    } else {
                                        primaryColor
                                    }
                                }))
                                // Width is given in dp through ThemeUtils.dpToPx, and round caps
                                // and joints keep the line's ends and bends rounded.
                                width(ThemeUtils.dpToPx(6))
                                startCap(RoundCap())
                                endCap(RoundCap())
                                jointType(JointType.ROUND)
                                visible(true)
                            }
                        )
                        // Slot 2 is styled invisible, so any line the controller draws for it
                        // stays hidden.
                        setPolylineStyleOptions(
                            2,
                            PolylineOptions().visible(false)
                        )
                        // When pendingMarkerOptions is null, no style is set for slot 1; otherwise
                        // its icon is centred on the point by the 0.5, 0.5 anchor.
                        pendingMarkerOptions?.run {
                            setMarkerStyleOptions(
                                1,
                                MarkerOptions().icon(this.icon).visible(true)
                                    .anchor(
                                        0.5f,
                                        0.5f
                                    )
                            )
                        }
                        // Slots 2 to 4 always get fresh options with drawable icons built by
                        // MapMarkers.bitmapDescriptor, and unlike slot 1 no anchor is set.
                        setMarkerStyleOptions(
                            2,
                            MarkerOptions().icon(MapMarkers.bitmapDescriptor(com.beck.android.becktaxi.R.drawable.ic_pickup_marker, activity))
                                .visible(true)
                        )
                        setMarkerStyleOptions(
                            3,
                            MarkerOptions().apply {
                                icon(MapMarkers.bitmapDescriptor(com.beck.android.becktaxi.R.drawable.ic_destination_marker, activity))
                                visible(true)
                            }
                        )
                        setMarkerStyleOptions(
                            4,
                            MarkerOptions().apply {
                                icon(MapMarkers.bitmapDescriptor(com.beck.android.becktaxi.R.drawable.ic_via_marker, activity))
                                visible(true)
                            }
                        )
                    }
                }
                // Called only after every polyline and marker style above has been set.
                consumerSdkController?.showSession(session)
            }
        }
    }
}
