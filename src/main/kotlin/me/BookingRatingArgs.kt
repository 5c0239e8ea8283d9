package me

import android.os.Bundle
import androidx.navigation.NavArgs

/** Hand-written Safe Args of the booking rating destination. */
data class BookingRatingArgs(val bookingId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("bookingId", bookingId) }

    companion object {
        /**
         * Throws IllegalArgumentException when the bundle has no bookingId; the key matches the
         * one toBundle writes.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = BookingRatingArgs(requireNotNull(bundle.getString("bookingId")))
    }
}
