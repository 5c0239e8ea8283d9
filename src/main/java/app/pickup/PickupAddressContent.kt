/*
 * Composable content for the pickup banner: it collects the view model's bannerState as Compose
 * state and passes that state to a BannerComposableLambda shown inside AppTheme.
 */
package app.pickup

import a20.collectAsComposeState
import androidx.compose.runtime.Composer
import com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet.PickupAddressFragment
import rs.AppTheme

class PickupAddressContent(
    private val fragment: PickupAddressFragment,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // Skip when nothing changed since the last composition
        if (p2 and 0b1011 == 0b0010 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            // Collection happens only on the non-skipped path, so a skipped pass does not read
            // bannerState at all.
            val uiState = PickupAddressFragment.getViewModel(fragment).bannerState.collectAsComposeState(p1)
            AppTheme(
                false,
                y0.composableLambda(p1, 1989590814, BannerComposableLambda(uiState)),
                p1,
                48,
                1,
            )
        }
    }
}
