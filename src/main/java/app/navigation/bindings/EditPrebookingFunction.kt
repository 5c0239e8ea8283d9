/*
 * Function0 value bound to one PrebookingScreenImpl; invoking it calls goToEditPrebooking on that
 * instance.
 */
package app.navigation.bindings

import screens.PrebookingScreenImpl

/* synthetic class */ class EditPrebookingFunction(private val receiver: PrebookingScreenImpl) : Function0<Unit> {
    override fun invoke() {
        receiver.goToEditPrebooking()
    }
}
