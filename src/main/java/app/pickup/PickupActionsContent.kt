/*
 * Composable content for the pickup fragment's actions area: inside AppTheme it renders a
 * ListSection from the view model's actionsSection state. Both the outer function and the inner
 * themed lambda test the composer's skip condition and jump to the end of their group when it
 * holds, so each level can be skipped on its own.
 */
package app.pickup

import androidx.compose.runtime.Composer
import com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet.PickupAddressFragment
import pp.ListSection
import rs.AppTheme

class PickupActionsContent(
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
            AppTheme(
                false,
                y0.composableLambda(
                    p1,
                    2076522006,
                    {
                            p1: Composer, p2: Int ->
                        if (p2 and 0b1011 == 0b0010 && p1.skipping) {
                            p1.skipToGroupEnd()
                        } else {
                            // The view model is fetched through the fragment on each non-skipped
                            // pass, not held by this class.
                            ListSection(PickupAddressFragment.getViewModel(fragment).actionsSection.state, null, p1, 0b1000, 0b0010)
                        }
                    },
                ),
                p1,
                48,
                1,
            )
        }
    }
}
