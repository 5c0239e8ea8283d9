package pairing

import cards.CardPageDependencies
import com.beck.android.becktaxi.R
import creditcardactions.CardActionsViewModel
import javax.inject.Inject

/** The card-actions sheet of the pairing, kept in the activity's store for the screens that opened it. */
class PairingCardActionsViewModel @Inject constructor(pages: CardPageDependencies) :
    CardActionsViewModel(pages, R.id.nav_graph_pairing_edit_card)
