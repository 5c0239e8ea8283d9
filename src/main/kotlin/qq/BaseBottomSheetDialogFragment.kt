package qq

import com.belronex.passengerapp.presentation.base.BaseViewModel
import ridetrackingcontent.TitledViewModel
import viewmodelbottomsheet.BaseViewModelBottomSheetFragment

/** A bottom-sheet dialog driven by its view model. */
abstract class BaseBottomSheetDialogFragment<T>(viewModelClass: Class<T>) :
    BaseViewModelBottomSheetFragment<T>(viewModelClass) where T : BaseViewModel, T : TitledViewModel
