package formbottomsheet

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import booking.BookingViewModel
import ridetracking.CustomReasonViewModel
import ridetrackingcontent.CustomReason
import viewmodelbottomsheet.BaseViewModelBottomSheetFragment

/** A bottom sheet with a form that its view model takes, for the booking the sheet was opened with. */
abstract class BaseFormBottomSheetFragment<T : CustomReasonViewModel>(viewModelClass: Class<T>) :
    BaseViewModelBottomSheetFragment<T>(viewModelClass) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is set again on every view creation, from the same arguments. A sheet opened
        // without arguments, or without the id, leaves bookingId null.
        viewModel.bookingId = arguments?.getString(BookingViewModel.BOOKING_ID)
    }

    @Composable
    override fun SheetContent() = CustomReason(viewModel)
}
