/*
 * Obtains the PickupViewModel stored for storeOwner, creating it with factory only if missing, so
 * repeated invokes on one owner return the same PickupViewModel.
 */
package app.navigation.bindings

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.pickup.PickupViewModel
import viewmodel.LazyFactory

class RefreshableViewModelProvider(val storeOwner: ViewModelStoreOwner, val factory: LazyFactory<PickupViewModel>) : Function0<PickupViewModel> {
    override fun invoke(): PickupViewModel {
        return ViewModelProvider(storeOwner, factory).get(PickupViewModel::class.java)
    }
}
