/*
 * Returns the FlightInfoViewModel held by storeOwner, using factory only when the owner's store
 * has none yet, so later invokes share one instance.
 */
package app.navigation.bindings

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import flightinfo.FlightInfoViewModel
import viewmodel.LazyFactory

/* synthetic class */ class FlightInfoViewModelProvider(val storeOwner: ViewModelStoreOwner, val factory: LazyFactory<FlightInfoViewModel>) : Function0<FlightInfoViewModel> {
    override fun invoke(): FlightInfoViewModel {
        return ViewModelProvider(storeOwner, factory).get(FlightInfoViewModel::class.java)
    }
}
