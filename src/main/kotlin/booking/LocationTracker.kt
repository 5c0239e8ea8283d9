package booking

import android.annotation.SuppressLint
import android.app.Application
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import location.LatLngPosition

/** Follows the device's location until the screen pauses; the first fix moves the map there. */
class LocationTracker(private val application: Application, private val onFirstFix: (LatLngPosition) -> Unit) : LocationListener {
    private var fixed = false
    private val manager get() = ContextCompat.getSystemService(application, LocationManager::class.java)

    @SuppressLint("MissingPermission")
    fun start() {
        // Updates come from GPS only, every 5 s with no minimum distance, on the main thread. This
        // needs the location permission, which startLocationTracking checks first.
        manager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_MS, 0f, this, Looper.getMainLooper())
    }

    fun removeUpdates() = manager?.removeUpdates(this)

    /** A later start moves the map to the device again. */
    fun stop() {
        // This only resets the first-fix flag. Updates keep coming until removeUpdates.
        fixed = false
    }

    override fun onLocationChanged(location: Location) {
        // Only the first fix after creation or stop calls back; later fixes just keep the flag
        // set.
        if (!fixed) onFirstFix(LatLngPosition(location.latitude, location.longitude))
        fixed = true
    }

    private companion object {
        const val UPDATE_MS = 5_000L
    }
}
