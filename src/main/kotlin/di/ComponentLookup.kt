package di

import android.content.Context
import injection.BaseApplication

/**
 * Finds a component of the app graph through the Application.
 */
object ComponentLookup {
    /**
     * Throws if the Application is not a BaseApplication, or if its component is null or not of
     * the asked type.
     */
    fun <T> get(context: Context, type: Class<T>): T = type.cast((context.applicationContext as BaseApplication).component)!!
}
