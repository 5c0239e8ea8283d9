package qq

/** The list sheet, under the name the waiting pages' reason lists use. */
typealias BaseBottomSheetDialogFragment<T> = listbottomsheet.BaseListBottomSheetFragment<T>
