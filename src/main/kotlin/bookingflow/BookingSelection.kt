/*
 * Gathers short aliases for the pre-booking edit types, a handler that turns a tap into a
 * navigation event, and an abstract fragment hosting the Compose content. The fragment builds its
 * view model lazily from the injected factory, so injection must finish before the view is
 * created. onViewCreated routes the back button to an overridable hook and binds the view model to
 * the view's lifecycle.
 */
package bookingflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belronex.passengerapp.presentation.base.ViewModelBinder
import edit.EditPrebookingContent
import event.Event
import injection.LazyFactory
import prebooking.EditPrebookingConfirmationFragmentViewModel
import uimodel.NavigationCommand
import javax.inject.Inject

// The pre-booking edit of the main screen's other version, on the same view model as the booking screen's.

typealias BookingSelectionViewModel = EditPrebookingConfirmationFragmentViewModel
typealias DateSelectionFragment<T> = datebottomsheet.BaseDeliveryDateBottomSheetFragment<T>
typealias DateSelectionViewModel = prebooking.EditPrebookingConfirmationDateViewModel
typealias FlightTrackerFragment<T> = flight.BaseFlightTrackerFragment<T>
typealias FlightTrackerViewModel = prebooking.EditPrebookingConfirmationFlightTrackerViewModel
typealias VehicleListArgs = prebooking.EditPrebookingConfirmationVehicleListArgs
typealias VehicleSelectionViewModel = prebooking.EditPrebookingConfirmationVehicleListViewModel

/** A tap on a line of the pre-booking opens the page that changes it. */
class BookingSelectionEventHandler(private val viewModel: BookingSelectionViewModel) : (Int, Bundle?) -> Unit {
    /**
     * Wrapping the command in a new Event lets the observer handle it once; the page id and
     * arguments pass unchanged into NavigationCommand.To.
     */
    override fun invoke(page: Int, args: Bundle?) {
        viewModel.navigationEvents.value = Event(NavigationCommand.To(page, args))
    }
}

/** The pre-booking's lines, each opening its edit page; back is the page's own. */
abstract class BookingSelectionFragment<T : BookingSelectionViewModel>(private val viewModelClass: Class<T>) : Fragment() {

    @Inject
    lateinit var bookingSelectionViewModelFactory: LazyFactory<T>

    /**
     * The first access needs the factory injected; the instance is scoped to this fragment.
     */
    val bookingSelectionViewModel: T by lazy { ViewModelProvider(this, bookingSelectionViewModelFactory)[viewModelClass] }

    open fun contentModifier(): Modifier = Modifier

    /**
     * Empty by default, and the callback below is always registered, so back does nothing unless a
     * subclass overrides this.
     */
    open fun onBackPressed() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { EditPrebookingContent(bookingSelectionViewModel, contentModifier()) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBackPressed() }
        ViewModelBinder.bind(bookingSelectionViewModel, context, viewLifecycleOwner)
    }
}
