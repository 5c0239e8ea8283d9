package events

/** A tap on one of the trip's markers. */
enum class MarkerEvent { DESTINATION_MARKER }

/**
 * A fun interface, so a Kotlin lambda can be given where a handler is needed.
 */
fun interface MarkerEventHandler {
    fun handle(event: MarkerEvent)
}
