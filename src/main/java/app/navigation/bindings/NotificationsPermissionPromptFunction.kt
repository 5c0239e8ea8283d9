/*
 * Turns NotificationsScreenImpl.goToNotificationsPermissionPrompt into a suspending function
 * value, callable only from a coroutine or another suspend function.
 */
package app.navigation.bindings

import screens.NotificationsScreenImpl

/* synthetic class */ class NotificationsPermissionPromptFunction(private val receiver: NotificationsScreenImpl) : suspend () -> Unit {
    override suspend fun invoke() {
        receiver.goToNotificationsPermissionPrompt()
    }
}
