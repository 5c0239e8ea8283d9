package delivery

import cards.CardPageDependencies
import com.beck.android.becktaxi.R
import creditcardactions.CardActionsViewModel
import javax.inject.Inject

/** The card-actions sheet of the delivery, kept in the activity's store for the screens that opened it. */
class DeliveryCardActionsViewModel @Inject constructor(pages: CardPageDependencies) :
    CardActionsViewModel(pages, R.id.nav_graph_booking_delivery_edit_card)
