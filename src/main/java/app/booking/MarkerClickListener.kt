package app.booking

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class MarkerClickListener : GoogleMap.OnMarkerClickListener {
    /**
     * Returning true marks the click as handled for every marker.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // Consume the click so the map skips its default marker handling
        return true
    }
}
