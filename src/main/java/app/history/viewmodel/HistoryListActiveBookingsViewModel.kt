/*
 * Sets up the history page for active bookings by passing the active-booking navigator, mappers,
 * clock and formatter to the shared HistoryListPageViewModel. It adds only analytics and a fixed
 * empty state. Its refresh records an analytics event and triggers no load itself. Selecting an
 * item here sends no event.
 */
package app.history.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.TrackEventUseCase
import app.analytics.TrackEventUseCaseImpl
import app.analytics.events.ActiveBookingsRefreshEvent
import app.config.AppConfig
import app.coroutines.DispatcherProvider
import app.history.list.HistoryListPageViewModel
import app.navigation.ActiveBookingsNavigator
import app.navigation.bindings.ActiveBookingEmptyMapper
import app.navigation.bindings.ActiveBookingFooterMapper
import app.navigation.bindings.ActiveBookingHeaderMapper
import app.navigation.bindings.ActiveBookingItemMapper
import app.time.Clock
import app.time.DateFormatter
import app.ui.EmptyStateModel
import app.util.getString
import app.viewmodel.ViewModelHelper
import com.beck.android.becktaxi.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryListActiveBookingsViewModel(
    application: Application, appConfig: AppConfig, useCase: TrackEventUseCaseImpl,
    navigator: ActiveBookingsNavigator, clock: Clock,
    dispatcher: DispatcherProvider, formatter: DateFormatter, viewModelHelper: ViewModelHelper,
    footerMapper: ActiveBookingFooterMapper,
    itemMapper: ActiveBookingItemMapper,
    headerMapper: ActiveBookingHeaderMapper,
    emptyMapper: ActiveBookingEmptyMapper
) : HistoryListPageViewModel(
    application, navigator, formatter, viewModelHelper, clock, dispatcher, appConfig,
    itemMapper, headerMapper, emptyMapper, footerMapper
) {

    /**
     * Keeps the concrete implementation but exposes it only through the TrackEventUseCase
     * interface.
     */
    val useCase: TrackEventUseCase = useCase

    override fun refresh() {
        // launch returns at once, so the caller never waits for the event to be sent. The
        // coroutine belongs to viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) { useCase.execute(ActiveBookingsRefreshEvent) }
    }

    /**
     * The value is set during construction, so observers get this model the moment they subscribe.
     * The text is looked up once, at that point.
     */
    override val emptyState = MutableLiveData<EmptyStateModel>().apply {
        value = EmptyStateModel(
            R.drawable.ic_booking_empty,
            getString(R.string.history_screen_text_activeEmpty)
        )
    }

    override fun trackOnItemSelected() {
        // Selecting an active booking is not tracked.
    }
}
