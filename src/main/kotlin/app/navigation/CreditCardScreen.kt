package app.navigation

/** The pairing's nav tasks move the booking screen's sheet through its navigator. */
typealias CreditCardScreen = BookingViewModel
