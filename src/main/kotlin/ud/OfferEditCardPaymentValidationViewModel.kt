package ud

import android.app.Application
import com.beck.android.becktaxi.R
import ht.EditCardViewModel
import javax.inject.Inject

class OfferEditCardPaymentValidationViewModel @Inject constructor(application: Application) :
    EditCardViewModel(application, R.string.cards_edit_card_payment_validation_title) {

    fun setCardId(cardId: String) {
        card.value = cardId
    }
}
