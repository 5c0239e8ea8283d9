// Stand-in for the crash-reporting vendor SDK, whose service can't be reached here: it keeps the
// crashes of this process in memory and in the log, then lets the previous handler end the app.
package monitoring

import android.content.Context
import android.util.Log

object CrashReporting {
    val crashes = mutableListOf<Throwable>()
    var started = false
        private set

    fun start(context: Context) {
        if (started) return
        started = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            crashes += error
            Log.e("CrashReporting", "${context.packageName} crashed on ${thread.name}", error)
            previous?.uncaughtException(thread, error)
        }
    }
}
