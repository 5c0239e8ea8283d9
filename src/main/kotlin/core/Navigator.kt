/*
 * Maps each NavigationCommand to an Android call. Screens and intents start as activities, and the
 * task is cleared on request. Moves within the graph go through the first NavHostFragment found in
 * the activity.
 */
package core

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import uimodel.NavigationCommand

/**
 * Carries out the navigation commands that view models post.
 */
object Navigator {

    fun navigate(activity: Activity, command: NavigationCommand) {
        when (command) {
            is NavigationCommand.OpenScreen -> {
                val intent = Intent(activity, command.screen)
                if (command.clearTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                activity.startActivity(intent)
            }
            is NavigationCommand.OpenIntent -> activity.startActivity(command.intent)
            is NavigationCommand.ForResult -> activity.startActivityForResult(command.intent, command.requestCode)
            is NavigationCommand.To -> navHost(activity)?.navController?.navigate(command.destinationId, command.arguments)
            is NavigationCommand.Back -> navHost(activity)?.navController?.popBackStack(command.destinationId, false)
        }
    }

    /**
     * Looks only at the activity's top-level fragments, not at nested ones.
     */
    private fun navHost(activity: Activity): NavHostFragment? =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<NavHostFragment>()?.firstOrNull()
}
