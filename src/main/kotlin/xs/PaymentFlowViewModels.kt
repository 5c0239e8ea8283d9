package xs

import android.app.Application
import android.os.Bundle
import account.ScreenArguments
import cards.CardPageDependencies
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import ht.EditCardViewModel
import savecard.SaveCardUseCaseImpl
import javax.inject.Inject

/** The payment methods screen of the menu; its list page loads the cards. */
class ManagePaymentMethodsFlowViewModel @Inject constructor(application: Application) : BaseViewModel(application) {
    /**
     * Does nothing, but gives this flow the same load() as the card flows.
     */
    fun load() = Unit
}

/** The card form for a new card of the account. */
class AddCardFlowViewModel @Inject constructor(pages: CardPageDependencies, saveCard: SaveCardUseCaseImpl) :
    EditCardViewModel(pages, saveCard, R.string.account_add_card_title, R.string.account_add_card_subtitle) {
    fun load() = setup()
}

/** The card form for the saved card whose id the screen was started with. */
class EditCardFlowViewModel @Inject constructor(pages: CardPageDependencies, saveCard: SaveCardUseCaseImpl) :
    EditCardViewModel(pages, saveCard, R.string.cards_edit_card_title, R.string.cards_edit_card_subtitle), ScreenArguments {

    override var arguments: Bundle? = null

    /**
     * With null arguments, or no "cardId" in them, setCardId gets an empty string.
     */
    fun load() = setCardId(arguments?.getString("cardId").orEmpty())
}
