package bottomsheet

typealias BaseBottomSheetFragment<T> = com.belronex.passengerapp.presentation.base.BaseBottomSheetFragment<T>
