package vehicles

import prebooking.EditPrebookingConfirmationVehicleListViewModel

/** The pre-booking edit's vehicle list of the main screen's other version: it opens on the vehicle its subclass reads. */
abstract class VehicleSelectionFragment<T : EditPrebookingConfirmationVehicleListViewModel>(viewModelClass: Class<T>) :
    BaseVehicleListFragment<T>(viewModelClass) {

    /** The list shown, without the pre-booking's vehicle. */
    inner class VehicleList {
        /**
         * Selects through the view model, which must exist when this is called.
         */
        fun setVehicleId(vehicleId: String) = viewModel.selectVehicle(vehicleId)
    }

    val vehicleList = VehicleList()

    open fun applyVehicleArgument() {
    }

    /**
     * Subclasses read their vehicle argument in applyVehicleArgument, which runs after
     * loadNavArgs.
     */
    override fun onArgumentsReceived() = applyVehicleArgument()
}
