/*
 * Composable content for the pickup fragment's address area: inside AppTheme it renders a
 * ListSection from the view model's addressSection state. The outer function and the inner themed
 * lambda each test the composer's skip condition and jump to their group end when it holds, so
 * either level can skip its work while the other runs.
 */
package app.pickup

import androidx.compose.runtime.Composer
import com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet.PickupAddressFragment
import pp.ListSection
import rs.AppTheme

class PickupScreenContent(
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
                    -404652587,
                    {
                            p1: Composer, p2: Int ->
                        if (p2 and 0b1011 == 0b0010 && p1.skipping) {
                            p1.skipToGroupEnd()
                        } else {
                            // The view model is looked up through the fragment on each non-skipped
                            // pass, so the list reads the addressSection state current at that
                            // moment.
                            ListSection(
                                PickupAddressFragment.getViewModel(fragment).addressSection.state,
                                null,
                                p1,
                                0b1000,
                                0b0010,
                            )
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
