/*
 * Runs the offer screen for a ride. The first refresh loads the default vehicle, the promotion and
 * the fleets in the background, then picks a fleet and a vehicle, polls that vehicle's price and
 * turns it into a single offer item, an info banner and a book button, all published through
 * LiveData. Three request states (fleets, payment, vehicle) merge into offerLoadingState, and
 * three pairs of enabled and checked flags merge into the option list. Booking starts in
 * sendBookingRequest, which records bookingJob, compares prices around a fresh poll, then runs
 * handleBookingResult. That run may show a price-change popup, calls createBooking and sends each
 * result to navigation, dialogs or a fleet reload. The selection fields, the price maps and
 * bookingJob are shared mutable state, written from both IO coroutines and main-thread callbacks.
 */
package app.offerscreen

import analytics.AnalyticsTracker
import analytics.AnalyticsTrackerImpl
import analyticsevents.OfferScreenViewed
import analyticsevents.PartnerFleetShown
import analyticsevents.SurgePricingShown
import analyticsevents.VehicleSelectionSaved
import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import booking.CreateBookingUseCase
import booking.CreateBookingUseCaseImpl
import bookingnotes.BookingNotesProvider
import bookingnotes.BookingNotesProviderImpl
import bookingresult.BookingResult
import com.beck.android.becktaxi.R
import com.belronex.core.presentation.AddressFieldType
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.belronex.passengerapp.presentation.base.PropertyViewModelState
import com.belronex.passengerapp.presentation.base.trackAsync
import common.DisplayMode
import common.VehicleType
import comparison.PriceChangeCheckerImpl
import components.Banner
import components.BannerType
import components.BookButtonState
import components.OptionCheck
import components.OptionItem
import configuration.ConfigurationRepository
import dialogs.DialogModel
import dialogs.DialogPresets
import dialogs.FleetErrorDialog
import dialogs.GenericErrorDialog
import dialogs.PriceChangeDialog
import errors.errorDialog
import errors.handleError
import errors.messageDialog
import eta.GetEtaUseCase
import eta.GetEtaUseCaseImpl
import events.Event
import fleet.GetFleetsUseCase
import fleet.GetFleetsUseCaseImpl
import fleetresult.FleetsResult
import formatter.CurrencyFormatter
import formatter.CurrencyFormatterImpl
import formatter.DateFormatter
import formatter.DateFormatterImpl
import formatter.PercentageFormatter
import formatter.PercentageFormatterImpl
import formatting.PriceFormatter
import formatting.PriceFormatterImpl
import java.time.ZonedDateTime
import java.util.ArrayList
import java.util.LinkedHashMap
import javax.inject.Inject
import journey.GetJourneyUseCase
import journey.GetJourneyUseCaseImpl
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listitem.IconModel
import listitem.ListItemContent
import model.Fleet
import model.FleetType
import model.FleetVehicle
import model.Fleets
import model.Journey
import model.PaymentAuthenticationRequest
import monetary.MonetaryAmountType
import navigation.AddressFieldNavigation
import navigation.BookingCreatedNavigation
import navigation.DismissNavigation
import navigation.FleetSelectionNavigation
import navigation.NotesNavigation
import navigation.PaymentMethodsNavigation
import navigation.PhoneNavigation
import navigation.PreBookNavigation
import navigation.ProfileNavigation
import navigation.PromoCodeNavigation
import navigation.VerificationNavigation
import notesflag.IsNotesEnabledUseCase
import offeritem.FleetItem
import offeritem.OfferItem
import payment.GetPaymentMethodUseCase
import payment.GetPaymentMethodUseCaseImpl
import paymentformat.paymentContentDescription
import paymentformat.paymentDetail
import paymentformat.paymentSubtitle
import paymentformat.paymentTitle
import paymentmodel.PaymentMethod
import paymentui.PaymentState
import preferences.GetRidePreferencesUseCase
import preferences.GetRidePreferencesUseCaseImpl
import price.GetVehiclePriceUseCase
import price.GetVehiclePriceUseCaseImpl
import pricecheck.CheckPriceChangeUseCase
import priceformat.formatPrice
import pricing.PriceChangeChecker
import promo.GetPromotionUseCase
import promo.GetPromotionUseCaseImpl
import promocode.IsPromoCodeEnabledUseCase
import promotion.Promotion
import result.DomainResult
import result.ValidationResult
import schedule.GetPickupTimeUseCase
import schedule.GetPickupTimeUseCaseImpl
import selection.SaveSelectedVehicleUseCase
import selection.SaveSelectedVehicleUseCaseImpl
import uiutils.CollapseSheet
import uiutils.DialogButtons
import uiutils.formattedString
import uiutils.passengerCountText
import uiutils.paymentIconRes
import uiutils.priceDescription
import uiutils.string
import usecase.FeatureFlagUseCase
import usecase.SuspendUseCase
import validation.ValidatePaymentMethodUseCase
import validation.ValidatePaymentMethodUseCaseImpl
import vehicle.GetDefaultVehicleUseCase
import vehicle.GetDefaultVehicleUseCaseImpl

/**
 * Each use case is injected as a concrete class and kept below under its interface type. Each
 * navigation parameter is kept below as a function type, so each injected navigation type must
 * itself be callable with that signature.
 */
class OfferViewModelImpl @Inject constructor(
    application: Application,
    getDefaultVehicle: GetDefaultVehicleUseCaseImpl,
    saveSelectedVehicle: SaveSelectedVehicleUseCaseImpl,
    getFleets: GetFleetsUseCaseImpl,
    getPaymentMethod: GetPaymentMethodUseCaseImpl,
    validatePaymentMethod: ValidatePaymentMethodUseCaseImpl,
    getVehiclePrice: GetVehiclePriceUseCaseImpl,
    getEta: GetEtaUseCaseImpl,
    getPromotion: GetPromotionUseCaseImpl,
    getRidePreferences: GetRidePreferencesUseCaseImpl,
    getPickupTime: GetPickupTimeUseCaseImpl,
    createBooking: CreateBookingUseCaseImpl,
    analytics: AnalyticsTrackerImpl,
    private val configurationRepository: ConfigurationRepository,
    isPromoCodeEnabled: IsPromoCodeEnabledUseCase,
    checkPriceChange: CheckPriceChangeUseCase,
    getJourney: GetJourneyUseCaseImpl,
    priceChangeChecker: PriceChangeCheckerImpl,
    priceFormatter: PriceFormatterImpl,
    dateFormatter: DateFormatterImpl,
    percentageFormatter: PercentageFormatterImpl,
    currencyFormatter: CurrencyFormatterImpl,
    isNotesEnabled: IsNotesEnabledUseCase,
    bookingNotes: BookingNotesProviderImpl,
    addressFieldNavigation: AddressFieldNavigation,
    paymentMethodsNavigation: PaymentMethodsNavigation,
    verificationNavigation: VerificationNavigation,
    notesNavigation: NotesNavigation,
    bookingCreatedNavigation: BookingCreatedNavigation,
    preBookNavigation: PreBookNavigation,
    profileNavigation: ProfileNavigation,
    phoneNavigation: PhoneNavigation,
    fleetSelectionNavigation: FleetSelectionNavigation,
    promoCodeNavigation: PromoCodeNavigation,
    dismissNavigation: DismissNavigation
) : BaseViewModel(application), OfferViewModel {

    //region Fields

    private val getDefaultVehicle: GetDefaultVehicleUseCase = getDefaultVehicle
    private val saveSelectedVehicle: SaveSelectedVehicleUseCase = saveSelectedVehicle
    private val getFleets: GetFleetsUseCase = getFleets
    private val getPaymentMethod: GetPaymentMethodUseCase = getPaymentMethod
    private val validatePaymentMethod: ValidatePaymentMethodUseCase = validatePaymentMethod
    private val getVehiclePrice: GetVehiclePriceUseCase = getVehiclePrice
    private val getEta: GetEtaUseCase = getEta
    private val getPromotion: GetPromotionUseCase = getPromotion
    private val getRidePreferences: GetRidePreferencesUseCase = getRidePreferences
    private val getPickupTime: GetPickupTimeUseCase = getPickupTime
    private val createBooking: CreateBookingUseCase = createBooking
    internal val analytics: AnalyticsTracker = analytics
    // Read through execute in loadPromoAvailability, where a Failure counts as disabled.
    private val isPromoCodeEnabled: FeatureFlagUseCase<Boolean> = isPromoCodeEnabled
    // Read in handleBookingResult: a Success carrying true shows the price-change popup, unless it
    // was already shown for this selection.
    private val checkPriceChange: SuspendUseCase<Boolean> = checkPriceChange
    private val getJourney: GetJourneyUseCase = getJourney
    private val priceChangeChecker: PriceChangeChecker = priceChangeChecker
    private val priceFormatter: PriceFormatter = priceFormatter
    private val dateFormatter: DateFormatter = dateFormatter
    private val percentageFormatter: PercentageFormatter = percentageFormatter
    private val currencyFormatter: CurrencyFormatter = currencyFormatter
    // Read once in init; the notes option is enabled only by a Success whose data is true.
    private val isNotesEnabled: SuspendUseCase<Boolean> = isNotesEnabled
    private val bookingNotes: BookingNotesProvider = bookingNotes

    // The suspend navigation functions (this one, openPreBooking and dismiss) can only be called
    // from a coroutine, as requestDismiss and the pre-booking option do.
    private val onAddressFieldClicked: suspend (AddressFieldType, Boolean) -> Unit = addressFieldNavigation
    private val openPaymentMethods: () -> Unit = paymentMethodsNavigation
    private val openVerification: () -> Unit = verificationNavigation
    private val openNotes: () -> Unit = notesNavigation
    // Receives the ride id first, then the booking id, in the order that handleBookingResult
    // passes them from a successful result.
    private val onBookingCreated: (String, String) -> Unit = bookingCreatedNavigation
    private val openPreBooking: suspend () -> Unit = preBookNavigation
    private val openProfile: () -> Unit = profileNavigation
    private val openPhoneVerification: () -> Unit = phoneNavigation
    // Given the id of the selected fleet, read when the change-fleet action is tapped; updateOffer
    // offers that action only when the fleet has more than one vehicle.
    private val openFleetSelection: (String) -> Unit = fleetSelectionNavigation
    private val openPromoCode: () -> Unit = promoCodeNavigation
    private val dismiss: suspend () -> Unit = dismissNavigation

    // Set to true only by onPriceChangeDialogConfirmed and passed to createBooking. Every
    // handleBookingResult run sets it back to false, both after showing the popup and at its end.
    private var acceptedPriceChange = false
    // Non-null while a booking attempt is running; sendBookingRequest starts nothing while it is
    // set. After createBooking it also decides whether the result is acted on, since a null or
    // cancelled job makes handleBookingResult ignore the result.
    private var bookingJob: Job? = null
    // Set only by a successful fetch with at least one fleet; resetFleetViewModelData and
    // clearSelection set it back to null.
    private var fleets: Fleets? = null
    private var selectedFleet: Fleet? = null
    private var selectedVehicle: FleetVehicle? = null
    private var paymentMethod: PaymentMethod? = null
    // Passed back into getDefaultVehicle on each load and replaced by the id it returns.
    // showFleets uses it to choose the fleet that is selected first.
    private var defaultVehicleId: String? = null
    // Takes first place in selectVehicle. showFleets drops it when it differs from
    // defaultVehicleId, and the reset paths set it back to null.
    private var pendingVehicleId: String? = null
    private var pickupTime: ZonedDateTime? = null
    private var promotion: Promotion? = null
    // The journey seen by the last canFetchFleets call. After clearSelection it is null, so the
    // next check compares the current addresses against null.
    private var lastJourney: Journey? = null
    // Set after a fleet error so that the next canFetchFleets returns true even when the journey
    // is unchanged; each fetch attempt sets it back to false.
    private var retryFleets = false
    // Guards startListeners so that only the first refresh loads fleets; only clearSelection sets
    // it back to false, so the next refresh after a dismissal loads again.
    private var pollingStarted = false
    // Set by the banner's clear icon. It keeps the partner fleet banner hidden until
    // clearSelection resets it.
    private var partnerMessageDismissed = false
    // Allows the price-change popup in handleBookingResult at most once until clearSelection
    // resets it.
    private var priceChangeShown = false

    // Every poll job is appended here and no code in this class removes one, so hasPriceChanged
    // joins old jobs too; joining a finished job returns at once.
    private val activePolls = ArrayList<Job>()

    // Starts as WRAP and switches to HIDDEN when fetching fleets ends in an error.
    private var bookInActionMode = DisplayMode.WRAP

    // One price state per vehicle of every fleet selected so far. initVehiclePrices replaces the
    // entries of the selected fleet's vehicles with fresh states, and entries of other fleets
    // stay.
    private val vehiclePrices = LinkedHashMap<FleetVehicle, VehiclePriceState>()
    // The subset that is shown and polled. It holds at most one entry: the selected vehicle if
    // present, else the fleet's first vehicle.
    private val selectedVehiclePrices = LinkedHashMap<FleetVehicle, VehiclePriceState>()

    // Outputs for the screen. Writes in this class go through postValue, so they can come from IO
    // coroutines, and a value read right after a post can still be the earlier one until the main
    // thread applies the post.
    override val fleetItems = MutableLiveData<List<FleetItem>?>()
    override val selectedOffer = MutableLiveData<OfferItem?>()
    override val paymentState = MutableLiveData<PaymentState>()
    override val infoBanner = MutableLiveData<Banner?>()
    override val showPriceChangeDialog = MutableLiveData(false)

    init {
        paymentState.map { paymentMethod }
    }

    // Posted once for each updateOffer call that produces an offer.
    private val offerEvent = MutableLiveData<Event<OfferLoaded>>()
    override val bookButtonState = MutableLiveData<BookButtonState?>()
    // Posted with CollapseSheet when fetching fleets ends in an error.
    private val sheetEvent = MutableLiveData<Event<CollapseSheet>>()

    // Each option has an enabled flag and a checked flag. preBookSelected follows the pickup time
    // in updatePickupTime, and the enabled flags are filled by init.
    private val promoApplied = MutableLiveData<Boolean>()
    private val preBookSelected = MutableLiveData<Boolean>()
    private val notesAdded = MutableLiveData<Boolean>()
    private val promoEnabled = MutableLiveData<Boolean>()
    private val preBookEnabled = MutableLiveData<Boolean>()
    private val notesEnabled = MutableLiveData<Boolean>()

    // Rebuilds the promo option when either source changes, reading the current value of both; the
    // option is null while promo is not enabled.
    private val promoOption = MediatorLiveData<OptionItem?>().apply {
        addSource(promoApplied, FunctionObserver<Boolean> { updatePromoOption() })
        addSource(promoEnabled, FunctionObserver<Boolean> { updatePromoOption() })
    }

    private val preBookOption = MediatorLiveData<OptionItem?>().apply {
        addSource(preBookSelected, FunctionObserver<Boolean> { updatePreBookOption() })
        addSource(preBookEnabled, FunctionObserver<Boolean> { updatePreBookOption() })
    }

    private val notesOption = MediatorLiveData<OptionItem?>().apply {
        addSource(notesAdded, FunctionObserver<Boolean> { updateNotesOption() })
        addSource(notesEnabled, FunctionObserver<Boolean> { updateNotesOption() })
    }

    // Merges the three options in a fixed order (promo, pre-book, notes) and drops the null ones.
    // For example, with promo disabled, pre-book enabled and notes enabled, it holds two items.
    override val options = MediatorLiveData<List<OptionItem>>().apply {
        addSource(promoOption, FunctionObserver<OptionItem?> { updateOptions() })
        addSource(preBookOption, FunctionObserver<OptionItem?> { updateOptions() })
        addSource(notesOption, FunctionObserver<OptionItem?> { updateOptions() })
    }

    // Each request starts in progress, so the combined state reports in progress until that
    // request posts its own result.
    private val fleetsLoadingState = MutableLiveData<Int>().apply { value = LOADING_IN_PROGRESS }
    private val paymentLoadingState = MutableLiveData<Int>().apply { value = LOADING_IN_PROGRESS }
    private val vehicleLoadingState = MutableLiveData<Int>().apply { value = LOADING_IN_PROGRESS }

    // Carries no value of its own; any change of its three sources runs updateLoadingState, which
    // publishes to offerLoadingState.
    private val loadingState = MediatorLiveData<Unit>().apply {
        addSource(vehicleLoadingState, FunctionObserver<Int> { updateLoadingState() })
        addSource(fleetsLoadingState, FunctionObserver<Int> { updateLoadingState() })
        addSource(paymentLoadingState, FunctionObserver<Int> { updateLoadingState() })
    }

    // Posted when a booking needs payment authentication. Its first callback repeats
    // sendBookingRequest, and its second clears bookingJob.
    override val paymentAuthentication = MutableLiveData<PaymentAuthenticationRequest?>(null)
    // Carries the fleet, network and error dialogs. popupEvent carries only the price-change popup
    // posted by handleBookingResult.
    override val dialogEvent = MutableLiveData<Event<out DialogModel>>()
    override val popupEvent = MutableLiveData<Event<out DialogModel>>()
    // Holds one of the LOADING constants below, as combined by updateLoadingState.
    val offerLoadingState = MutableLiveData<Int>()
    private fun setLoadingState(state: Int) = offerLoadingState.postValue(state)

    // Every price and discount is formatted with this currency, the one the settings give.
    private var currentCurrency = ""

    //endregion


    //region Lifecycle

    init {
        // Runs once per view model on the IO dispatcher. The currency is read first, and prices
        // formatted before it arrives use the initial value of currentCurrency.
        viewModelScope.launch(Dispatchers.IO) {
            currentCurrency = configurationRepository.getCurrencyCode()
            loadPromoAvailability()
            loadPreBookAvailability()
            // Anything other than a Success carrying true posts false, so the notes option stays
            // hidden.
            notesEnabled.postValue((isNotesEnabled.execute() as? DomainResult.Success)?.data == true)
        }
    }

    // Called each time the screen is shown. The payment method is loaded again every time, so a
    // card chosen meanwhile shows on the payment row.
    override fun refresh() {
        // Tracked on every refresh, not only the first one.
        trackAsync(analytics, OfferScreenViewed)
        // Loads the vehicle and fleets only on the first refresh after creation or dismissal.
        startListeners()
        // The pickup time is read on every refresh, and updatePickupTime rebuilds the book button
        // from it.
        viewModelScope.launch { updatePickupTime(getPickupTime.invoke()) }
        // Polls only the vehicles already in selectedVehiclePrices. On the first refresh that map
        // is still empty, so polling really starts later from showFleets.
        startPricePolling()
        viewModelScope.launch(Dispatchers.IO) { loadPaymentMethod() }
    }

    override fun requestDismiss() {
        // clearSelection then sets bookingJob to null, so a createBooking result arriving later
        // fails the check in handleBookingResult and is ignored.
        bookingJob?.cancel()
        pendingVehicleId = null
        // Also resets pollingStarted and lastJourney, so the next refresh loads the vehicle and
        // fleets again.
        clearSelection()
        viewModelScope.launch(Dispatchers.IO) {
            // The saved selection is cleared before dismiss runs, in the same coroutine.
            saveSelectedVehicle.invoke(null)
            dismiss()
        }
    }

    //endregion


    //region Loading

    /** Loads the default vehicle and returns its id, or `null` on failure. */
    private suspend fun loadDefaultVehicle(): String? {
        // Passes the previous id back in, and replaces it only when the load succeeds; a failure
        // keeps the old id and marks the vehicle state as an error.
        vehicleLoadingState.postValue(LOADING_IN_PROGRESS)
        val result = getDefaultVehicle.invoke(defaultVehicleId)
        return if (result is DomainResult.Success) {
            defaultVehicleId = result.data.id
            vehicleLoadingState.postValue(LOADING_DONE)
            defaultVehicleId
        } else {
            vehicleLoadingState.postValue(LOADING_ERROR)
            null
        }
    }

    /** Loads the payment method and keeps it only when it passes validation. */
    private suspend fun loadPaymentMethod() {
        // A failed load or a method that fails validation leaves the field null, which
        // createPaymentState shows as the select-payment-method title.
        var validMethod: PaymentMethod? = null
        when (val result = getPaymentMethod.invoke()) {
            is DomainResult.Success -> {
                if (validatePaymentMethod.invoke(result.data) is ValidationResult.Valid) {
                    validMethod = result.data
                }
            }
            is DomainResult.Failure -> Unit
        }
        paymentMethod = validMethod
        // Posted as done even when loading or validation fails, so the payment request on its own
        // never makes the combined state an error.
        paymentLoadingState.postValue(LOADING_DONE)
        paymentState.postValue(createPaymentState())
    }

    private suspend fun loadPromoAvailability() {
        // A Failure counts as disabled, so the promo option stays hidden.
        val enabled = when (val result = isPromoCodeEnabled.execute()) {
            is DomainResult.Success -> result.data
            is DomainResult.Failure -> false
        }
        promoEnabled.postValue(enabled)
    }

    private suspend fun loadPreBookAvailability() {
        preBookEnabled.postValue(configurationRepository.isPreBookingEnabled())
    }

    /** Reports the combined state: done when all are done, else error, else in progress. */
    private fun updateLoadingState() {
        // All done gives done. Otherwise any error wins over in progress: for fleets done, vehicle
        // error and payment in progress, the result is error.
        if (fleetsLoadingState.value == LOADING_DONE &&
            vehicleLoadingState.value == LOADING_DONE &&
            paymentLoadingState.value == LOADING_DONE
        ) {
            setLoadingState(LOADING_DONE)
            return
        }
        if (fleetsLoadingState.value == LOADING_ERROR ||
            vehicleLoadingState.value == LOADING_ERROR ||
            paymentLoadingState.value == LOADING_ERROR
        ) {
            setLoadingState(LOADING_ERROR)
            return
        }
        // Reached only when none is an error and not all are done, so with the three constants in
        // use at least one is in progress.
        if (fleetsLoadingState.value == LOADING_IN_PROGRESS ||
            vehicleLoadingState.value == LOADING_IN_PROGRESS ||
            paymentLoadingState.value == LOADING_IN_PROGRESS
        ) {
            setLoadingState(LOADING_IN_PROGRESS)
        }
    }

    /** Marks the fleets as outdated once and loads them in the background. */
    private fun startListeners() {
        if (!pollingStarted) {
            pollingStarted = true
            viewModelScope.launch(Dispatchers.IO) {
                // The default vehicle is loaded before the fleets so that showFleets can pick the
                // fleet that contains it.
                loadDefaultVehicle()
                // The promotion is loaded before any fleet is chosen; selectFleet then drops it if
                // it belongs to another fleet.
                promotion = getPromotion.invoke()
                // May skip the fetch when the journey is unchanged and no retry is due, and
                // showFleets then works on whatever fleets are held.
                fetchFleets(false)
                showFleets()
            }
        }
    }

    //endregion


    //region Fleets

    /** Returns whether the journey changed since the last fetch or a retry is due. */
    private suspend fun canFetchFleets(): Boolean {
        // A failed journey lookup counts as a null journey.
        val journey = when (val result = getJourney.invoke()) {
            is DomainResult.Success -> result.data
            is DomainResult.Failure -> null
        }
        // True when either address differs. For example, the same pickup with a new destination
        // gives true, while two failed lookups in a row compare null with null and give false.
        val changed = journey?.pickupAddress != lastJourney?.pickupAddress ||
            journey?.destinationAddress != lastJourney?.destinationAddress
        // Updated on every call, even when no fetch follows, so each check compares against the
        // previous check.
        lastJourney = journey
        return changed || retryFleets
    }

    private suspend fun fetchFleets(force: Boolean) {
        // canFetchFleets runs first even when force is true, so lastJourney is updated either way.
        if (!canFetchFleets() && !force) return
        // Any banner from the previous fleets is cleared before the new ones arrive.
        infoBanner.postValue(null)
        retryFleets = false
        fleetsLoadingState.postValue(LOADING_IN_PROGRESS)
        when (val result = getFleets.invoke()) {
            is FleetsResult.Success -> {
                // Clears the selection and the saved vehicle before storing the new fleets, so
                // nothing from the old fleets stays selected.
                resetFleetViewModelData()
                if (result.fleets.fleets.isNotEmpty()) {
                    fleets = result.fleets
                    fleetsLoadingState.postValue(LOADING_DONE)
                } else {
                    // An empty list reports an error and leaves fleets null, so showFleets then
                    // posts no fleet items and no offer.
                    fleetsLoadingState.postValue(LOADING_ERROR)
                }
            }
            is FleetsResult.Error -> {
                // The next fetch will run even with the same journey. The sheet collapses, and the
                // dialog gets a tracking callback and a reset callback.
                retryFleets = true
                bookInActionMode = DisplayMode.HIDDEN
                sheetEvent.postValue(Event(CollapseSheet))
                dialogEvent.postValue(Event(FleetErrorDialog(ShowErrorCallback(this), RetryCallback(this))))
                // Marked done rather than error, so the combined loading state does not report an
                // error while the dialog is shown.
                fleetsLoadingState.postValue(LOADING_DONE)
            }
            is FleetsResult.Unavailable -> {
                // Unlike the error case, no retry is set up: the data is reset and the state
                // reports an error.
                resetFleetViewModelData()
                fleetsLoadingState.postValue(LOADING_ERROR)
            }
            else -> Unit
        }
    }

    // Also called by RetryCallback. It suspends while the saved vehicle is cleared, then drops the
    // fleets and the selection.
    internal suspend fun resetFleetViewModelData() {
        pendingVehicleId = null
        saveSelectedVehicle.invoke(null)
        selectedFleet = null
        selectedVehicle = null
        fleets = null
    }

    private fun showFleets() {
        // Picks the first fleet that holds the default vehicle. For example, if vehicle v2 is only
        // in fleet B, fleet B is selected; if no fleet holds it, nothing is selected and the offer
        // stays empty.
        val fleetId = fleets?.fleets?.firstOrNull { fleet ->
            fleet.vehicles.firstOrNull { it.id == defaultVehicleId } != null
        }?.id
        // Posted before selection so that the list marks the same fleet as selectFleet selects.
        fleetItems.postValue(createFleetItems(fleetId))
        selectFleet(fleetId)
        initVehiclePrices()
        // A pending vehicle that is not the default one is dropped, so selectVehicle falls back to
        // the current, default or first vehicle.
        val pending = pendingVehicleId
        if (pending != null && pending != defaultVehicleId) {
            pendingVehicleId = null
        }
        selectVehicle()
        updateSelectedVehiclePrices()
    }

    // Returns null while no fleets are held; otherwise one item per fleet, in the order of the
    // fleet list.
    private fun createFleetItems(selectedFleetId: String?): List<FleetItem>? {
        return fleets?.fleets?.map { fleet ->
            val isSelected = fleet.id == selectedFleetId
            // Tapping a fleet repeats the selection steps from showFleets, and posts the fleet items
            // again so that the tapped fleet is marked as selected.
            val onClick = { fleetId: String ->
                fleetItems.postValue(createFleetItems(fleetId))
                selectFleet(fleetId)
                initVehiclePrices()
                selectVehicle()
                updateSelectedVehiclePrices()
            }
            // The fleet id passed to the click action is what onClick selects, since onClick
            // ignores the fleet captured here.
            FleetItem(fleet.id, fleet.name, isSelected, onClick)
        }
    }

    // An id that matches no fleet, or a null id, leaves no fleet selected.
    private fun selectFleet(fleetId: String?) {
        val fleet = fleets?.fleets?.firstOrNull { it.id == fleetId }
        selectedFleet = fleet
        // The promotion is kept only for its own fleet. For example, a promotion for fleet A is
        // dropped when fleet B is selected, and a null promotion stays null.
        if (promotion?.fleetId != fleet?.id) {
            promotion = null
        }
    }

    /** Picks the pending vehicle, then the current one, then the default one, then the first one. */
    private fun selectVehicle() {
        // For example, with no pending vehicle and a current vehicle absent from this fleet, the
        // default vehicle is chosen if the fleet has it, else the first vehicle; an empty fleet
        // gives null.
        selectedVehicle = selectedFleet?.vehicles?.firstOrNull { it.id == pendingVehicleId }
            ?: selectedFleet?.vehicles?.firstOrNull { it.id == selectedVehicle?.id }
            ?: selectedFleet?.vehicles?.firstOrNull { it.id == defaultVehicleId }
            ?: selectedFleet?.vehicles?.getOrNull(0)
        // The choice is saved on IO. Once the save job completes, for any reason, the default
        // vehicle is loaded again with the current defaultVehicleId and the save is tracked.
        viewModelScope.launch(Dispatchers.IO) {
            saveSelectedVehicle.invoke(selectedVehicle)
        }.invokeOnCompletion {
            viewModelScope.launch(Dispatchers.IO) { loadDefaultVehicle() }
            trackAsync(analytics, VehicleSelectionSaved)
        }
    }

    // Leaves the price maps, defaultVehicleId, pendingVehicleId and acceptedPriceChange as they
    // are.
    private fun clearSelection() {
        selectedFleet = null
        selectedVehicle = null
        fleets = null
        partnerMessageDismissed = false
        retryFleets = false
        pollingStarted = false
        promotion = null
        lastJourney = null
        bookingJob = null
        priceChangeShown = false
        // Only the loading flag changes; title, subtitle and action of the current button stay.
        bookButtonState.postValue(bookButtonState.value?.copy(isLoading = false))
    }

    //endregion


    //region Pricing

    private fun initVehiclePrices() {
        // Each vehicle of the selected fleet gets a fresh state seeded only with its ETA, so any
        // price it had before is gone until the next poll.
        selectedFleet?.vehicles?.forEach { vehicle ->
            val state = VehiclePriceState()
            state.eta = vehicle.eta?.toString()
            vehiclePrices[vehicle] = state
        }
    }

    private fun updateSelectedVehiclePrices() {
        // Rebuilt from scratch on each call, so it never holds a vehicle of a previously selected
        // fleet.
        selectedVehiclePrices.clear()
        val fleet = selectedFleet
        if (fleet != null) {
            if (selectedVehicle != null) {
                // Matched by id among all priced vehicles.
                val pricedVehicle = vehiclePrices.keys.firstOrNull { it.id == selectedVehicle?.id }
                // The assignment returns Unit, so added is non-null exactly when the selected
                // vehicle was found among the priced vehicles.
                val added = pricedVehicle?.let {
                    selectedVehiclePrices[it] = vehiclePrices[it] ?: VehiclePriceState()
                }
                if (added != null) {
                    startPricePolling()
                    updateOffer()
                    return
                }
            }
            // Without a matching selected vehicle, the fleet's first vehicle is shown; a fleet
            // without vehicles leaves the map empty.
            fleet.vehicles.firstOrNull()?.let {
                selectedVehiclePrices[it] = vehiclePrices[it] ?: VehiclePriceState()
            }
        }
        // With an empty map no poll starts, and updateOffer posts a null offer.
        startPricePolling()
        updateOffer()
    }

    private fun startPricePolling() {
        for ((vehicle, _) in selectedVehiclePrices) {
            // Each call starts one new job per shown vehicle, which keeps the price it gets and shows
            // the offer again, on the main thread like the rest of the price state. Every caller
            // therefore adds jobs to activePolls.
            val job = viewModelScope.launch(Dispatchers.IO) {
                // A null price ends the job without touching the shown state.
                val price = getVehiclePrice.invoke(vehicle) ?: return@launch
                withContext(Dispatchers.Main) {
                    // selectedVehiclePrices holds the same state object as vehiclePrices for the
                    // shown vehicle, so updateOffer sees the update.
                    vehiclePrices[vehicle]?.update(price)
                    updateOffer()
                }
            }
            activePolls.add(job)
        }
    }

    /** Refreshes the prices and compares the selected vehicle's price before and after. */
    private suspend fun hasPriceChanged(): Boolean {
        // Reads the price before and after a new poll, which updates vehiclePrices.
        val previousPrice = selectedVehicle?.let { vehiclePrices[it] }?.current
        // Starts new polls for the shown vehicle; prices already polled before this call are read
        // as the previous price.
        startPricePolling()
        // Waits for every job added to activePolls so far, not only the ones started just now; a
        // copy, as a refresh meanwhile adds more.
        coroutineScope { activePolls.toList().joinAll() }
        // Read after all joined polls have finished, from the same map as the previous price.
        val currentPrice = selectedVehicle?.let { vehiclePrices[it] }?.current
        // Passes the current price first and the previous price second.
        return priceChangeChecker.hasChanged(currentPrice, previousPrice)
    }

    //endregion


    //region Offer

    private fun updateOffer() {
        // Sized to the shown vehicles, which are at most one, so at most one offer is built.
        val offers = ArrayList<OfferItem>(selectedVehiclePrices.size)
        for ((vehicle, state) in selectedVehiclePrices) {
            val price = state.current
            val previousPrice = state.previous
            val promotion = promotion
            // The change-fleet action exists only when the selected fleet has more than one
            // vehicle; with three vehicles, tapping it opens fleet selection for the fleet
            // selected at tap time.
            val vehicleCount = selectedFleet?.vehicles?.size ?: 0
            val onChangeFleet: ((String) -> Unit)? = if (vehicleCount > 1) {
                { _: String ->
                    val fleet = selectedFleet
                    if (fleet != null) {
                        openFleetSelection(fleet.id)
                    }
                }
            } else {
                null
            }
            val isPreferred = vehicle.isPreferred
            val currency = currentCurrency
            val capacity = vehicle.capacity
            // Vehicles for up to six passengers get the car icon and larger ones the van icon; for
            // example, capacity 8 gives the van.
            val iconRes = when (vehicle.vehicleType) {
                VehicleType.WHEELCHAIR -> if (capacity <= 6) R.drawable.ic_offer_car else R.drawable.ic_offer_van
                else -> if (capacity <= 6) R.drawable.ic_offer_car else R.drawable.ic_offer_van
            }
            val capacityText = passengerCountText(capacity, capacity.toString())
            val isWheelchairAccessible = VehicleType.WHEELCHAIR == vehicle.vehicleType
            // With no polled price yet, neither the price text nor the previous price text is
            // shown.
            val priceText = if (price == null) null else priceFormatter.formatPrice(price, currency).text
            val previousPriceText =
                if (previousPrice == null) null else priceFormatter.formatPrice(previousPrice, currency).text
            val priceDescriptionText = priceDescription(getApplication<Application>(), price)
            // Formatted even when the price is null, so the content description comes from the
            // formatter in every case.
            val priceContentDescription = priceFormatter.formatPrice(price, currency).contentDescription
            // A currency discount is formatted in the current currency. A percentage is truncated
            // to an integer first, so 12.5 becomes 12; any other type gives no discount text.
            val discountText = when (promotion?.discount?.type) {
                MonetaryAmountType.CURRENCY ->
                    currencyFormatter.format(promotion?.discount?.amountAsType, currency)
                MonetaryAmountType.PERCENTAGE ->
                    percentageFormatter.format(promotion?.discount?.amountAsType?.toInt())
                else -> null
            }
            // The label and the discount are joined with a space, and the promotion chip is
            // visible only when this text is not empty.
            val promotionText = if (discountText != null) "${promotion?.label} $discountText" else null
            offers.add(
                OfferItem(
                    id = vehicle.id,
                    name = vehicle.name,
                    description = vehicle.description,
                    iconRes = iconRes,
                    capacity = capacityText,
                    price = priceText,
                    previousPrice = previousPriceText,
                    priceContentDescription = priceContentDescription,
                    priceDescription = priceDescriptionText,
                    promotion = PropertyViewModelState(promotionText, !promotionText.isNullOrEmpty()),
                    isWheelchairAccessible = isWheelchairAccessible,
                    onChangeFleet = onChangeFleet,
                    isPreferred = isPreferred
                )
            )
        }
        // Only the first offer is published, which is the one for the shown vehicle.
        val offer = offers.firstOrNull()
        selectedOffer.postValue(offer)
        if (offer != null) {
            // No event is posted when there is no offer.
            offerEvent.postValue(Event(OfferLoaded))
        }
        // The banner is rebuilt after each offer update, so a new surge value shows at once.
        updateInfoBanner()
    }

    /** Shows the surge banner, else the partner fleet banner, else nothing. */
    private fun updateInfoBanner() {
        var banner: Banner? = null
        // The surge comes only from the current price of the selected vehicle, as held in the
        // shown map.
        val surge = selectedVehicle?.let { selectedVehiclePrices[it] }?.current?.surge
        if (surge != null) {
            val surgeText = when (surge.type) {
                MonetaryAmountType.CURRENCY -> currencyFormatter.format(surge.amountAsType, currentCurrency)
                MonetaryAmountType.PERCENTAGE -> percentageFormatter.format(surge.amountAsType?.toInt())
                // The OTHER type gives no text and therefore no surge banner.
                MonetaryAmountType.OTHER -> null
            }
            if (surgeText != null) {
                trackAsync(analytics, SurgePricingShown)
                val title = formattedString(R.string.surge_pricing_message, surgeText)
                banner = Banner(ListItemContent(title = title), BannerType.Info)
            }
        }
        if (banner == null) {
            // The partner fleet banner is shown only when no surge banner applies and the user has
            // not cleared it since the last clearSelection.
            if (selectedFleet?.type == FleetType.PARTNER && !partnerMessageDismissed) {
                trackAsync(analytics, PartnerFleetShown)
                val title = string(R.string.partner_fleet_message)
                // Clearing hides the banner now, and the flag keeps later updates from showing it
                // again.
                val onClear = {
                    partnerMessageDismissed = true
                    infoBanner.postValue(null)
                }
                val clearIcon = IconModel(iconRes = R.drawable.ic_clear, onClick = onClear)
                banner = Banner(ListItemContent(title = title, trailingIcon = clearIcon), BannerType.Info)
            }
        }
        // A null banner clears any banner shown before.
        infoBanner.postValue(banner)
    }

    //endregion


    //region Payment

    private fun createPaymentState(): PaymentState {
        // Without a valid method the row asks the user to pick one, and subtitle, detail and
        // content description stay null.
        val title = if (paymentMethod == null) {
            string(R.string.booking_screen_button_selectPaymentMethod)
        } else {
            paymentMethod?.paymentTitle(getApplication<Application>()) ?: ""
        }
        val subtitle = paymentMethod?.paymentSubtitle(getApplication<Application>())
        val icon = IconModel(iconRes = paymentIconRes(paymentMethod))
        val detail = paymentMethod?.paymentDetail(getApplication<Application>())
        // The row always opens the payment methods screen, whether or not a method is set.
        val onClick = { openPaymentMethods() }
        val contentDescription = paymentMethod?.paymentContentDescription(getApplication<Application>())
        val content = ListItemContent(
            title = title,
            subtitle = subtitle,
            detail = detail,
            leadingIcon = icon,
            onClick = onClick,
            contentDescription = contentDescription
        )
        return PaymentState(content = content)
    }

    //endregion


    //region Booking

    private fun updatePickupTime(time: ZonedDateTime?) {
        // Stored first, and the book button is then rebuilt from scratch, so any loading flag on
        // the old button is dropped.
        pickupTime = time
        // A set time shows the pre-booking title with the formatted time and checks the pre-book
        // option; no time shows the plain book title and unchecks it.
        time?.let {
            val title = string(R.string.booking_screen_button_book_prebook_state)
            val subtitle = dateFormatter.formatPickupTime(it)
            bookButtonState.postValue(
                BookButtonState(title = title, subtitle = subtitle, onClick = { sendBookingRequest() })
            )
            preBookSelected.postValue(true)
        } ?: run {
            val title = string(R.string.booking_screen_button_bookRide)
            bookButtonState.postValue(BookButtonState(title = title, onClick = { sendBookingRequest() }))
            preBookSelected.postValue(false)
        }
    }

    fun sendBookingRequest() {
        // The spinner shows at once, before the coroutine checks whether an attempt is already
        // running.
        bookButtonState.postValue(bookButtonState.value?.copy(isLoading = true))
        viewModelScope.launch {
            // A second tap while an attempt is recorded starts nothing.
            if (bookingJob != null) {
                bookButtonState.postValue(bookButtonState.value?.copy(isLoading = false))
                return@launch
            }
            // This attempt is recorded before the price check suspends, so a tap meanwhile does
            // nothing.
            bookingJob = coroutineContext.job
            // A price change found just before booking shows the dialog instead of booking. The
            // attempt's record is cleared, so confirming in the dialog starts a new one.
            if (hasPriceChanged()) {
                // Cleared so that the dialog's confirmation, or a later tap, can start a new
                // attempt.
                bookingJob = null
                showPriceChangeDialog.postValue(true)
                return@launch
            }
            // Recorded before it starts, so that the result finds the job it belongs to.
            bookingJob = viewModelScope.launch(Dispatchers.IO, CoroutineStart.LAZY) {
                SendBookingRequestCoroutine(this@OfferViewModelImpl).run()
            }
            // Started only after the assignment above has finished.
            bookingJob?.start()
        }
    }

    internal suspend fun handleBookingResult() {
        // Only a Success turns the spinner off here; a Failure never shows the popup.
        val showPriceChange = when (val result = checkPriceChange.execute()) {
            is DomainResult.Success -> {
                bookButtonState.postValue(bookButtonState.value?.copy(isLoading = false))
                // For example, data true with no popup shown yet gives true; after one popup, the
                // same data gives false.
                result.data && !priceChangeShown
            }
            is DomainResult.Failure -> false
        }
        // Shows the popup at most once per selection. Accepting it goes through
        // onPriceChangeDialogConfirmed, which sets acceptedPriceChange and starts a new
        // handleBookingResult run.
        if (showPriceChange) {
            priceChangeShown = true
            popupEvent.postValue(
                Event(
                    PriceChangeDialog(
                        { onPriceChangeDialogConfirmed() },
                        { onPriceChangeDialogDismissed() },
                        { onPriceChangeDialogDismissed() }
                    )
                )
            )
            // The attempt ends here without booking; confirming the popup starts a new
            // handleBookingResult run.
            bookingJob = null
            acceptedPriceChange = false
            return
        }

        // The spinner shows again for the createBooking call.
        bookButtonState.postValue(bookButtonState.value?.copy(isLoading = true))
        // Passes whether the user accepted a price change in the dialog.
        val result = createBooking.invoke(acceptedPriceChange)
        // Acts only while the recorded job exists and is not cancelled. After requestDismiss
        // cancelled it and set it to null, this check is false and the result is ignored.
        if (bookingJob?.isCancelled == false) {
            when (result) {
                is BookingResult.Success -> {
                    bookingJob = null
                    bookButtonState.postValue(bookButtonState.value?.copy(isLoading = false))
                    onBookingCreated(result.rideId, result.bookingId)
                }
                is BookingResult.FleetChanged -> {
                    // The selection is cleared and fleets are fetched with force, so fleets reload
                    // even though the journey is the same, and are shown again.
                    clearSelection()
                    clearSelection()
                    // The fetch is forced, so fleets reload even with the same journey, and the
                    // selection is rebuilt.
                    viewModelScope.launch(Dispatchers.IO) { fetchFleets(true); showFleets() }
                }
                is BookingResult.PaymentFailed ->
                    handleError(result.error, { showDialog(Event(it)) }, { bookingJob = null })
                is BookingResult.Rejected ->
                    handleError(result.error, { showDialog(Event(it)) }, { bookingJob = null })
                is BookingResult.VerificationRequired -> {
                    // These three results open another screen and stop the spinner; bookingJob is
                    // cleared by the steps after the when.
                    openVerification()
                    bookButtonState.postValue(bookButtonState.value?.copy(isLoading = false))
                }
                is BookingResult.ProfileIncomplete -> {
                    openProfile()
                    bookButtonState.postValue(bookButtonState.value?.copy(isLoading = false))
                }
                is BookingResult.PhoneNotVerified -> {
                    openPhoneVerification()
                    bookButtonState.postValue(bookButtonState.value?.copy(isLoading = false))
                }
                is BookingResult.Cancelled -> Unit
                is BookingResult.NetworkError -> {
                    // A network error uses a fixed dialog and stops the spinner.
                    dialogEvent.postValue(Event(DialogPresets.networkError))
                    bookButtonState.postValue(bookButtonState.value?.copy(isLoading = false))
                }
                is BookingResult.DriverUnavailable ->
                    handleError(result.error, { showDialog(Event(it)) }, { bookingJob = null })
                is BookingResult.PickupUnavailable ->
                    handleError(result.error, { showDialog(Event(it)) }, { bookingJob = null })
                is BookingResult.PromotionInvalid ->
                    handleError(result.error, { showDialog(Event(it)) }, { bookingJob = null })
                is BookingResult.InsufficientBalance ->
                    handleError(result.error, { showDialog(Event(it)) }, { bookingJob = null })
                is BookingResult.AuthenticationRequired -> {
                    // The spinner keeps running here. bookingJob is cleared at the end of this
                    // run, so the retry callback's sendBookingRequest can start a new attempt.
                    val challenge = result.challenge
                    paymentAuthentication.postValue(
                        PaymentAuthenticationRequest(challenge, { sendBookingRequest() }, { bookingJob = null })
                    )
                }
                is BookingResult.AccountBlocked ->
                    handleError(result.error, { showDialog(Event(it)) }, { bookingJob = null })
                is BookingResult.PriceExpired ->
                    showDialog(
                        Event(errorDialog(result.error, { onPriceChangeDialogDismissed() }, DialogButtons.RETRY))
                    )
                is BookingResult.OutsideServiceArea ->
                    handleError(result.error, { showDialog(Event(it)) }, { bookingJob = null })
                is BookingResult.Pending -> Unit
                else -> {
                    // Any result not handled above shows a generic error and stops the spinner.
                    dialogEvent.postValue(Event(GenericErrorDialog()))
                    bookButtonState.postValue(bookButtonState.value?.copy(isLoading = false))
                }
            }
        }
        // Runs after every result, including the ignored ones, so the next tap can book and an
        // accepted price change is not carried into a later attempt.
        bookingJob = null
        acceptedPriceChange = false
    }

    // Records the acceptance and goes straight to handleBookingResult, without the price poll that
    // sendBookingRequest does first.
    override fun onPriceChangeDialogConfirmed() {
        showPriceChangeDialog.postValue(false)
        acceptedPriceChange = true
        // Started lazily, so bookingJob already refers to this job when the run checks it after
        // createBooking.
        bookingJob = viewModelScope.launch(Dispatchers.IO, CoroutineStart.LAZY) { handleBookingResult() }
        bookingJob?.start()
    }

    // Hides the dialog and stops the spinner; bookingJob is not changed here.
    override fun onPriceChangeDialogDismissed() {
        showPriceChangeDialog.postValue(false)
        bookButtonState.postValue(bookButtonState.value?.copy(isLoading = false))
    }

    //endregion


    //region Dialogs

    private fun showDialog(event: Event<out DialogModel>) {
        // Every dialog shown through here also ends the booking attempt and stops the spinner.
        bookButtonState.postValue(bookButtonState.value?.copy(isLoading = false))
        bookingJob = null
        dialogEvent.postValue(event)
    }

    private fun createMessageDialog(message: String): DialogModel {
        return messageDialog(message, getApplication<Application>(), null) { bookingJob = null }
    }

    //endregion


    //region Options

    private fun updatePromoOption() {
        // Reads the current value of both sources. For example, promo enabled with no promo
        // applied gives an unchecked option, while enabled still unset gives null.
        promoOption.postValue(
            createOption(
                promoEnabled.value,
                promoApplied.value,
                string(R.string.promo_code_offer_button_title),
                R.drawable.ic_tag
            ) { openPromoCode() }
        )
    }

    private fun updatePreBookOption() {
        preBookOption.postValue(
            createOption(
                preBookEnabled.value,
                preBookSelected.value,
                string(R.string.pre_booking_offer_screen_cta_label),
                R.drawable.ic_calendar
            ) { viewModelScope.launch { openPreBooking() } }
        )
    }

    private fun updateNotesOption() {
        notesOption.postValue(
            createOption(
                notesEnabled.value,
                notesAdded.value,
                string(R.string.booking_screen_button_notes),
                R.drawable.ic_note
            ) { openNotes() }
        )
    }

    // Reads all three options, so a change in any one of them reposts the whole list.
    private fun updateOptions() {
        val list = listOf(promoOption.value, preBookOption.value, notesOption.value)
        options.postValue(list.filterNotNull())
    }

    /** Builds an option only when it is enabled; its check mark follows [isChecked]. */
    private fun createOption(
        isEnabled: Boolean?,
        isChecked: Boolean?,
        title: String,
        iconRes: Int,
        onClick: () -> Unit
    ): OptionItem? {
        // Enabled must be exactly true, so a null or false flag gives no option; a null checked
        // flag counts as unchecked.
        var option: OptionItem? = null
        if (isEnabled == true) {
            val check = OptionCheck(isChecked = isChecked ?: false, iconRes = R.drawable.ic_check)
            option = OptionItem(iconRes, title, check, onClick)
        }
        return option
    }

    //endregion

    private companion object {
        // Loading states shared by the fleets, payment and vehicle requests.
        const val LOADING_DONE = 0
        const val LOADING_ERROR = 1
        const val LOADING_IN_PROGRESS = 2
    }
}
