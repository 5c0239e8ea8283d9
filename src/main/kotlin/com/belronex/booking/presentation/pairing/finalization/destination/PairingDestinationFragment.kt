package com.belronex.booking.presentation.pairing.finalization.destination

import search.BaseSearchAddressFragment

/**
 * Pair & pay: where the ride with the paired driver goes, found by the address search.
 */
class PairingDestinationFragment : BaseSearchAddressFragment<PairingDestinationViewModel>(PairingDestinationViewModel::class.java)
