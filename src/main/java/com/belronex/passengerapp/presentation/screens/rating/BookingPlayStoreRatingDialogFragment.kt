/*
 * A dialog fragment whose behavior all comes from BaseDialogFragment, given
 * BookingPlayStoreRatingViewModel's class.
 */
package com.belronex.passengerapp.presentation.screens.rating

import rating.BaseDialogFragment
import rating.BookingPlayStoreRatingViewModel

class BookingPlayStoreRatingDialogFragment :
    BaseDialogFragment<BookingPlayStoreRatingViewModel>(BookingPlayStoreRatingViewModel::class.java)
