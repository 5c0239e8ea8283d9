/*
 * Registers the high-importance rides channel with the system, naming it from resources.
 * Notifications must use CHANNEL_RIDES to be posted in it.
 */
package notifications

import android.app.Application
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.beck.android.becktaxi.R
import javax.inject.Inject

/**
 * Creates the channel that ride updates are posted on.
 */
class NotificationsInitializer @Inject constructor(private val application: Application) {

    suspend fun execute() {
        val channel = NotificationChannelCompat.Builder(CHANNEL_RIDES, NotificationManagerCompat.IMPORTANCE_HIGH)
            .setName(application.getString(R.string.notification_channel_rides))
            .build()
        // Creating an id that already exists updates that channel rather than adding another.
        NotificationManagerCompat.from(application).createNotificationChannel(channel)
    }

    companion object {
        const val CHANNEL_RIDES = "rides"
    }
}
