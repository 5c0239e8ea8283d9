/*
 * A rating screen that copies the booking ID from its navigation arguments into
 * BookingRatingViewModel before the base fragment's view setup runs.
 */
package com.belronex.passengerapp.presentation.screens.rating

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import rating.BaseFragment
import rating.BookingRatingArgs
import rating.BookingRatingViewModel

class BookingRatingFragment : BaseFragment<BookingRatingViewModel>(BookingRatingViewModel::class.java) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args: BookingRatingArgs by navArgs()
        viewModel.bookingId = args.bookingId
        // The base call comes after bookingId is set, so its setup already sees the ID.
        super.onViewCreated(view, savedInstanceState)
    }
}
