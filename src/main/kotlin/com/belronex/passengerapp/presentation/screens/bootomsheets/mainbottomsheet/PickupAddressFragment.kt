package com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet

import com.belronex.passengerapp.presentation.base.BottomSheetFragment

/**
 * Placeholder (see README): the other main screen checks for this pickup sheet by type; the first
 * commit's sheet of this name, with its view model, is out of the build.
 */
class PickupAddressFragment : BottomSheetFragment<Unit>()
