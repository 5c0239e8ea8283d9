package cardedit

import android.app.Application
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.payment.DomainCard
import ht.EditCardViewModel
import javax.inject.Inject

class PairingEditCardViewModel @Inject constructor(application: Application) :
    EditCardViewModel(application, R.string.cards_edit_card_title) {

    fun setCardArgs(card: DomainCard) {
        this.card.value = card.instrumentId
    }
}
