/*
 * Wraps an AlertDialog holding a spinner, or null without a context; cancelling it runs
 * dismissCallback, and setState later changes its text.
 */
package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * A blocking progress dialog; dismissCallback runs when the person dismisses it.
 */
class LoadingDialog(context: Context?) {

    var dismissCallback: (() -> Unit)? = null

    val dialog: Dialog? = context?.let {
        AlertDialog.Builder(it).setView(ProgressBar(it)).create().apply {
            // The callback is read when the cancel happens, so one assigned after construction
            // still runs.
            setOnCancelListener { dismissCallback?.invoke() }
        }
    }

    fun setState(titleId: Int, messageId: Int?) {
        val dialog = dialog as? AlertDialog ?: return
        if (titleId != 0) dialog.setTitle(titleId)
        messageId?.let { dialog.setMessage(dialog.context.getString(it)) }
    }
}
