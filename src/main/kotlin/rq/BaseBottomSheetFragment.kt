package rq

typealias BaseBottomSheetFragment<T> = com.belronex.passengerapp.presentation.base.BaseBottomSheetFragment<T>
