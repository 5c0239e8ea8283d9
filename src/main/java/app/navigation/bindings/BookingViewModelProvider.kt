/*
 * Resolves BookingSelectionViewModel from storeOwner's ViewModelStore on each invoke, so repeated
 * calls with one owner yield the same instance; factory builds it only on first request.
 */
package app.navigation.bindings

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import booking.BookingSelectionViewModel
import viewmodel.LazyFactory

class BookingViewModelProvider(val storeOwner: ViewModelStoreOwner, val factory: LazyFactory<BookingSelectionViewModel>) : Function0<BookingSelectionViewModel> {
    override fun invoke(): BookingSelectionViewModel {
        return ViewModelProvider(storeOwner, factory).get(BookingSelectionViewModel::class.java)
    }
}
