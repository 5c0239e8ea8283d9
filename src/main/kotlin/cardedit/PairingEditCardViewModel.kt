/*
 * Sets up EditCardViewModel for pair & pay editing. It hands over SaveCardUseCaseImpl together
 * with the edit card title and subtitle strings.
 */
package cardedit

import cards.CardPageDependencies
import com.beck.android.becktaxi.R
import ht.EditCardViewModel
import savecard.SaveCardUseCaseImpl
import javax.inject.Inject

class PairingEditCardViewModel @Inject constructor(pages: CardPageDependencies, saveCard: SaveCardUseCaseImpl) :
    EditCardViewModel(pages, saveCard, R.string.cards_edit_card_title, R.string.cards_edit_card_subtitle)
