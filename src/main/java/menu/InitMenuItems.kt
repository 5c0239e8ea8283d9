/*
 * Builds the menu's item list for the view model and then publishes it to the screen state. Static
 * entries are appended directly. Tip visibility, promo code visibility and the driver job URL come
 * from three async lookups, and each is awaited only where its item is inserted. Each item pairs
 * an icon and a label resource with a click action object built around the view model.
 */
package menu

import com.beck.android.becktaxi.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import model.MenuItem

/**
 * Rebuilds the whole menu from scratch, so calls one after another never duplicate items (the
 * caller cancels a rebuild still running); the list order below is the order shown.
 */
suspend fun CoroutineScope.initMenuItems(viewModel: MenuViewModel) {
        viewModel.menuItems.clear()

        // The three lookups run in parallel while the static items are added
        val promoCodesVisible = async { isPromoCodesVisible(viewModel) }
        val tipsVisible = async { isTipsVisible(viewModel) }
        val driverApplicationUrl = async { driverJobApplicationUrl(viewModel) }

        val historyBadge = viewModel.historyBadge

        viewModel.menuItems.add(
            MenuItem(
                R.drawable.ic_menu_history,
                R.string.menu_screen_button_history,
                historyBadge,
                onClick = HistoryClick(viewModel)
            )
        )
        viewModel.menuItems.add(
            MenuItem(
                R.drawable.ic_menu_payments,
                R.string.menu_screen_button_paymentMethods,
                onClick = PaymentMethodsClick(viewModel)
            )
        )

        // The tips item is always added. Awaiting here suspends the build until the tips lookup
        // ends, and a config that reports tips disabled only hides the item.
        viewModel.menuItems.add(
            MenuItem(
                R.drawable.ic_menu_tips,
                R.string.menu_screen_button_tip,
                isVisible = tipsVisible.await(),
                onClick = TipsClick(viewModel)
            )
        )
        // Likewise, a failed promo code request keeps this item but hides it.
        viewModel.menuItems.add(
            MenuItem(
                R.drawable.ic_menu_promo,
                R.string.menu_screen_button_promo_codes,
                isVisible = promoCodesVisible.await(),
                onClick = PromoCodesClick(viewModel)
            )
        )
        viewModel.menuItems.add(
            MenuItem(
                R.drawable.ic_menu_favourite,
                R.string.menu_screen_button_favourites,
                onClick = FavouritesClick(viewModel)
            )
        )

        // Unlike tips and promo codes, a null or empty URL leaves this item out entirely, so the
        // list length varies. Without a URL there are nine items; with a non-empty URL there are
        // ten.
        driverApplicationUrl.await()?.takeIf { it.isNotEmpty() }?.let {
            viewModel.menuItems.add(
                MenuItem(
                    R.drawable.ic_drive_with_us,
                    R.string.menu_screen_button_drive_with_us,
                    onClick = DriveWithUsClick(viewModel, it)
                )
            )
        }

        viewModel.menuItems.add(
            MenuItem(
                R.drawable.ic_menu_call,
                R.string.menu_screen_button_call,
                onClick = CallClick(viewModel)
            )
        )
        viewModel.menuItems.add(
            MenuItem(
                R.drawable.ic_menu_faq,
                R.string.faq_menu_entry,
                onClick = FaqClick(viewModel)
            )
        )
        viewModel.menuItems.add(
            MenuItem(
                R.drawable.ic_menu_about,
                R.string.menu_screen_button_about,
                onClick = AboutClick(viewModel)
            )
        )
        viewModel.menuItems.add(
            MenuItem(
                R.drawable.ic_map_pin,
                R.string.menu_screen_button_location_sharing,
                onClick = LocationSharingClick(viewModel)
            )
        )

        // The state is updated only once, after every await has completed and all items are in
        // place.
        viewModel.state.update {
            it.copy(items = viewModel.menuItems)
        }
    }
