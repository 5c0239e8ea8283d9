package cards

import android.app.Application
import cardconfig.CardNumberFormatConfig
import creditcardactions.CreditCardActionsViewModel
import postalcode.PostalCodeProvider
import regions.CountryRepository
import validation.CardValidator
import validation.ValidatePaymentMethodUseCaseImpl
import javax.inject.Inject

/** What the card pages of the offer, the delivery and pair & pay take from the booking screen's graph. */
class CardPageDependencies @Inject constructor(
    val application: Application,
    val cards: CardsRepository,
    val actions: CreditCardActionsViewModel,
    val validatePaymentMethod: ValidatePaymentMethodUseCaseImpl,
    val validator: CardValidator,
    val formatConfig: CardNumberFormatConfig,
    val countries: CountryRepository,
    val postalCodes: PostalCodeProvider,
)
