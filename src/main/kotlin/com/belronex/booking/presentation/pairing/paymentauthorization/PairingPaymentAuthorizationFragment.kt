/*
 * Supplies the shared payment-authorization base with its authorization and return URLs. Each is
 * read from the navigation arguments through the booking arguments type that the pairing alias
 * names.
 */
package com.belronex.booking.presentation.pairing.paymentauthorization

import androidx.navigation.fragment.navArgs
import paymentauth.BaseFragment

/**
 * Pair & pay flavour of the payment authorization screen.
 */
class PairingPaymentAuthorizationFragment :
    BaseFragment<PairingPaymentAuthorizationViewModel>(PairingPaymentAuthorizationViewModel::class.java) {

    override fun getAuthorizationUrl(): String {
        val args: PairingPaymentAuthorizationArgs by navArgs()
        return args.authorizationUrl
    }

    override fun getReturnUrl(): String {
        val args: PairingPaymentAuthorizationArgs by navArgs()
        return args.returnUrl
    }
}
