/*
 * Configures EditCardViewModel for the payment validation page by passing CheckCardPaymentUseCase
 * and that page's title and subtitle. All behaviour comes from the base class.
 */
package ud

import cards.CardPageDependencies
import com.beck.android.becktaxi.R
import ht.EditCardViewModel
import savecard.CheckCardPaymentUseCase
import javax.inject.Inject

class OfferEditCardPaymentValidationViewModel @Inject constructor(pages: CardPageDependencies, checkPayment: CheckCardPaymentUseCase) :
    EditCardViewModel(pages, checkPayment, R.string.cards_edit_card_payment_validation_title, R.string.cards_edit_card_payment_validation_subtitle)
