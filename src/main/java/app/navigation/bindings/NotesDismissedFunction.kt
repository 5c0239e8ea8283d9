/*
 * Function0 callback that forwards each invoke to PrebookingScreenImpl.onNotesDismissed on the
 * captured receiver.
 */
package app.navigation.bindings

import screens.PrebookingScreenImpl

/* synthetic class */ class NotesDismissedFunction(private val receiver: PrebookingScreenImpl) : Function0<Unit> {
    override fun invoke() {
        receiver.onNotesDismissed()
    }
}
