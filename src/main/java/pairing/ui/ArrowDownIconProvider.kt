package pairing.ui

import android.graphics.drawable.Drawable
import com.beck.android.becktaxi.R
import paymentselection.PaymentSelectionState
import resources.StringResolver

/**
 * Returns the arrow-down drawable when the selected payment method has a click action, otherwise null.
 */
class ArrowDownIconProvider(
    private val viewModel: PaymentViewModel,
) : (PaymentSelectionState?) -> Drawable? {
    /**
     * Null state or a missing payment method also gives null, so no arrow is shown.
     */
    override fun invoke(state: PaymentSelectionState?): Drawable? =
        state?.paymentMethod?.run {
            // The arrow only marks a payment method that can be tapped.
            if (onClick != null) {
                StringResolver.getDrawable(viewModel, R.drawable.ic_arrow_down)
            } else {
                null
            }
        }
}
