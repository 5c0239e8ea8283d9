package listbottomsheet

import com.belronex.passengerapp.presentation.base.BaseViewModel
import ridetrackingcontent.TitledViewModel
import viewmodelbottomsheet.BaseViewModelBottomSheetFragment

/** A bottom sheet that lists what its view model offers. */
abstract class BaseListBottomSheetFragment<T>(viewModelClass: Class<T>) :
    BaseViewModelBottomSheetFragment<T>(viewModelClass) where T : BaseViewModel, T : TitledViewModel
