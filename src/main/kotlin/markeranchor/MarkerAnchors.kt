package markeranchor

import markers.MarkerAnchor

/** Where a marker's image meets its point: under a pin, or above a flag. */
fun anchorOf(anchor: MarkerAnchor): Pair<Float, Float> = when (anchor) {
    // Anchors are fractions of the icon: 0.5f to 1f is the bottom centre, 0.5f to 0f the top
    // centre.
    MarkerAnchor.BOTTOM -> 0.5f to 1f
    MarkerAnchor.TOP -> 0.5f to 0f
}
