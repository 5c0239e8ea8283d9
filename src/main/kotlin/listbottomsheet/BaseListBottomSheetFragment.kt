/*
 * Fills the sheet from its view model: a reason list view model gets the reason list drawn, and
 * any other view model leaves the sheet empty.
 */
package listbottomsheet

import androidx.compose.runtime.Composable
import com.belronex.passengerapp.presentation.base.BaseViewModel
import ridetracking.ReasonListViewModel
import ridetrackingcontent.ReasonList
import ridetrackingcontent.TitledViewModel
import viewmodelbottomsheet.BaseViewModelBottomSheetFragment

/** A bottom sheet that lists what its view model offers. */
abstract class BaseListBottomSheetFragment<T>(viewModelClass: Class<T>) :
    BaseViewModelBottomSheetFragment<T>(viewModelClass) where T : BaseViewModel, T : TitledViewModel {

    /**
     * The cast is checked at runtime, so the type bounds alone do not decide what is shown.
     */
    @Composable
    override fun SheetContent() {
        (viewModel as? ReasonListViewModel)?.let { ReasonList(it) }
    }
}
