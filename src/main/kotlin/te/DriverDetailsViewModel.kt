package te

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The driver of a ride under way, and whether the ride has been cancelled. */
class DriverDetailsViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    val driver = MutableLiveData<Driver>()

    /** True once the ride has been cancelled. */
    val cancellation = MutableLiveData<Boolean>()

    /** What the page's content draws; the page's observers hand it each new value. */
    val shownDriver = mutableStateOf(Driver())
    val shownCancelled = mutableStateOf(false)

    /** Posts the driver known so far again. */
    fun refresh() {
        driver.value = driver.value ?: Driver()
    }

    /** Forgets the driver until the next refresh. */
    fun reset() {
        driver.value = Driver()
    }
}

data class Driver(val name: String? = null)
