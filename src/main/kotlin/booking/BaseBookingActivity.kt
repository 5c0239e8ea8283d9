package booking

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.fragment.app.Fragment
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.belronex.passengerapp.presentation.menu.MenuBaseActivity
import core.AppDependencies
import di.ComponentLookup
import injection.BookingComponent
import injection.DaggerBookingComponent
import injection.LazyFactory
import menu.MenuState
import androidx.compose.ui.res.stringResource

/**
 * Base of the other version of the main screen: the booking graph's view models and pages, the
 * side menu, and the areas of the screen that show the view model's state.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseBookingActivity<T : BaseViewModel> : MenuBaseActivity<T>(BookingViewModel::class.java as Class<T>) {

    private lateinit var component: BookingComponent

    /**
     * The cast holds because the base class is handed BookingViewModel's class as T's class.
     */
    private val bookingViewModel get() = viewModel as BookingViewModel

    override fun injectActivity() {
        // One component per activity. The factory, the menu view model and each page's injection
        // all come from it.
        component = DaggerBookingComponent.builder()
            .appComponent(ComponentLookup.get(applicationContext, AppDependencies::class.java))
            .application(application)
            .build()
        viewModelFactory = component.viewModelFactory() as LazyFactory<T>
        menuViewModel = component.menuViewModel()
    }

    /** Each page of the booking graph, through the component's inject method for its class. */
    override fun injectFragment(fragment: Fragment) {
        // Needs a method starting with "inject" whose only parameter is exactly the page's class.
        // A subclass of a listed page matches nothing and stays uninjected.
        BookingComponent::class.java.methods.firstOrNull { it.name.startsWith("inject") && it.parameterTypes.singleOrNull() == fragment.javaClass }
            ?.invoke(component, fragment)
    }

    @Composable
    open fun TopContent() {
        // Null until the live data has a value, and then no badge is shown.
        val badge = bookingViewModel.badgeLiveData.state()
        if (badge?.isVisible == true) Text(badge.text)
    }

    @Composable
    open fun NavigationContent(state: MenuState) = Unit

    @Composable
    open fun BottomSheetContent() = Unit

    @Composable
    open fun MapOverlayContent() = Unit

    @Composable
    open fun DriverContent() = Unit

    /** The address under the map's pin and how soon a car can be there. */
    @Composable
    open fun AddressContent() {
        val address = bookingViewModel.pickupAddress.state()
        val eta = bookingViewModel.etaMinutesLiveData.state()
        val loading = bookingViewModel.loadingLiveData.state()
        Column {
            if (address != null) Text(address)
            // The ETA is hidden while loading is true. A null loading value counts as not loading.
            if (eta != null && loading != true) Text(stringResource(R.string.pickup_eta_minutes, eta))
        }
    }

    @Composable
    open fun TripContent() = Unit
}

/** The live data's value, as the composition reads it. */
@Composable
private fun <T> LiveData<T>.state(): T? {
    // Starts from the live data's current value, so the first frame needs no callback.
    val state = remember { mutableStateOf(value) }
    // Keyed on this live data: another instance removes the old observer and adds a new one.
    DisposableEffect(this) {
        val observer = Observer<T> { state.value = it }
        // observeForever ignores lifecycles, so only onDispose removes this observer.
        observeForever(observer)
        onDispose { removeObserver(observer) }
    }
    return state.value
}

/** The booking screen's state kept beside its view model. */
class BookingState

typealias BookingDraft = bookings.BookingDraft
