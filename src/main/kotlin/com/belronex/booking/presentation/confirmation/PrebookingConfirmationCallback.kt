package com.belronex.booking.presentation.confirmation

import androidx.navigation.fragment.findNavController
import com.beck.android.becktaxi.R

/** "Done" on the pre-booking confirmation: back to the pickup page, to book another ride. */
internal class PrebookingConfirmationCallback(private val fragment: PrebookingConfirmationFragment) : () -> Unit {
    override fun invoke() {
        // False keeps the pickup page on the stack; only the pages above it are popped.
        fragment.findNavController().popBackStack(R.id.nav_graph_booking_pickup_address, false)
    }
}
