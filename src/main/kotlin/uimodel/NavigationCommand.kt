package uimodel

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * A move that a view model asks for and core.Navigator carries out on the current activity.
 */
sealed class NavigationCommand {
    /** Opens a screen; with clearTask it replaces every screen of the task. */
    data class OpenScreen(val screen: Class<out Activity>, val clearTask: Boolean = true) : NavigationCommand()

    /** Starts an outside screen whose answer comes back to onActivityResult with this code. */
    data class ForResult(val intent: Intent, val requestCode: Int) : NavigationCommand()

    /** Hands the intent to whichever app answers it (a browser, the dialler). */
    data class OpenIntent(val intent: Intent) : NavigationCommand()

    /** Follows an action or destination of the screen's nav graph. */
    data class To(val destinationId: Int, val arguments: Bundle? = null) : NavigationCommand()

    /** Goes back through the screen's nav graph to the destination. */
    data class Back(val destinationId: Int) : NavigationCommand()
}
