package messages

import com.beck.android.becktaxi.R
import uimodel.MessageModel

/** The message of a card that the server or the card's bank refused. */
fun ErrorMessage() = MessageModel(R.string.cards_refused_title, R.string.cards_refused_message)
