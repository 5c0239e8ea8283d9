package formbottomsheet

import com.belronex.passengerapp.presentation.base.BaseViewModel
import ridetrackingcontent.TitledViewModel
import viewmodelbottomsheet.BaseViewModelBottomSheetFragment

/** A bottom sheet with a form that its view model takes. */
abstract class BaseFormBottomSheetFragment<T>(viewModelClass: Class<T>) :
    BaseViewModelBottomSheetFragment<T>(viewModelClass) where T : BaseViewModel, T : TitledViewModel
