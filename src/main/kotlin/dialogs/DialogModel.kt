package dialogs

import androidx.annotation.StringRes
import com.beck.android.becktaxi.R

/** A dialog the offer shows: its texts, its buttons and what each does. */
open class DialogModel(
    @StringRes val title: Int,
    val message: String? = null,
    @StringRes val confirm: Int = android.R.string.ok,
    val onConfirm: () -> Unit = {},
    @StringRes val dismiss: Int? = null,
    val onDismiss: () -> Unit = {},
    val onShow: () -> Unit = {},
)

/** The fleets could not be loaded: try again. */
class FleetErrorDialog(onShow: () -> Unit, onRetry: () -> Unit) :
    DialogModel(R.string.offer_fleet_error_title, confirm = R.string.booking_retry, onConfirm = onRetry, dismiss = android.R.string.cancel, onShow = onShow)

/**
 * Only a title and the OK button, which runs no action of its own.
 */
class GenericErrorDialog : DialogModel(R.string.booking_retry_message)

/** The price changed since it was shown: book at the new one, or not. */
class PriceChangeDialog(onConfirm: () -> Unit, onDismiss: () -> Unit, onCancel: () -> Unit) :
    DialogModel(R.string.offer_price_changed_title, confirm = R.string.offer_price_changed_book, onConfirm = onConfirm, dismiss = android.R.string.cancel, onDismiss = onDismiss)

/**
 * Shared single instances. A preset holds no callback, so it ties to no screen's state.
 */
object DialogPresets {
    val networkError = DialogModel(R.string.offer_network_error_title)
}
