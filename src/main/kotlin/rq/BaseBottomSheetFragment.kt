package rq

/** The form sheet, under the name the waiting pages' custom-reason sheets use. */
typealias BaseBottomSheetFragment<T> = formbottomsheet.BaseFormBottomSheetFragment<T>
