package com.belronex.booking.presentation

/** How a sheet page wants the booking screen's bottom sheet. */
enum class BottomSheetState { EXPANDED, FULL, COLLAPSED, HIDDEN }
