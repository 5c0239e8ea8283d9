package viewmodelbottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.belronex.passengerapp.presentation.base.BaseBottomSheetFragment
import com.belronex.passengerapp.presentation.base.BaseViewModel
import booking.BookingViewModel
import ridetracking.CancellationViewModel
import ridetracking.CustomReasonViewModel
import ridetrackingcontent.CustomReason
import ridetrackingcontent.TitledContent
import ridetrackingcontent.TitledViewModel

/**
 * A bottom sheet whose view is its view model's title, above what the kind of sheet shows.
 */
abstract class BaseViewModelBottomSheetFragment<T>(viewModelClass: Class<T>) :
    BaseBottomSheetFragment<T>(viewModelClass) where T : BaseViewModel, T : TitledViewModel {

    /**
     * Any sheet whose view model has a title works here. The kind of sheet only changes
     * SheetContent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base observes the view lifecycle here, so the sheet must hand back a view.
        super.onCreateView(inflater, container, savedInstanceState)
        // The returned view is always a new ComposeView, and whatever the base's onCreateView
        // returned is dropped.
        return ComposeView(requireContext()).apply {
            setContent { TitledContent(viewModel.titleId) { SheetContent() } }
        }
    }

    /** A cancellation sheet cancels the booking it was opened with, if any. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a booking id argument, or when the view model is not a CancellationViewModel,
        // bookingId is left as it was.
        arguments?.getString(BookingViewModel.BOOKING_ID)?.let { (viewModel as? CancellationViewModel)?.bookingId = it }
    }

    /** What this kind of sheet shows below the title: a custom reason's form by default. */
    @Composable
    protected open fun SheetContent() {
        (viewModel as? CustomReasonViewModel)?.let { CustomReason(it) }
    }
}
