/*
 * Holds the side menu's state and turns its clicks into navigation. The profile from loadData and
 * the menu from refreshMenuStatus both go into one StateFlow, which views read as LiveData.
 * Opening the drawer goes out as a one-shot DrawerAction event. MenuNavigator, an inner class,
 * posts one-shot NavigationCommand events and closes the menu before each one. Calls that need the
 * server, such as the company phone and the bookings, run in the view model's scope.
 */
package menu

import account.faqPage
import android.app.Activity
import android.app.Application
import com.belronex.passengerapp.presentation.about.presentation.AboutActivity
import com.belronex.passengerapp.presentation.coupon.presentation.ManageCouponsFlowActivity
import com.belronex.passengerapp.presentation.favourites.presentation.ManageFavouritesFlowActivity
import com.belronex.passengerapp.presentation.payments.presentation.ManagePaymentMethodsFlowActivity
import com.belronex.passengerapp.presentation.screens.settings.SettingsActivity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import badge.BadgeState
import bookings.BookingRepository
import bookings.BookingStatus
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import configuration.ConfigurationRepository
import event.Event
import history.HistoryActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.MenuItem
import promocode.PromoCodesMenuUseCase
import result.RequestResult
import signin.SignInRepository
import uimodel.NavigationCommand
import javax.inject.Inject

/**
 * Name and email come from loadData, and items come in through refreshMenuStatus, which replaces
 * the whole state.
 */
data class MenuState(val items: List<MenuItem> = emptyList(), val name: String? = null, val email: String? = null)

/**
 * The side menu: who is signed in, the items initMenuItems builds, and whether the drawer
 * is open.
 */
class MenuViewModel @Inject constructor(
    application: Application,
    val configRepository: ConfigurationRepository,
    val promoCodesUseCase: PromoCodesMenuUseCase,
    private val signInRepository: SignInRepository,
    private val bookings: BookingRepository,
) : BaseViewModel(application) {

    val menuItems = mutableListOf<MenuItem>()
    /** The menu rebuild that loadMenu started last. */
    var menuJob: Job? = null
    /** The badge of the history item. */
    var historyBadge: BadgeState? = null
    val state = MutableStateFlow(MenuState())
    /**
     * The same state as LiveData, for views that observe rather than collect.
     */
    val menuChanged: LiveData<MenuState> = state.asLiveData()

    val isDrawerOpen = MutableLiveData(false)
    val drawerEvent = MutableLiveData<Event<DrawerAction>>()
    val navigationEvent = MutableLiveData<Event<NavigationCommand>>()
    /**
     * There is one navigator per view model, and the click classes reach it through this property.
     */
    val navigator = MenuNavigator()

    /**
     * Set only once a profile was read, so a missing profile is fetched again on the next call.
     */
    private var profileLoaded = false

    fun onMenuAttached() {
        isDrawerOpen.value = false
    }

    fun openMenu() {
        drawerEvent.value = Event(OpenDrawer)
    }

    fun closeMenu() {
        isDrawerOpen.value = false
    }

    fun refresh() {
        // loadMenu runs in the view model's scope, so it stops when the view model is cleared.
        viewModelScope.launch { loadMenu(this@MenuViewModel) }
    }

    /** Puts the signed-in person's name and email at the top of the menu; force loads it again. */
    suspend fun loadData(force: Boolean) {
        if (profileLoaded && !force) return
        val profile = signInRepository.profile() ?: return
        profileLoaded = true
        // A missing part is dropped rather than shown as "null"; first and last name present give
        // "first last" with one space.
        state.update { it.copy(name = listOfNotNull(profile.firstName, profile.lastName).joinToString(" "), email = profile.email) }
    }

    /** The menu as the booking screen's configuration gives it. */
    fun refreshMenuStatus(menu: MenuState) {
        // Replaces name and email too, with whatever the given state carries.
        state.value = menu
    }

    inner class MenuNavigator {
        fun openDriveWithUs(url: String) = open(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

        fun callCompany() {
            viewModelScope.launch {
                val phone = configRepository.getCompanyPhone()
                // ACTION_DIAL only fills in the dialer and places no call; a failed phone lookup
                // opens nothing.
                if (phone is RequestResult.ResultSuccess) open(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone.value}")))
            }
        }

        fun openHistory() = open(HistoryActivity::class.java)
        fun openPaymentMethods() = open(ManagePaymentMethodsFlowActivity::class.java)
        /** Tips: the tip page of the last ride that ended. */
        fun openTips() {
            viewModelScope.launch {
                // The list is searched from its end, so the last completed booking in list order
                // is taken; a failed request or no completed ride gives null.
                val ride = (bookings.bookings() as? RequestResult.ResultSuccess)?.value?.lastOrNull { it.status == BookingStatus.COMPLETED }
                // The menu closes even when no ride is found and nothing is opened.
                closeMenu()
                ride?.let { navigationEvent.value = Event(NavigationCommand.To(R.id.nav_graph_ride_tracking_tip_post_trip, bundleOf("bookingId" to it.id))) }
            }
        }

        fun openPromoCodes() = open(ManageCouponsFlowActivity::class.java)
        fun openFavourites() = open(ManageFavouritesFlowActivity::class.java)
        fun openFaq() = open(Intent(Intent.ACTION_VIEW, Uri.parse(faqPage().getUrl())))
        fun openAbout() = open(AboutActivity::class.java)
        /** Location sharing: the system's page of the app's permissions, the location's among them. */
        fun openLocationSharing() =
            open(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getApplication<Application>().packageName, null)))
        fun openSettings() = open(SettingsActivity::class.java)

        /**
         * Every page opens the same way: the menu closes first, then a one-shot event is posted
         * for the screen to consume.
         */
        private fun open(screen: Class<out Activity>) {
            closeMenu()
            navigationEvent.value = Event(NavigationCommand.OpenScreen(screen, clearTask = false))
        }

        private fun open(intent: Intent) {
            closeMenu()
            navigationEvent.value = Event(NavigationCommand.OpenIntent(intent))
        }
    }
}
