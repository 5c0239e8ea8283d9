package base

import android.view.MenuItem
import androidx.lifecycle.ViewModelStore
import com.belronex.passengerapp.presentation.base.BaseFragment
import com.belronex.passengerapp.presentation.base.BaseViewModel
import core.Navigator
import event.Event
import uimodel.NavigationCommand

/**
 * Base of the booking sheet's delivery, pre-booking and pairing pages: BaseFragment with back
 * allowed, a view-model store the page may move to its activity, and the toolbar hooks.
 */
abstract class BaseDeliveryFragment<T : BaseViewModel>(viewModelClass: Class<T>) : BaseFragment<T>(viewModelClass) {

    /** The store the view model lives in; a page returns its activity's to share the view model. */
    open fun getActivityViewModelStore(): ViewModelStore = viewModelStore

    /**
     * Routes BaseFragment's choice of store through getActivityViewModelStore, so a page overrides
     * only that one.
     */
    override fun provideViewModelStore(): ViewModelStore = getActivityViewModelStore()

    /**
     * Back is allowed on every page of this kind unless a subclass says otherwise.
     */
    override fun allowsBack() = true

    open fun showsToolbar(): Boolean = true

    /** Height of the divider under the toolbar; null for none. */
    open fun getDividerHeight(): Int? = null

    /** The toolbar's menu clicks; true when the page handled the item. */
    open fun onMenuItemClick(menuItem: MenuItem): Boolean = false

    fun onNavigation(event: Event<NavigationCommand>) {
        // A handled event yields null and is skipped, so each command runs at most once.
        event.contentIfNotHandled?.let { Navigator.navigate(requireActivity(), it) }
    }
}
