package com.belronex.passengerapp.presentation.screens.booking.ridetracking.driverdetails

/** The driver-details page, under the name the ride's nav task checks for. */
typealias DriverDetailsFragment = com.belronex.booking.presentation.ridetracking.presentation.driverdetails.DriverDetailsFragment
