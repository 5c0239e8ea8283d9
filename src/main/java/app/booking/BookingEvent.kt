/*
 * Closed set of booking events: map and camera lifecycle signals, marker selection by address
 * field, marker clearing, pickup updates and fetch completion.
 */
package app.booking

import com.belronex.core.presentation.AddressFieldType

sealed class BookingEvent {
    object MapReadyEvent : BookingEvent()
    object CameraIdleEvent : BookingEvent()
    object CameraMoveStartedEvent : BookingEvent()
    data class OnMarkerSelectedEvent(val addressFieldType: AddressFieldType) : BookingEvent()
    object MarkersClearedEvent : BookingEvent()
    data class PickupUpdatedEvent(val canShowDriversAroundMe: Boolean) : BookingEvent()
    object FetchCompleted : BookingEvent()
}
