/*
 * Wraps a subclass's content view in a Compose drawer menu and links that menu to a MenuViewModel.
 * Subclasses must assign menuViewModel before setContentView, onResume or a back press, or the
 * lateinit access throws. setContentView subscribes to navigation and drawer events, then builds
 * the menu around the given view, and back presses close an open drawer before anything else.
 */
package com.belronex.passengerapp.presentation.menu

import android.view.View
import androidx.annotation.Keep
import androidx.compose.ui.platform.ComposeView
import common.BaseViewModel
import core.BaseActivity
import core.Navigator
import event.Event
import menu.CloseDrawer
import menu.DrawerAction
import menu.MenuViewModel
import menu.OpenDrawer
import theme.AppTheme

@Keep
abstract class MenuBaseActivity<T : BaseViewModel>(viewModelClass: Class<T>) :
    BaseActivity<T>(viewModelClass) {

    companion object {
        /**
         * getContentIfNotHandled hands out each event only once, so a drawer action observed again
         * is ignored and falls into the empty else branch.
         */
        fun handleMenuState(
            activity: MenuBaseActivity<*>,
            event: Event<DrawerAction>,
        ) {
            when (event.getContentIfNotHandled()) {
                OpenDrawer -> activity.openDrawer()
                CloseDrawer -> activity.closeDrawer()
                else -> {}
            }
        }
    }

    lateinit var menuViewModel: MenuViewModel

    private fun closeDrawer() {
        menuViewModel.closeMenu()
    }

    private fun openDrawer() {
        // postValue delivers the change on the main thread later, so isDrawerOpen.value still
        // reads false right after this call.
        menuViewModel.isDrawerOpen.postValue(true)
    }

    override fun onBackPressed() {
        // A null value counts as closed, so the back press goes to the default handling.
        if (menuViewModel.isDrawerOpen.value == true) {
            closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        menuViewModel.refresh()
    }

    override fun setContentView(view: View) {
        // The observers use this activity as lifecycle owner, so they stop on destroy, and each
        // navigation event is handled only once.
        menuViewModel.navigationEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { Navigator.navigate(this, it) }
        }
        menuViewModel.drawerEvent.observe(this, { event ->
            handleMenuState(this, event)
        })
        menuViewModel.menuChanged.observe(this) { }
        val container = ComposeView(this)
        container.setContent {
            AppTheme {
                MenuScreen(viewModel = menuViewModel) {
                    view
                }
            }
        }
        // The ComposeView, not the given view, becomes the real content, and onMenuAttached runs
        // only after it is set.
        super.setContentView(container)
        menuViewModel.onMenuAttached()
    }
}
