package location

/** Whether the point lies inside the polygon with these corners (ray casting). */
fun LatLngPosition.isInside(zone: List<LatLngPosition>): Boolean {
    // A zone with fewer than two corners never toggles this, so it contains no point.
    var inside = false
    zone.indices.forEach { i ->
        val a = zone[i]
        // b is the previous corner; for i = 0 it wraps to the last one, closing the polygon.
        val b = zone[(i + zone.size - 1) % zone.size]
        // Only edges that straddle the point's latitude count, which also keeps the division from
        // being by zero.
        if ((a.latitude > latitude) != (b.latitude > latitude) &&
            longitude < (b.longitude - a.longitude) * (latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude
        ) inside = !inside
    }
    return inside
}
