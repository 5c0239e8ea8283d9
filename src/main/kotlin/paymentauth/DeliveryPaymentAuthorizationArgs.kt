package paymentauth

/** The delivery flavour takes the same arguments as the booking one. */
typealias DeliveryPaymentAuthorizationArgs = BookingPaymentAuthorizationArgs
