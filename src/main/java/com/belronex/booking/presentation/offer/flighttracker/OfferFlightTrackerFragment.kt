/*
 * Specialises the flight-tracker base fragment to FlightTrackerViewModel without adding any
 * behaviour.
 */
package com.belronex.booking.presentation.offer.flighttracker

import iq.BaseFlightTrackerFragment
import vd.FlightTrackerViewModel

internal class OfferFlightTrackerFragment : BaseFlightTrackerFragment<FlightTrackerViewModel>(FlightTrackerViewModel::class.java)
