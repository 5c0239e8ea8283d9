package pickup

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import javax.inject.Inject

/** Posted when the page came back from saved state. */
object SheetRestoredEvent

/**
 * The pickup page: where the ride starts, and how far its sheet is open.
 */
class PickupAddressViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    enum class Mode { PICKUP, DESTINATION }

    enum class SheetContent { SUMMARY, FULL }

    var mode = Mode.PICKUP

    /** The end the sheet last settled at: 1 collapsed, 2 expanded. */
    var sheetPosition = 1

    /** What the sheet shows while it is dragged. */
    val sheetContent = MutableLiveData(SheetContent.SUMMARY)

    /** sheetContent without the repeats a drag posts. */
    val sheetState: LiveData<SheetContent> = sheetContent.distinctUntilChanged()

    val sheetEvent = MutableLiveData<Event<Any>>()
    val events = MutableLiveData<Event<Any>>()

    /** An address picked on the page, to become the pickup. */
    val valueSingleLiveEvent = MutableLiveData<Event<DomainAddress>>()

    val pickupSelectionState = PickupSelectionState(application)
    val presets = Presets()

    fun initialize() {
        mode = Mode.PICKUP
        pickupSelectionState.checkPermission()
    }

    fun refresh() = pickupSelectionState.checkPermission()

    inner class Presets {
        /** A pickup the page was opened with becomes the pickup. */
        fun setPreSelectedPickup(address: DomainAddress?) {
            address?.let { valueSingleLiveEvent.value = Event(it) }
        }
    }
}

/**
 * The chosen pickup, whether it is being worked out, what went wrong, and whether the app may
 * use the location.
 */
class PickupSelectionState(private val application: Application) {
    val stateLiveData = MutableLiveData<DomainAddress?>()
    val loadingLiveData = MutableLiveData(false)
    val errorLiveData = MutableLiveData<Event<Int>>()
    val permissionLiveData = MutableLiveData<Boolean>()

    fun checkPermission() {
        permissionLiveData.value = ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun onRequestPermissionsResult(requestCode: Int) = checkPermission()
}
