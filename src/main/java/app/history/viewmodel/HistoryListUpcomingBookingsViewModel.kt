/*
 * Sets up the history page for upcoming bookings by giving the shared HistoryListPageViewModel the
 * upcoming navigator, mappers, card formatter and dispatcher provider. Unlike the other history
 * pages, its refresh both records an analytics event and asks the base page to load bookings. It
 * also tracks item selections and supplies a calendar-based empty state that is ready at
 * construction.
 */
package app.history.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.TrackEventUseCase
import app.analytics.TrackEventUseCaseImpl
import app.analytics.events.UpcomingBookingItemSelectedEvent
import app.analytics.events.UpcomingBookingsRefreshEvent
import app.card.CardFormatUtils
import app.config.AppConfig
import app.coroutines.DispatcherProvider
import app.history.list.HistoryListPageViewModel
import app.navigation.UpcomingBookingsNavigator
import app.navigation.bindings.UpcomingBookingEmptyMapper
import app.navigation.bindings.UpcomingBookingFooterMapper
import app.navigation.bindings.UpcomingBookingHeaderMapper
import app.navigation.bindings.UpcomingBookingItemMapper
import app.time.DateFormatter
import app.ui.EmptyStateModel
import app.util.getString
import app.viewmodel.ViewModelHelper
import com.beck.android.becktaxi.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryListUpcomingBookingsViewModel(
    application: Application, appConfig: AppConfig, useCase: TrackEventUseCaseImpl,
    navigator: UpcomingBookingsNavigator, cardFormatter: CardFormatUtils, dispatcher: DispatcherProvider,
    formatter: DateFormatter, viewModelHelper: ViewModelHelper,
    footerMapper: UpcomingBookingFooterMapper,
    itemMapper: UpcomingBookingItemMapper,
    headerMapper: UpcomingBookingHeaderMapper,
    emptyMapper: UpcomingBookingEmptyMapper
) : HistoryListPageViewModel(
    application, navigator, formatter, viewModelHelper, cardFormatter, dispatcher, appConfig,
    itemMapper, headerMapper, emptyMapper, footerMapper
) {

    val useCase: TrackEventUseCase = useCase

    override fun refresh() {
        // launch hands the event to a coroutine and returns without waiting, so loadBookings
        // starts right away. The event send and the load run side by side, with no fixed order.
        viewModelScope.launch(Dispatchers.IO) { useCase.execute(UpcomingBookingsRefreshEvent) }
        // Starts loading the list unless a load is already running.
        loadBookings()
    }

    /**
     * The calendar icon and the upcoming text set this empty state apart from the other two pages.
     */
    override val emptyState = MutableLiveData<EmptyStateModel>().apply {
        value = EmptyStateModel(
            R.drawable.ic_calendar,
            getString(R.string.history_screen_text_upcomingEmpty)
        )
    }

    override fun trackOnItemSelected() {
        // Sent on Dispatchers.IO and cancelled together with viewModelScope.
        viewModelScope.launch(Dispatchers.IO) { useCase.execute(UpcomingBookingItemSelectedEvent) }
    }
}
