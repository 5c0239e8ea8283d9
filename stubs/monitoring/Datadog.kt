// Stand-in for the Datadog monitoring SDK, whose service can't be reached here: start() only
// records that monitoring began for this app, and events go to the log.
package monitoring

import android.content.Context
import android.util.Log

object Datadog {
    var started = false
        private set

    fun start(context: Context) {
        started = true
        Log.i("Datadog", "monitoring ${context.packageName}")
    }
}
