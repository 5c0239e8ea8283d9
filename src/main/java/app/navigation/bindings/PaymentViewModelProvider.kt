/*
 * Gives the PaymentViewModel held in storeOwner's ViewModelStore, letting factory create it only
 * the first time, so all invokes for one owner share it.
 */
package app.navigation.bindings

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import pairing.ui.PaymentViewModel
import viewmodel.LazyFactory

class PaymentViewModelProvider(val storeOwner: ViewModelStoreOwner, val factory: LazyFactory<PaymentViewModel>) : Function0<PaymentViewModel> {
    override fun invoke(): PaymentViewModel {
        return ViewModelProvider(storeOwner, factory).get(PaymentViewModel::class.java)
    }
}
