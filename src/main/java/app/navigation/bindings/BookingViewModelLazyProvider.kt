/*
 * Supplies the BookingSelectionViewModel scoped to storeOwner: ViewModelProvider returns the
 * instance already held in the owner's store, and calls factory to create one only when none
 * exists.
 */
package app.navigation.bindings

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import booking.BookingSelectionViewModel
import viewmodel.LazyFactory

class BookingViewModelLazyProvider(val storeOwner: ViewModelStoreOwner, val factory: LazyFactory<BookingSelectionViewModel>) : Function0<BookingSelectionViewModel> {
    override fun invoke(): BookingSelectionViewModel {
        return ViewModelProvider(storeOwner, factory).get(BookingSelectionViewModel::class.java)
    }
}
