/*
 * Looks up OfferViewModelImpl in storeOwner's ViewModelStore by class; if absent, factory creates
 * and stores it, so repeated invokes on one owner return one shared instance.
 */
package app.navigation.bindings

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.offerscreen.OfferViewModelImpl
import viewmodel.LazyFactory

/* synthetic class */ class FlightTrackerViewModelProvider(val storeOwner: ViewModelStoreOwner, val factory: LazyFactory<OfferViewModelImpl>) : Function0<OfferViewModelImpl> {
    override fun invoke(): OfferViewModelImpl {
        return ViewModelProvider(storeOwner, factory).get(OfferViewModelImpl::class.java)
    }
}
