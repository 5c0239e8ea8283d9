/*
 * Supplies the base payment authorization fragment with its two URLs, the authorization page and
 * the return address, both read from the booking navigation arguments passed to this destination.
 */
package com.belronex.booking.presentation.paymentauthorization

import androidx.navigation.fragment.navArgs
import paymentauth.BaseFragment
import paymentauth.BookingPaymentAuthorizationArgs
import paymentauth.BookingPaymentAuthorizationViewModel

class BookingPaymentAuthorizationFragment :
    BaseFragment<BookingPaymentAuthorizationViewModel>(BookingPaymentAuthorizationViewModel::class.java) {

    override fun getAuthorizationUrl(): String {
        // The args delegate is local, so each call reads the fragment's arguments again rather
        // than caching them.
        val args: BookingPaymentAuthorizationArgs by navArgs()
        return args.authorizationUrl
    }

    override fun getReturnUrl(): String {
        val args: BookingPaymentAuthorizationArgs by navArgs()
        return args.returnUrl
    }
}
