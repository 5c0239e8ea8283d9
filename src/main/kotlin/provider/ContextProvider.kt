/*
 * Registered for activity lifecycle callbacks, this keeps the most recently resumed
 * FragmentActivity until that same activity is destroyed.
 */
package provider

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Knows the activity in front, for work that needs one but starts outside a screen.
 */
@Singleton
class ContextProvider @Inject constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Only the callbacks below change this, so it may still point at a paused or stopped activity.
     */
    var activity: FragmentActivity? = null
        private set

    override fun onActivityResumed(activity: Activity) {
        // A resumed activity that is not a FragmentActivity sets this to null.
        this.activity = activity as? FragmentActivity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps a newer activity: if A resumes, then B resumes and A is
        // destroyed, B stays.
        if (this.activity === activity) this.activity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
