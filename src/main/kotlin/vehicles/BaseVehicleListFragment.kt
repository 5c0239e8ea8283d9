package vehicles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseFragment
import com.belronex.passengerapp.presentation.base.BaseViewModel
import model.FleetVehicle
import theme.AppTheme
import ui.ItemRow
import ui.observeAsState

/** What a vehicle list page shows and does when a vehicle is chosen. */
interface VehicleListModel {
    /**
     * LiveData, read into Compose through observeAsState.
     */
    val vehicles: LiveData<List<FleetVehicle>>
    fun onVehicleSelected(vehicle: FleetVehicle)
}

/**
 * The vehicle list page of the offer and the pre-booking edit; each names its view model and
 * reads its own arguments.
 */
abstract class BaseVehicleListFragment<T : BaseViewModel>(viewModelClass: Class<T>) : BaseFragment<T>(viewModelClass) {

    /** Reads the navigation arguments into the view model. */
    open fun loadNavArgs() {
    }

    /** Hands the arguments the page was opened with to the view model. */
    open fun onArgumentsReceived() {
    }

    /**
     * Back is allowed on every vehicle list page.
     */
    override fun allowsBack() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are loaded before they are handed on, and both steps run before the view
        // exists.
        loadNavArgs()
        onArgumentsReceived()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // A view model that isn't a VehicleListModel leaves the page blank rather than
            // failing.
            setContent { AppTheme { Surface { (viewModel as? VehicleListModel)?.let { VehicleList(it) } } } }
        }
}

@Composable
private fun VehicleList(model: VehicleListModel) {
    // Empty until the LiveData first emits.
    val vehicles by model.vehicles.observeAsState(emptyList())
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.sheets_vehicle_list_title), style = MaterialTheme.typography.h6)
        // Every row is clickable; a null description shows no caption.
        vehicles.forEach { vehicle -> ItemRow(vehicle.name, vehicle.description) { model.onVehicleSelected(vehicle) } }
    }
}
