package com.belronex.booking.presentation.pairing.finalization.destination

import addresses.SearchAddressViewModel
import android.app.Application
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import event.Event
import pairing.PairingRepository
import uimodel.NavigationCommand
import javax.inject.Inject

/** Where the ride in the paired car goes: chosen, it goes back to the pair-&-pay offer. */
class PairingDestinationViewModel @Inject constructor(application: Application, private val pairings: PairingRepository) :
    SearchAddressViewModel(application) {

    override fun selectAddress(address: DomainAddress) {
        // Runs the base selection first, then stores the destination for the pairing.
        super.selectAddress(address)
        pairings.setDestination(address)
        // Back to the last pair & pay page, whose refresh on resume reads the new destination.
        navigationEvents.value = Event(NavigationCommand.Back(R.id.nav_graph_pairing_pairing_finalization))
    }
}
