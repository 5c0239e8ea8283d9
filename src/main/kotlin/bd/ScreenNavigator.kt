package bd

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** A move a screen asks its navigator for: an action of the screen's nav-graph destination. */
open class ScreenCommand(val actionId: Int)

/**
 * Carries out a screen's commands on the nav controller that shows it. reset() ties it to the
 * destination shown now, so a command dispatched once the screen has moved on (a second tap while
 * a dialog opens) does nothing.
 */
class ScreenNavigator(private val fragment: Fragment) {

    /**
     * Null until reset runs.
     */
    private var destinationId: Int? = null

    fun reset() {
        destinationId = NavHostFragment.findNavController(fragment).currentDestination?.id
    }

    fun dispatch(command: ScreenCommand) {
        val navController = NavHostFragment.findNavController(fragment)
        // A destination other than the one reset saw drops the command silently. For example,
        // reset on A, move to B, and a dispatch then does nothing.
        if (navController.currentDestination?.id == destinationId) {
            navController.navigate(command.actionId)
        }
    }
}
