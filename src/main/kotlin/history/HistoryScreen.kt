/*
 * Shows the account's bookings in three tabs, inside a navigation graph that the activity hosts.
 * The activity owns one list view model per tab, each filtering the same repository answer by its
 * own rule, and reloads them all on every resume. The tabs page draws the selected list and keeps
 * the tab index across recreation. Tapping a place turns it into a custom favourite and sends its
 * actions sheet through the view model's navigation dispatcher, which the tabs page observes and
 * forwards to its nav controller. Load failures go to the error handler and come back as toasts.
 */
package history

import account.AccountActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import booking.BookingViewModel
import bookings.BookingDraft
import bookings.BookingRepository
import bookings.BookingRules
import bookings.BookingStatus
import bottomsheet.HistoryFavouriteActionsBottomSheetFragmentArgs
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.BookingActivity
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import formatter.CurrencyFormatterImpl
import formatter.DateFormatterImpl
import history.tabs.HistoryTabModel
import history.tabs.HistoryViewModel
import historylist.HistoryListViewModel
import theme.AppTheme
import java.util.UUID
import javax.inject.Inject

/** The history that the side menu opens: its tabs, and the favourite actions sheet of a row's place. */
class HistoryActivity : AccountActivity<HistoryViewModel>(HistoryViewModel::class.java) {

    /**
     * Must be set before tabs is first read, because the lazy block hands it to every tab's list.
     */
    @Inject
    lateinit var bookings: BookingRepository

    /** The active, upcoming (pre-booked) and past tabs, in that order. */
    val tabs by lazy {
        // Each list shares the activity view model's scope and error handler, so its loads are
        // cancelled with that view model and its failures reach the toast set up in onCreate.
        fun tab(title: Int, icon: Int, empty: Int, belongs: (BookingDraft) -> Boolean) = HistoryTabModel(
            getString(title), HistoryListViewModel(bookings, viewModel.viewModelScope, viewModel.errorHandler, icon, empty, belongs)
        )
        // The order matters: HistoryScreen indexes this list with the saved tab index, and index
        // 0, the tab shown first, is active.
        listOf(
            tab(R.string.history_screen_tab_active, R.drawable.ic_booking_empty, R.string.history_screen_text_activeEmpty, BookingRules::isInProgress),
            tab(R.string.history_screen_tab_upcoming, R.drawable.ic_calendar, R.string.history_screen_text_upcomingEmpty) { it.status == BookingStatus.SCHEDULED },
            tab(R.string.history_screen_tab_past, R.drawable.ic_booking_empty, R.string.history_screen_text_historyEmpty) {
                // Completed and cancelled bookings share the past tab; a booking that matches
                // neither isInProgress, SCHEDULED nor these two shows in no tab.
                it.status == BookingStatus.COMPLETED || it.status == BookingStatus.CANCELLED
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The replace below targets this id, and a fixed id lets the fragment manager put a
        // restored host back into the container after recreation.
        setContentView(FragmentContainerView(this).apply { id = R.id.history_nav_host })
        // Only on first creation: after recreation the fragment manager restores the host itself,
        // and adding another would stack a second graph.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.navigation.nav_graph_history)
            // As primary navigation fragment the host gets back presses first; commitNow makes it
            // exist before onCreate returns.
            supportFragmentManager.beginTransaction().replace(R.id.history_nav_host, host).setPrimaryNavigationFragment(host).commitNow()
        }
        // Observed with the activity's lifecycle, so toasts only appear while it is started; an
        // event whose contentIfNotHandled is null shows nothing.
        viewModel.errorHandler.errors.observe(this) { event ->
            event.contentIfNotHandled?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        }
    }

    /**
     * Runs on every resume, so coming back from the booking screen refetches all three tabs; a
     * failed load leaves the tab's last list in place.
     */
    override fun onResume() {
        super.onResume()
        tabs.forEach { it.viewModel.loadBookings() }
    }
}

/** The tabs page of the history's graph; a row's place opens its favourite actions through the dispatcher. */
class HistoryTabsFragment : Fragment() {

    /**
     * Throws if the fragment is detached or hosted by another activity; it is read again on each
     * use rather than kept.
     */
    private val history get() = requireActivity() as HistoryActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // The tabs belong to the activity, so their lists outlive this fragment's view,
                // for example while the favourite sheet is open.
                HistoryScreen(history.tabs) { favourite ->
                    history.viewModel.navigationDispatcher.navigate(
                        R.id.nav_graph_history_favourite_actions, HistoryFavouriteActionsBottomSheetFragmentArgs(favourite).toBundle()
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, so a destination sent while the view is gone is delivered
        // when a new view observes; each destination carries its own argument bundle.
        history.viewModel.navigationDispatcher.destinations.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { (destination, arguments) -> findNavController().navigate(destination, arguments) }
        }
    }
}

@Composable
fun HistoryScreen(tabs: List<HistoryTabModel<HistoryListViewModel>>, onPlace: (DomainFavourite) -> Unit) {
    // An index into tabs, kept by rememberSaveable across recreation; tabs must keep their order
    // for it to point at the same tab.
    var selected by rememberSaveable { mutableIntStateOf(0) }
    AppTheme {
        Surface {
            Column {
                Text(stringResource(R.string.menu_screen_button_history), Modifier.padding(16.dp), style = MaterialTheme.typography.h6)
                TabRow(selected) {
                    tabs.forEachIndexed { index, tab -> Tab(selected == index, onClick = { selected = index }, text = { Text(tab.title) }) }
                }
                // Only the selected tab's flow is collected here, although resume loads every tab.
                val list = tabs[selected].viewModel
                val bookings = list.bookings.collectAsState().value
                // Null means the first load hasn't answered, so the empty icon and text wait for a
                // real empty list instead of showing before data arrives.
                if (bookings?.isEmpty() == true) {
                    Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(painterResource(list.emptyIcon), null)
                        Text(stringResource(list.emptyText))
                    }
                }
                // Drawn even when there are no rows; for a null list, orEmpty gives it no items.
                LazyColumn(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(bookings.orEmpty()) { HistoryRow(it, onPlace) }
                }
            }
        }
    }
}

/** A booking's places (each opens its favourite actions), then its pickup time and price. */
@Composable
private fun HistoryRow(booking: BookingDraft, onPlace: (DomainFavourite) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        // Each click builds a new custom favourite with a fresh random id, so two clicks on the
        // same place give two distinct ids.
        listOfNotNull(booking.pickup, booking.destination).forEach { place ->
            Text(place.description, Modifier.clickable { onPlace(DomainFavourite(UUID.randomUUID().toString(), place.description, place, DomainFavouriteType.CUSTOM)) })
        }
        // Whichever of time and price exist are joined with a middle dot: both give "time ·
        // price", one gives just that value, neither gives no caption.
        val details = listOfNotNull(
            booking.pickupTime?.let(DateFormatterImpl()::formatPickupTime),
            booking.price?.let { CurrencyFormatterImpl().format(it.amount, it.currency) },
        )
        val context = LocalContext.current
        // An upcoming row's details open its pre-booking's confirmation on the booking screen.
        val open = Modifier.clickable(booking.status == BookingStatus.SCHEDULED) {
            // CLEAR_TOP with SINGLE_TOP reuses a running booking screen and drops what is above
            // it, instead of starting another; the extra carries the booking's id.
            context.startActivity(Intent(context, BookingActivity::class.java).putExtra(BookingViewModel.BOOKING_ID, booking.id)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
        // Only the caption is clickable, so a scheduled row with neither time nor price cannot
        // open its booking.
        if (details.isNotEmpty()) Text(details.joinToString(" · "), open, style = MaterialTheme.typography.caption)
    }
}
