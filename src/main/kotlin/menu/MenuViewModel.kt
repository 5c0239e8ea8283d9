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
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import badge.BadgeState
import com.belronex.passengerapp.presentation.base.BaseViewModel
import configuration.ConfigurationRepository
import event.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.MenuItem
import promocode.PromoCodesMenuUseCase
import result.RequestResult
import signin.SignInRepository
import uimodel.NavigationCommand
import javax.inject.Inject

data class MenuState(val items: List<MenuItem> = emptyList(), val name: String? = null, val email: String? = null)

/**
 * The side menu: who is signed in, the items InitMenuItemsSuspend builds, and whether the drawer
 * is open.
 */
class MenuViewModel @Inject constructor(
    application: Application,
    val configRepository: ConfigurationRepository,
    val promoCodesUseCase: PromoCodesMenuUseCase,
    private val signInRepository: SignInRepository,
) : BaseViewModel(application) {

    val menuItems = mutableListOf<MenuItem>()
    /** The badge of the history item. */
    var permissionState: BadgeState? = null
    val state = MutableStateFlow(MenuState())
    val menuChanged: LiveData<MenuState> = state.asLiveData()

    val isDrawerOpen = MutableLiveData(false)
    val drawerEvent = MutableLiveData<Event<DrawerAction>>()
    val navigationEvent = MutableLiveData<Event<NavigationCommand>>()
    val navigator = MenuNavigator()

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
        viewModelScope.launch { LoadMenuSuspend(this@MenuViewModel) }
    }

    /** Puts the signed-in person's name and email at the top of the menu; force loads it again. */
    suspend fun loadData(force: Boolean) {
        if (profileLoaded && !force) return
        val profile = signInRepository.profile() ?: return
        profileLoaded = true
        state.update { it.copy(name = listOfNotNull(profile.firstName, profile.lastName).joinToString(" "), email = profile.email) }
    }

    /**
     * Where the menu items lead. Screens that are not part of the app yet only close the drawer.
     */
    inner class MenuNavigator {
        fun openDriveWithUs(url: String) = open(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

        fun callCompany() {
            viewModelScope.launch {
                val phone = configRepository.getCompanyPhone()
                if (phone is RequestResult.ResultSuccess) open(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone.value}")))
            }
        }

        fun openHistory() = closeMenu()
        fun openPaymentMethods() = open(ManagePaymentMethodsFlowActivity::class.java)
        fun openTips() = closeMenu()
        fun openPromoCodes() = open(ManageCouponsFlowActivity::class.java)
        fun openFavourites() = open(ManageFavouritesFlowActivity::class.java)
        fun openFaq() = open(Intent(Intent.ACTION_VIEW, Uri.parse(faqPage().getUrl())))
        fun openAbout() = open(AboutActivity::class.java)
        fun openLocationSharing() = closeMenu()
        fun openSettings() = open(SettingsActivity::class.java)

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
