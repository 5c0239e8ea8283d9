package errors

import android.content.Context
import com.beck.android.becktaxi.R
import dialogs.DialogModel
import uiutils.DialogButtons

/** The server's refusal, said as it gave it. */
fun errorDialog(error: Throwable?, onDismiss: () -> Unit, buttons: DialogButtons) =
    DialogModel(R.string.offer_booking_refused_title, error?.message, buttons.label, onDismiss, onDismiss = onDismiss)

/** Shows the error; onDismiss runs when the dialog closes. */
fun handleError(error: Throwable?, show: (DialogModel) -> Unit, onDismiss: () -> Unit) = show(errorDialog(error, onDismiss, DialogButtons.OK))

/**
 * Without a title the app's name is used; confirming and dismissing both run onDismiss.
 */
fun messageDialog(message: String, context: Context, title: Int?, onDismiss: () -> Unit) =
    DialogModel(title ?: R.string.app_name, message, onConfirm = onDismiss, onDismiss = onDismiss)
