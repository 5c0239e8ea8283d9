/*
 * Drives a card entry form whose whole UI state lives in one MutableStateFlow of CardDetailsState.
 * setup() builds the header and six text fields, then loads the country list on an IO coroutine.
 * Once that load ends, it copies any currentCard into the number, expiry, CVC and name fields.
 * validate() runs each field through CardValidator, turns every non-valid result into a resolved
 * error string, and writes all errors into the state in one update. Subclasses supply the header
 * text, the card to save and the save outcome handlers, and reset() returns everything to a fresh
 * state.
 */
package carddetail

import android.app.Application
import validation.CardValidator
import validation.ValidationError
import validation.ValidationResult.ValidationInvalid
import validation.ValidationResult.ValidationValid
import textutils.formatForDisplay
import cardconfig.CardNumberFormatConfig
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.passengerapp.presentation.base.BaseViewModel
import postalcode.PostalCodeProvider
import postalrules.PostalCodeResult
import savecard.SaveCardUseCase
import formatters.CardNumberFormatter
import formatters.ExpiryDateFormatter
import forms.FormHeaderState
import forms.TextFieldState
import strings.resolve
import buttons.IconButtonState
import result.RequestResult
import regions.CountryRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * context goes to BaseViewModel. dismissCallback is invoked by requestDismiss(), which the
 * header's arrow button also calls.
 */
abstract class CardDetailsViewModel constructor(
    context: Application,
    internal val saveCardUseCase: SaveCardUseCase,
    private val cardValidator: CardValidator,
    private val cardNumberFormatConfig: CardNumberFormatConfig,
    private val countryRepository: CountryRepository,
    private val postalCodeProvider: PostalCodeProvider,
    private val dismissCallback: () -> Unit
) : BaseViewModel(context) {

    /**
     * Filled by the IO coroutine in setup() and read by findCountry() from other callers.
     * Iteration over this copy-on-write list works on a snapshot and never throws
     * ConcurrentModificationException, though a reader between clear() and addAll() sees an empty
     * list.
     */
    private val countries = CopyOnWriteArrayList<Locale>()
    /**
     * Display name of the first locale from the last successful country load; null before any load
     * and after reset().
     */
    private var countryName: String? = null

    /**
     * Every change goes through update { copy(...) }, which retries atomically, so writes from the
     * IO completion handler and from UI callbacks do not overwrite each other.
     */
    internal val state = MutableStateFlow(CardDetailsState())

    /**
     * Subclasses assign the card they edit, and reset() clears it. When set, its fields are copied
     * into the form after the country load completes.
     */
    protected var currentCard: DomainCard? = null

    var numberInput = ""
    var expiryInput = ""
    var cvcInput = ""
    var nameInput = ""
    var countryInput = ""
    var postalCodeInput = ""

    abstract fun headerTitle(): String

    abstract fun headerSubtitle(): String

    abstract fun onSaved(card: DomainCard)

    abstract fun onSaveFailed()

    abstract fun cardToSave(): DomainCard?

    override fun requestDismiss() {
        dismissCallback()
    }

    /**
     * A null card returns false at once without touching the state. For a non-null card every
     * field is checked even after an earlier failure, so all errors appear together.
     */
    internal suspend fun validate(card: DomainCard?): Boolean {
        if (card == null) {
            return false
        }

        // takeUnless gives null for ValidationValid and the result otherwise, and run swaps any
        // non-valid result for the field's message. A null here therefore means the field passed.
        val validateCardNumberError = cardValidator.validateNumber(card)
            .takeUnless { it is ValidationValid }?.run {
                resolve(R.string.payment_method_add_card_invalid_card_number)
            }

        val validateExpiryError = cardValidator.validateExpiry(card)
            .takeUnless { it is ValidationValid }?.run {
                resolve(R.string.payment_method_add_card_invalid_expiry_date)
            }

        val validateCvcError = computeCvcError(card)

        val validateNameError = cardValidator.validateName(card).takeUnless { it is ValidationValid }?.run {
            resolve(R.string.payment_method_add_card_invalid_name)
        }

        // The returned list always has two entries with postal code first, so index 0 is read as
        // the postal error and index 1 as the country error.
        val (postalCodeError, countryError) = computePostalCodeAndCountryErrors(card)

        // name, country and postal are nullable in the state. If one was never built, ?.copy
        // leaves it null and its error is not stored, but that error still counts in the return
        // value.
        state.update {
            it.copy(
                number = it.number.copy(error = validateCardNumberError),
                expiry = it.expiry.copy(error = validateExpiryError),
                cvc = it.cvc.copy(error = validateCvcError),
                name = it.name?.copy(error = validateNameError),
                country = it.country?.copy(error = countryError),
                postal = it.postal?.copy(error = postalCodeError)
            )
        }

        // True only when all six errors are null. For example, a bad expiry alone gives false
        // while the other five fields show no error.
        return validateCardNumberError == null &&
            validateExpiryError == null &&
            validateCvcError == null &&
            validateNameError == null &&
            postalCodeError == null &&
            countryError == null
    }

    /**
     * Applies the same CVC rule that validate() uses, but it is public and leaves the state
     * untouched.
     */
    fun computeCvcError(card: DomainCard): String? {
        return cardValidator.validateCvc(card).takeUnless { it is ValidationValid }?.run {
            resolve(R.string.payment_method_add_card_invalid_cvc)
        }
    }

    /**
     * Resolves the typed country to a loaded Locale, fetches its postal code rules, and maps the
     * validator's error flags to messages. If no country matches or the provider returns null, an
     * empty PostalCodeResult() is passed instead.
     */
    private suspend fun computePostalCodeAndCountryErrors(card: DomainCard): List<String?> {
        val country = findCountry()
        val postalCodeResult = when {
            country == null -> PostalCodeResult()
            else -> postalCodeProvider.lookup(country) ?: PostalCodeResult()
        }

        val validate = cardValidator.validatePostalCodeAndCountry(card, postalCodeResult)
        if (validate is ValidationValid) {
            return listOf(null, null)
        }

        // Past the early return, the result is read as ValidationInvalid to reach its errors.
        val invalid = validate as ValidationInvalid

        // errors may be null, and comparing contains(...) with true treats a null set as no error.
        // The US gets the ZIP message and the UK gets the postcode message. Canada, other
        // countries and an unmatched country all share the ZIP/postal message.
        val postalCodeError = when {
            invalid.errors?.contains(ValidationError.POSTAL_CODE_VALIDATION_ERROR) == true -> {
                val foundCountry = findCountry()
                if (foundCountry != null) {
                    when (foundCountry.country) {
                        Locale.US.country -> resolve(R.string.payment_method_add_card_address_zip_invalid)
                        Locale.CANADA.country -> resolve(R.string.payment_method_add_card_address_zip_postal_invalid)
                        Locale.UK.country -> resolve(R.string.payment_method_add_card_address_postcode_invalid)
                        else -> resolve(R.string.payment_method_add_card_address_zip_postal_invalid)
                    }
                } else {
                    resolve(R.string.payment_method_add_card_address_zip_postal_invalid)
                }
            }
            else -> null
        }

        val countryError = when {
            invalid.errors?.contains(ValidationError.COUNTRY_VALIDATION_ERROR) == true -> {
                resolve(R.string.payment_method_add_card_invalid_country)
            }
            else -> null
        }

        return listOf(postalCodeError, countryError)
    }

    /**
     * Compares the country field's text with each loaded locale's displayCountry, ignoring case,
     * and returns the first match. displayCountry uses the default locale, so with an English
     * default "united kingdom" matches Locale.UK. An empty list, a null text or no match gives
     * null.
     */
    private fun findCountry(): Locale? {
        val countryText = state.value.country?.text
        return countries.firstOrNull {
            it.displayCountry.equals(countryText, ignoreCase = true)
        }
    }

    /**
     * Uses the same country split as the postal error message. The US gives the ZIP code label,
     * Canada the postal code label and the UK the postcode label; any other country or no match
     * gives the combined label.
     */
    private fun postalCodeLabel(): String {
        val foundCountry = findCountry()
        return if (foundCountry != null) {
            when (foundCountry.country) {
                Locale.US.country -> resolve(R.string.payment_method_add_card_address_label_zip_code)
                Locale.CANADA.country -> resolve(R.string.payment_method_add_card_address_label_postal_code)
                Locale.UK.country -> resolve(R.string.payment_method_add_card_address_label_postcode)
                else -> resolve(R.string.payment_method_add_card_address_label_zip_postal_code)
            }
        } else {
            resolve(R.string.payment_method_add_card_address_label_zip_postal_code)
        }
    }

    /**
     * Each field starts with empty text and a change listener holding this view model. Card values
     * arrive only later, in the completion handler of the country load.
     */
    open fun setup() {

        state.update { current -> current.copy(header = FormHeaderState(headerTitle = headerTitle(), headerSubtitle = headerSubtitle(),
            headerRightAction = IconButtonState(R.drawable.ic_arrow_left, onClick = ::requestDismiss)
        ))}

        updateVisibility(formState = FormState.LOADING)

        this.state.update { current ->
            current.copy(number = TextFieldState(
                label = resolve(R.string.payment_method_add_card_number_placeholder),
                text = "",
                placeholder = resolve(R.string.payment_method_add_card_number_placeholder).formatForDisplay(),
                showFocusListenerCallback = true,
                showError = true,
                formatter = CardNumberFormatter(cardNumberFormatConfig),
                customTextChangeListener = CardNumberChangedListener(this@CardDetailsViewModel),
            ))
        }

        this.state.update { current ->
            current.copy(expiry = TextFieldState(
                label = resolve(R.string.payment_method_add_card_expiration_date_placeholder),
                text = "",
                placeholder = resolve(R.string.payment_method_add_card_expiration_date_placeholder).formatForDisplay(),
                showFocusListenerCallback = false,
                formatter = ExpiryDateFormatter(),
                customTextChangeListener = ExpiryChangedListener(this@CardDetailsViewModel),
            ))
        }

        this.state.update { current ->
            current.copy(cvc = TextFieldState(
                label = resolve(R.string.payment_method_add_card_cvc_placeholder),
                text = "",
                placeholder = resolve(R.string.payment_method_add_card_cvc_placeholder),
                showFocusListenerCallback = false,
                customTextChangeListener = CvcChangedListener(this@CardDetailsViewModel),
            ))
        }

        this.state.update { current ->
            current.copy(name = TextFieldState(
                label = resolve(R.string.payment_method_add_card_name_placeholder),
                text = "",
                placeholder = resolve(R.string.payment_method_add_card_name_placeholder).formatForDisplay(),
                showFocusListenerCallback = false,
                customTextChangeListener = NameChangedListener(this@CardDetailsViewModel),
            ))
        }

        this.state.update { current ->
            current.copy(country = TextFieldState(
                label = resolve(R.string.payment_method_add_card_country_placeholder),
                text = "",
                placeholder = resolve(R.string.payment_method_add_card_country_placeholder).formatForDisplay(),
                showFocusListenerCallback = false,
                customTextChangeListener = CountryChangedListener(this@CardDetailsViewModel),
                onClick = CountryClickListener(this@CardDetailsViewModel),
            ))
        }

        // The label and placeholder come from postalCodeLabel(), which reads the country text set
        // to empty just above. They are fixed here at setup time and are not recomputed when the
        // country changes.
        this.state.update { current ->
            current.copy(postal = TextFieldState(
                label = postalCodeLabel(),
                text = "",
                placeholder = postalCodeLabel(),
                showFocusListenerCallback = false,
                customTextChangeListener = PostalCodeChangedListener(this@CardDetailsViewModel),
            ))
        }

        // The repository call runs on Dispatchers.IO. A FailureResult leaves the current list as
        // it was, and a success replaces the list wholesale.
        this.viewModelScope.launch(Dispatchers.IO) {
            when (val result = countryRepository.countries()) {
                is RequestResult.FailureResult -> Unit
                is RequestResult.ResultSuccess -> {
                    countries.clear()
                    countries.addAll(result.value)
                    countryName = countries[0].displayCountry
                }
            }
        }.invokeOnCompletion {
            // invokeOnCompletion runs whether the load succeeded, failed or was cancelled, so the
            // card's number, expiry, CVC and name are copied in on every path. Country and postal
            // are never filled from the card. The handler may run off the main thread, and update
            // keeps the write atomic.
            this.currentCard?.let {
                this.state.update { current ->
                    current.copy(
                        number = current.number.copy(text = it.instrumentId.formatForDisplay()),
                        expiry = current.expiry.copy(text = it.expiryDate.formatForDisplay()),
                        cvc = current.cvc.copy(text = it.securityCode.orEmpty()),
                        name = current.name?.copy(text = it.nameOnCard.formatForDisplay())
                    )
                }
            }
        }
        // This runs right after launch returns, not after the load, so visibility goes from
        // LOADING to NONE within setup() itself.
        updateVisibility(formState = FormState.NONE)
    }

    /**
     * Clears isLoading and turns error display back on, undoing the hiding that saveClicked() does
     * before a save request. Error texts already in the state reappear unchanged.
     */
    fun showErrorsAgain() {
        this.state.update {
            it.copy(
                isLoading = false,
                number = it.number.copy(showError = true),
                expiry = it.expiry.copy(showError = true),
                cvc = it.cvc.copy(showError = true),
                name = it.name?.copy(showError = true),
                country = it.country?.copy(showError = true),
                postal = it.postal?.copy(showError = true)
            )
        }
    }

    /**
     * Drops the edited card, the loaded countries and the country name, then replaces the whole
     * state with a new CardDetailsState, discarding everything setup() wrote into it.
     */
    open fun reset() {
        currentCard = null
        countries.clear()
        countryName = null
        this.state.update {
            CardDetailsState()
        }
    }
}
