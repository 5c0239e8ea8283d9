/*
 * Each listener writes typed text into one field of CardDetailsViewModel's state through
 * StateFlow.update. It copies only that field's text and keeps the rest of the state. Number,
 * expiry and cvc always exist. Name, country and postal are nullable, so text typed into one of
 * them before it is set up is dropped by the safe call.
 */
package carddetail

import kotlinx.coroutines.flow.update
import java.util.Locale

// What the card form's fields do with the text typed into them: the form shows it.

class CardNumberChangedListener(private val viewModel: CardDetailsViewModel) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.state.update { it.copy(number = it.number.copy(text = text)) }
}

class ExpiryChangedListener(private val viewModel: CardDetailsViewModel) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.state.update { it.copy(expiry = it.expiry.copy(text = text)) }
}

class CvcChangedListener(private val viewModel: CardDetailsViewModel) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.state.update { it.copy(cvc = it.cvc.copy(text = text)) }
}

class NameChangedListener(private val viewModel: CardDetailsViewModel) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.state.update { it.copy(name = it.name?.copy(text = text)) }
}

class CountryChangedListener(private val viewModel: CardDetailsViewModel) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.state.update { it.copy(country = it.country?.copy(text = text)) }
}

class PostalCodeChangedListener(private val viewModel: CardDetailsViewModel) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.state.update { it.copy(postal = it.postal?.copy(text = text)) }
}

/** A tap on the empty country field offers the device's country. */
class CountryClickListener(private val viewModel: CardDetailsViewModel) : () -> Unit {
    override fun invoke() {
        // Only a country that is empty or unset gets the locale's country name, and it is passed
        // through the country change listener as if typed. If country is still null, that listener
        // leaves it null.
        if (viewModel.state.value.country?.text.isNullOrEmpty()) CountryChangedListener(viewModel)(Locale.getDefault().displayCountry)
    }
}
