package location

import android.annotation.SuppressLint
import android.app.Application
import android.location.LocationManager
import androidx.core.content.ContextCompat
import javax.inject.Inject

/** Where the device is, as its location providers last knew it. */
class LocationRepository @Inject constructor(private val application: Application) {

    /** Null when no provider knows yet; callers check the permission first. */
    @SuppressLint("MissingPermission")
    fun current(): LatLngPosition? {
        // Null when the location service is not available.
        val manager = ContextCompat.getSystemService(application, LocationManager::class.java) ?: return null
        // Takes the newest fix across enabled providers; providers with no fix yet are skipped.
        return manager.getProviders(true).mapNotNull(manager::getLastKnownLocation).maxByOrNull { it.time }
            ?.let { LatLngPosition(it.latitude, it.longitude) }
    }
}
