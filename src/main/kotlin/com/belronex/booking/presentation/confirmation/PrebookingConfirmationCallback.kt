package com.belronex.booking.presentation.confirmation

/** "Done" on the pre-booking confirmation: leaves it as back does. */
internal class PrebookingConfirmationCallback(private val fragment: PrebookingConfirmationFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
