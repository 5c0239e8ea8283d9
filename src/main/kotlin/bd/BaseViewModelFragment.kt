package bd

import basefragment.BaseFragment
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel

/**
 * A ride-tracking page of the booking screen, with a navigator for the moves it starts itself and
 * the screen's shared view model.
 */
abstract class BaseViewModelFragment<T : BaseViewModel>(viewModelClass: Class<T>) : BaseFragment<T>(viewModelClass) {

    /** Whether the booking screen shows its toolbar over this page. */
    open val shouldShowToolbar: Boolean
        get() = true

    /** Whether that toolbar shows a back button. */
    open val shouldShowBackButton: Boolean
        get() = true

    /**
     * dispatch acts only after reset has run while this page is shown. Until then no destination
     * is held.
     */
    val navigator = ScreenNavigator(this)

    /** Opens the page's cancellation-reason list. */
    object ShowCancellationDialog : ScreenCommand(R.id.nav_graph_ride_tracking_action_cancellation_reasons)
}
