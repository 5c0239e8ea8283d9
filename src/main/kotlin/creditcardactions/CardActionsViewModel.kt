/*
 * Backs the actions sheet of one saved card. setCardId stores the id, clears the title and loads
 * the card to title the sheet. The two sheet actions either navigate to the edit destination given
 * to the constructor or delete the card. A successful delete is published as an Event carrying the
 * card's id through pages.actions.
 */
package creditcardactions

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import bottomsheet.ActionsSheet
import bottomsheet.SheetAction
import cards.CardPageDependencies
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import paymentformat.paymentTitle
import paymentmodel.PaymentMethod
import result.RequestResult
import uimodel.NavigationCommand

/** A saved card's actions sheet: edit the card on the flow's edit page, or remove it from the account. */
abstract class CardActionsViewModel(private val pages: CardPageDependencies, @IdRes private val editCard: Int) :
    BaseViewModel(pages.application), ActionsSheet {

    /** The card the actions are for. */
    val cardId = MutableStateFlow<String?>(null)

    /**
     * Null while the card loads, and set to the card's payment title once it arrives.
     */
    override val sheetTitle = MutableStateFlow<String?>(null)

    /** The card itself, for the edit pages that take it. */
    private var card: DomainCard? = null

    override val sheetActions = listOf(
        SheetAction(R.string.cards_edit_card_title) {
            // cardId and card are read when the action is tapped, so the bundle carries whatever
            // setCardId last stored.
            navigationEvents.value = Event(NavigationCommand.To(editCard, bundleOf("cardId" to cardId.value, "card" to card)))
        },
        SheetAction(R.string.cards_remove_card) {
            val id = cardId.value.orEmpty()
            // Only a successful delete publishes the id, and any other result publishes nothing.
            viewModelScope.launch { if (pages.cards.delete(id) is RequestResult.ResultSuccess) pages.actions.actions.value = Event(id) }
        },
    )

    fun setCardId(cardId: String) {
        this.cardId.value = cardId
        // Cleared first so the previous card's title does not show while the new card loads; if
        // the load does not succeed, it stays null.
        sheetTitle.value = null
        viewModelScope.launch {
            card = (pages.cards.card(cardId) as? RequestResult.ResultSuccess)?.value ?: return@launch
            sheetTitle.value = PaymentMethod.Card(card!!).paymentTitle(getApplication())
        }
    }
}
