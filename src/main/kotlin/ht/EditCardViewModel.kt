package ht

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import cards.CardPageDependencies
import carddetail.CardDetailsViewModel
import com.belronex.core.domain.model.payment.DomainCard
import event.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.RequestResult
import savecard.SaveCardUseCase
import strings.resolve

/**
 * The card form of the edit-card screens: the saved card they were opened for, filled in, saved
 * through the screen's use case. A saved card closes the screen and the card's payment-method list.
 */
abstract class EditCardViewModel(
    private val pages: CardPageDependencies,
    saveCardUseCase: SaveCardUseCase,
    @StringRes private val title: Int,
    @StringRes private val subtitle: Int,
    val closeRequest: CloseRequest = CloseRequest(),
) : CardDetailsViewModel(
    pages.application, saveCardUseCase, pages.validator, pages.formatConfig, pages.countries, pages.postalCodes, closeRequest,
) {

    override fun headerTitle() = resolve(title)

    override fun headerSubtitle() = resolve(subtitle)

    fun setCardId(cardId: String) {
        // A failed fetch leaves the form as it was and shows no error.
        viewModelScope.launch { (pages.cards.card(cardId) as? RequestResult.ResultSuccess)?.let { setCardArgs(it.value) } }
    }

    fun setCardArgs(card: DomainCard) {
        // currentCard is set before setup, so setup sees the card.
        currentCard = card
        setup()
    }

    override fun cardToSave() = with(state.value) {
        // Only the number is reduced to digits: "4242 4242" becomes "42424242". A missing name
        // becomes "", while country and postal stay null.
        DomainCard(
            number.text.filter(Char::isDigit), expiry.text, name?.text.orEmpty(), cvc.text,
            currentCard?.id, country?.text, postal?.text,
        )
    }

    override fun onSaved(card: DomainCard) {
        // The screen is asked to close before the card's id is published. A card without an id
        // publishes "".
        requestDismiss()
        pages.actions.actions.value = Event(card.id.orEmpty())
    }

    /**
     * A failed save keeps the screen open and does nothing here.
     */
    override fun onSaveFailed() = Unit
}

/** The form's request to close, which its screen follows. */
class CloseRequest : () -> Unit {
    /**
     * It is never reset, so once closed, anything that starts waiting later closes at once.
     */
    val closed = MutableStateFlow(false)

    override fun invoke() {
        closed.value = true
    }
}
