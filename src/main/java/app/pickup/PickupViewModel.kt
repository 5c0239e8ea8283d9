/*
 * Backs the pickup sheet: onReset logs the sheet view, reloads favourites and rebuilds the
 * banners, publishing each result through LiveData. Fetches run in coroutines on the IO
 * dispatcher, and a new run cancels the job the previous one stored in bannerJob or favouritesJob.
 * User actions are not handled here but passed to injected callbacks, three of which are wired
 * into each favourite list item through FavouriteItemMapper. The pair-pay banner is resolved only
 * when sheetState is Ready and no navigation is pending, both set from outside.
 */
package app.pickup

import address.AddressResolver
import analytics.AnalyticsProvider
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import banner.NoticeItem
import banner.PickupState
import banner.ScreenMessage
import banner.UiItem
import booking.BookingDraft
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.presentation.AddressFieldType
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.belronex.passengerapp.presentation.base.trackAsync
import com.belronex.passengerapp.presentation.base.trackSuspend
import common.Event
import common.safeLet
import delivery.BannerEvent
import delivery.DeliveryState
import events.DeliveryBannerShown
import events.DeliveryNoticeBannerShown
import events.PairPayBannerShown
import events.PickupSheetShown
import favourites.FavouriteItem
import favourites.FavouritesRepository
import geo.LocationSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listing.ListItem
import mapping.FavouriteItemMapper
import navigation.NavigationRequest
import resources.stringOf
import result.RequestResult
import sheet.LocationEvent
import tracking.EventTracker
import usecase.QueryUseCase
import usecase.UseCase
import java.util.concurrent.CopyOnWriteArrayList

class PickupViewModel(
    application: Application,
    private val addressRepository: AddressResolver,
    private val bannerSource: UseCase<DeliveryState>,
    private val ratingEligible: UseCase<Boolean>,
    private val rideSource: QueryUseCase<BookingDraft>,
    private val favouritesRepository: FavouritesRepository,
    private val locationSource: LocationSource,
    private val onCloseRequested: suspend () -> Unit,
    private val onBannerAction: (BannerEvent.Action) -> Unit,
    private val onFavouriteSelected: (DomainFavourite) -> Unit,
    private val onAddressFieldClicked: suspend (AddressFieldType) -> Unit,
    private val onDismissRequested: suspend () -> Unit,
    private val onClearRequested: () -> Unit,
    private val onPickupConfirmed: suspend () -> Unit,
    private val onDestinationConfirmed: suspend () -> Unit,
    private val onPlaceSelected: (String) -> Unit,
    private val onRetryRequested: suspend () -> Unit,
    val onAddressPicked: (String) -> Unit,
    val eventTracker: EventTracker,
    private val analytics: AnalyticsProvider
) : BaseViewModel(application) {

    /**
     * Hold the latest banner and favourites coroutines so that a new run cancels the previous one
     * before it starts.
     */
    var bannerJob: Job? = null
    var favouritesJob: Job? = null
    /**
     * Within this class these are read only by onReset, where they gate the pair-pay banner.
     */
    var sheetState: LocationEvent? = null
    var pendingNavigation: NavigationRequest? = null
    /**
     * Favourites are kept here so that findFavourite can look them up by id. Each refresh replaces
     * them; a copy-on-write list, as findFavourite reads it on the main thread meanwhile.
     */
    private val favourites = CopyOnWriteArrayList<FavouriteItem>()

    val mainBanner: MutableLiveData<Event<FavouriteActions>> = MutableLiveData()
    val infoBanner: MutableLiveData<ScreenMessage> = MutableLiveData()
    val deliveryBanner: MutableLiveData<PickupState> = MutableLiveData()
    val pairPayBanner: MutableLiveData<PickupState> = MutableLiveData()
    val favouriteItems: MutableLiveData<List<ListItem>> = MutableLiveData()

    /**
     * The rating lookup runs first and the delivery banner is resolved only after it returns,
     * inside the same job. The pair-pay coroutine is not stored, so a later reset does not cancel
     * it.
     */
    override fun onReset() {
        trackAsync(eventTracker, PickupSheetShown)
        refreshFavourites()
        bannerJob?.cancel()
        bannerJob = viewModelScope.launch(Dispatchers.IO) {
            resolveRatingBannerIfNecessary()
            resolveDeliveryBanner()
        }
        // Example: sheetState Ready with pendingNavigation null resolves the pair-pay banner; any
        // pending navigation skips it and leaves pairPayBanner's previous value in place.
        if (pendingNavigation == null && sheetState == LocationEvent.Ready) {
            viewModelScope.launch(Dispatchers.Main) { resolvePairPayBanner() }
        }
    }

    /**
     * Runs the injected dismiss callback on the IO dispatcher and returns without waiting for it.
     */
    override fun requestDismiss() {
        viewModelScope.launch(Dispatchers.IO) { onDismissRequested.invoke() }
    }

    /**
     * Returns the match from the latest refresh, or null.
     */
    fun findFavourite(id: String) = favourites.find { it.id == id }

    /**
     * Forces a fresh fetch on each call. On failure neither favourites nor favouriteItems changes,
     * so earlier favourites stay visible and findable.
     */
    fun refreshFavourites() {
        favouritesJob?.cancel()
        favouritesJob = viewModelScope.launch(Dispatchers.IO) {
            when (val rq = favouritesRepository.fetch(forceUpdate = true, "")) {
                is RequestResult.ResultSuccess -> {
                    // The list is replaced, so a refresh keeps one copy of each favourite.
                    favourites.clear()
                    favourites.addAll(rq.value.items)
                    // Items the mapper turns into null are dropped from favouriteItems but stay in
                    // favourites, so findFavourite can return an entry that has no list row.
                    rq.value.items.mapNotNull { favourite ->
                        FavouriteItemMapper.toListItem(
                            getApplication(),
                            favourite,
                            { onFavouriteSelected(it) },
                            { onPlaceSelected(it) },
                            { onBannerAction(it) }
                        )
                    }.also { favouriteItems.postValue(it) }
                }
                is RequestResult.FailureResult -> {
                    // no op
                }
            }
        }
    }

    /**
     * A failed ride query becomes null before safeLet; since onReset awaits this call first, a
     * slow ride query also delays the delivery banner.
     */
    private suspend fun resolveRatingBannerIfNecessary() =
        when (val rq = rideSource.query()) {
            is RequestResult.ResultSuccess -> rq.value
            is RequestResult.FailureResult -> null
        }.let { safeLet(it, it?.date) { _, _ -> } }

    /**
     * Runs on the IO dispatcher, hence postValue; a failed request posts null, replacing any
     * earlier banner state.
     */
    private suspend fun resolveDeliveryBanner() {
        when (val rq = bannerSource.execute()) {
            is RequestResult.ResultSuccess<DeliveryState> -> {
                UiItem(
                    stringOf(this, R.string.delivery_banner_label_accessibility),
                    R.drawable.ic_shopping_bag
                ).run {
                    when (val state = rq.value) {
                        is DeliveryState.Default -> {
                            eventTracker.trackSuspend(DeliveryBannerShown)
                            deliveryBanner.postValue(PickupState(this, onCta = { }))
                        }
                        is DeliveryState.Configured -> {
                            eventTracker.trackSuspend(DeliveryNoticeBannerShown)
                            // Example: a notice of "" or "  " keeps the plain UiItem with
                            // isExpanded false, while "Free delivery" gives a NoticeItem with
                            // isExpanded true.
                            val notice = state.config.notice
                            // A non-blank notice replaces the plain item and expands the banner
                            deliveryBanner.postValue(
                                PickupState(
                                    item = notice?.takeIf { it.isNotBlank() }
                                        ?.let { s ->
                                            NoticeItem(
                                                stringOf(
                                                    this@PickupViewModel,
                                                    R.string.delivery_banner_label_accessibility
                                                ),
                                                s
                                            ) { }
                                        } ?: this,
                                    isExpanded = notice.isNullOrBlank().not(),
                                    onCta = { }
                                )
                            )
                        }
                    }
                }
            }
            is RequestResult.FailureResult -> deliveryBanner.postValue(null)
        }
    }


    /**
     * A failed eligibility request counts as false, so the banner state becomes null rather than
     * keeping an older value.
     */
    private suspend fun resolvePairPayBanner() {
        when (val result = ratingEligible.execute()) {
            is RequestResult.ResultSuccess -> result.value
            is RequestResult.FailureResult -> false
        }.takeIf { it }?.let {
            eventTracker.trackSuspend(PairPayBannerShown)
            UiItem(
                stringOf(this, R.string.pair_pay_banner_label_accessibility),
                R.drawable.ic_map
            ).run { pairPayBanner.postValue(PickupState(this, onCta = { })) }
        } ?: pairPayBanner.postValue(null)
    }
}
