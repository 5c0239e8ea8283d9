package theme

import androidx.compose.ui.unit.dp

/** Spacing shared by the booking sheet's Compose pages. */
object Dimens {
    /**
     * Each page reads its own name, so changing one leaves the others at 16 dp.
     */
    val searchAddressTopPadding = 16.dp
    val editPrebookingTopPadding = 16.dp
    val topPadding = 16.dp
}
