/*
 * Rating screen that passes the booking id from its navigation arguments to
 * BookingRatingViewModel.
 */
package com.belronex.booking.presentation.rating

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import lq.BaseFragment
import me.BookingRatingArgs
import me.BookingRatingViewModel

class BookingRatingFragment : BaseFragment<BookingRatingViewModel>(
    BookingRatingViewModel::class.java,
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args: BookingRatingArgs by navArgs()
        // Assigned before calling super.onViewCreated, so any setup done there already finds the
        // id in place.
        viewModel.bookingId = args.bookingId
        super.onViewCreated(view, savedInstanceState)
    }
}
