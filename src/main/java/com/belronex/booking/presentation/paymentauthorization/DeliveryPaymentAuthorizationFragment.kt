/*
 * Supplies the base payment authorization fragment with the authorization and return URLs taken
 * from the delivery navigation arguments, and differs from the booking variant only in which
 * argument class it reads.
 */
package com.belronex.booking.presentation.paymentauthorization

import androidx.navigation.fragment.navArgs
import paymentauth.BaseFragment
import paymentauth.DeliveryPaymentAuthorizationArgs
import paymentauth.DeliveryPaymentAuthorizationViewModel

class DeliveryPaymentAuthorizationFragment :
    BaseFragment<DeliveryPaymentAuthorizationViewModel>(DeliveryPaymentAuthorizationViewModel::class.java) {

    override fun getAuthorizationUrl(): String {
        // The delegate is declared inside each getter, so the arguments are read on every call.
        val args: DeliveryPaymentAuthorizationArgs by navArgs()
        return args.authorizationUrl
    }

    override fun getReturnUrl(): String {
        val args: DeliveryPaymentAuthorizationArgs by navArgs()
        return args.returnUrl
    }
}
