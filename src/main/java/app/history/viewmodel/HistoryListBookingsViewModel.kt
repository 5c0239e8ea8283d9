/*
 * Sets up the history page for past bookings by giving the shared HistoryListPageViewModel the
 * history navigator, mappers, card formatter and dispatcher provider. On top of that page it
 * reports two analytics events, one for a refresh and one for an item selection. Both are sent in
 * coroutines on Dispatchers.IO within viewModelScope. It also supplies a fixed empty state.
 */
package app.history.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.TrackEventUseCase
import app.analytics.TrackEventUseCaseImpl
import app.analytics.events.BookingHistoryItemSelectedEvent
import app.analytics.events.BookingHistoryRefreshEvent
import app.card.CardFormatUtils
import app.config.AppConfig
import app.coroutines.DispatcherProvider
import app.history.list.HistoryListPageViewModel
import app.navigation.BookingHistoryNavigator
import app.navigation.bindings.BookingHistoryEmptyMapper
import app.navigation.bindings.BookingHistoryHeaderMapper
import app.navigation.bindings.BookingHistoryItemMapper
import app.navigation.bindings.BookingViewModel
import app.time.DateFormatter
import app.ui.EmptyStateModel
import app.util.getString
import app.viewmodel.ViewModelHelper
import com.beck.android.becktaxi.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryListBookingsViewModel(
    application: Application, appConfig: AppConfig, useCase: TrackEventUseCaseImpl,
    navigator: BookingHistoryNavigator, cardFormatter: CardFormatUtils, dispatcher: DispatcherProvider,
    formatter: DateFormatter, viewModelHelper: ViewModelHelper,
    footerMapper: BookingViewModel,
    itemMapper: BookingHistoryItemMapper,
    headerMapper: BookingHistoryHeaderMapper,
    emptyMapper: BookingHistoryEmptyMapper
) : HistoryListPageViewModel(
    application, navigator, formatter, viewModelHelper, cardFormatter, dispatcher, appConfig,
    itemMapper, headerMapper, emptyMapper, footerMapper
) {

    /**
     * Typed as the interface, so callers see only execute and not the implementation's own
     * members.
     */
    val useCase: TrackEventUseCase = useCase

    override fun refresh() {
        // This only records the event. Nothing here reloads the list, so any reload must come from
        // the base page.
        viewModelScope.launch(Dispatchers.IO) { useCase.execute(BookingHistoryRefreshEvent) }
    }

    /**
     * Shares the empty-booking icon with the active page but uses the history text. Its value is
     * ready before any observer attaches.
     */
    override val emptyState = MutableLiveData<EmptyStateModel>().apply {
        value = EmptyStateModel(
            R.drawable.ic_booking_empty,
            getString(R.string.history_screen_text_historyEmpty)
        )
    }

    override fun trackOnItemSelected() {
        // Runs separately from whatever selection handling the caller does next, so navigation
        // does not wait for the event to be sent.
        viewModelScope.launch(Dispatchers.IO) { useCase.execute(BookingHistoryItemSelectedEvent) }
    }
}
