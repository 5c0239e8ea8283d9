/*
 * Fetches the NotesViewModel stored for storeOwner through ViewModelProvider, which calls factory
 * only when no NotesViewModel is stored yet, so repeat calls reuse it.
 */
package app.navigation.bindings

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import notes.NotesViewModel
import viewmodel.LazyFactory

/* synthetic class */ class NotesViewModelProvider(val storeOwner: ViewModelStoreOwner, val factory: LazyFactory<NotesViewModel>) : Function0<NotesViewModel> {
    override fun invoke(): NotesViewModel {
        return ViewModelProvider(storeOwner, factory).get(NotesViewModel::class.java)
    }
}
