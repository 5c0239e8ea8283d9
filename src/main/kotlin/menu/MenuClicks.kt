/*
 * Each class is a no-argument function object that passes a click on to one method of the given
 * view model's MenuNavigator, so an instance can serve as a MenuItem's onClick. The navigator
 * closes the menu before it opens the page, and CallClick opens the dialer only once the company
 * phone has loaded.
 */
package menu

// Click handlers of the menu items that initMenuItems builds.

class HistoryClick(private val viewModel: MenuViewModel) : () -> Unit {
    override fun invoke() = viewModel.navigator.openHistory()
}

class PromoCodesClick(private val viewModel: MenuViewModel) : () -> Unit {
    override fun invoke() = viewModel.navigator.openPromoCodes()
}

class FavouritesClick(private val viewModel: MenuViewModel) : () -> Unit {
    override fun invoke() = viewModel.navigator.openFavourites()
}

class CallClick(private val viewModel: MenuViewModel) : () -> Unit {
    override fun invoke() = viewModel.navigator.callCompany()
}

class AboutClick(private val viewModel: MenuViewModel) : () -> Unit {
    override fun invoke() = viewModel.navigator.openAbout()
}

class LocationSharingClick(private val viewModel: MenuViewModel) : () -> Unit {
    override fun invoke() = viewModel.navigator.openLocationSharing()
}
