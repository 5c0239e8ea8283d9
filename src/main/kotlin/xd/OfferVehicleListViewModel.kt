/*
 * Lists the vehicles of one fleet, saves the chosen vehicle and then moves the offer on.
 * loadVehicles must run before the list shows anything, because vehicles starts without a value.
 */
package xd

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import fleet.GetFleetsUseCaseImpl
import fleetresult.FleetsResult
import kotlinx.coroutines.launch
import model.FleetVehicle
import selection.SaveSelectedVehicleUseCaseImpl
import uimodel.NavigationCommand
import vehicles.VehicleListModel
import javax.inject.Inject

/** The vehicles of one fleet of the offer: the one chosen becomes the offer's vehicle. */
class OfferVehicleListViewModel @Inject constructor(
    application: Application,
    private val getFleets: GetFleetsUseCaseImpl,
    private val saveSelectedVehicle: SaveSelectedVehicleUseCaseImpl,
) : BaseViewModel(application), VehicleListModel {

    override val vehicles = MutableLiveData<List<FleetVehicle>>()

    /** Loads the vehicles of the fleet with this id. */
    fun loadVehicles(offers: String) {
        viewModelScope.launch {
            // A failed fleet request, or no fleet whose id equals offers, gives an empty list.
            vehicles.value = (getFleets.invoke() as? FleetsResult.Success)?.fleets?.fleets?.firstOrNull { it.id == offers }?.vehicles.orEmpty()
        }
    }

    override fun onVehicleSelected(vehicle: FleetVehicle) {
        viewModelScope.launch {
            saveSelectedVehicle.invoke(vehicle)
            // The navigation follows the save in the same coroutine, so it happens only after
            // invoke returns, whatever that returns.
            navigationEvents.value = Event(NavigationCommand.To(R.id.nav_graph_booking_action_offer))
        }
    }
}
