package com.belronex.booking.presentation.pairing.paymentauthorization

/** The pair & pay flavour takes the same arguments as the booking one. */
typealias PairingPaymentAuthorizationArgs = paymentauth.BookingPaymentAuthorizationArgs
