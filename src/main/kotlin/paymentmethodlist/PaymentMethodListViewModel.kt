package paymentmethodlist

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import cards.CardPageDependencies
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import paymentmodel.PaymentMethod
import result.RequestResult
import result.ValidationResult
import uimodel.NavigationCommand

/**
 * A payment-method list: the account's cards and the one that pays. A card that can pay becomes
 * the one that pays when chosen; one that can't goes to its payment check; each card opens its
 * actions sheet.
 */
abstract class PaymentMethodListViewModel(
    private val pages: CardPageDependencies,
    @IdRes private val cardActions: Int,
    @IdRes private val paymentCheck: Int,
) : BaseViewModel(pages.application) {

    val cards = MutableStateFlow<List<DomainCard>>(emptyList())
    val paymentCardId = MutableStateFlow<String?>(null)

    fun refresh() {
        viewModelScope.launch {
            (pages.cards.cards() as? RequestResult.ResultSuccess)?.let { cards.value = it.value }
            // A failed read clears the paying mark.
            paymentCardId.value = (pages.cards.paymentCard() as? RequestResult.ResultSuccess)?.value?.id
        }
    }

    fun onCardClicked(card: DomainCard) {
        val id = card.id.orEmpty()
        // A card that fails validation opens its payment check and is not selected.
        if (pages.validatePaymentMethod.invoke(PaymentMethod.Card(card)) !is ValidationResult.Valid) return open(paymentCheck, card)
        // The id is announced through pages.actions only after the server accepts the selection.
        viewModelScope.launch { if (pages.cards.select(id) is RequestResult.ResultSuccess) pages.actions.actions.value = Event(id) }
    }

    fun onCardActionsClicked(card: DomainCard) = open(cardActions, card)

    /** The card's page, given its id, or the card itself for the pages that take it (the pairing's). */
    private fun open(@IdRes destination: Int, card: DomainCard) {
        // Both keys are always sent. A card with no id goes with an empty "cardId".
        navigationEvents.value = Event(NavigationCommand.To(destination, bundleOf("cardId" to card.id.orEmpty(), "card" to card)))
    }
}
